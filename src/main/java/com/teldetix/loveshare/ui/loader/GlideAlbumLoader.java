/*
 * Lets the album picker draw media through GlideApp. Image entries load from their path with
 * Glide. Video entries go to the picker's default loader, and other media types load nothing.
 */
package com.teldetix.loveshare.ui.loader;

import android.webkit.URLUtil;
import android.widget.ImageView;

import com.teldetix.loveshare.glide.GlideApp;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.yanzhenjie.album.task.DefaultAlbumLoader;

import java.io.File;

@Deprecated
public class GlideAlbumLoader implements AlbumLoader {

    @Override
    public void loadAlbumFile(ImageView imageView, AlbumFile albumFile, int resize, int width) {
        int mediaType = albumFile.getMediaType();
        if (mediaType == AlbumFile.TYPE_IMAGE) {
            GlideApp.with(imageView.getContext()).load(albumFile.getPath()).into(imageView);
        } else if (mediaType == AlbumFile.TYPE_VIDEO) {
            // Show a video thumbnail.
            DefaultAlbumLoader.getInstance().loadAlbumFile(imageView, albumFile, resize, width);
        }
    }

    @Override
    public void loadImage(ImageView imageView, String url, int width, int height) {
        // URLUtil.isNetworkUrl accepts http and https strings, which Glide fetches directly.
        // Anything else is taken as a local file path.
        if(URLUtil.isNetworkUrl(url)){
            GlideApp.with(imageView.getContext()).load(url).into(imageView);
        }else {
            GlideApp.with(imageView.getContext()).load(new File(url)).into(imageView);
        }
    }
}
