/*
 * Pairs an Index string with an AlbumFile; the file object is stored as passed and is not read or
 * converted here.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;
import com.yanzhenjie.album.AlbumFile;

@Deprecated
public class SelfEndorsementRequestInfo {
    @SerializedName("Index")
    public String Index;

    @SerializedName("file")
    public AlbumFile file;

    public SelfEndorsementRequestInfo(String index, AlbumFile file) {
        Index = index;
        this.file = file;
    }
}
