/*
 * Gson request body pairing a string under the JSON key "Index" with an album library AlbumFile,
 * which Gson writes as a nested object.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;
import com.yanzhenjie.album.AlbumFile;

@Deprecated
public class UploadEndorsementRequestInfo {
    @SerializedName("Index")
    public String Index;

    @SerializedName("file")
    public AlbumFile file;

    public UploadEndorsementRequestInfo(String index, AlbumFile file) {
        Index = index;
        this.file = file;
    }
}
