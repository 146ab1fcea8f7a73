/*
 * Loads a drawable resource or a URL into an ImageView through GlideApp, then resizes the view to
 * fit the loaded image. Both overloads hook a RequestListener whose onResourceReady forces FIT_XY
 * and sets the layout height so the image keeps its aspect ratio across the view's current content
 * width.
 */
package com.teldetix.loveshare.ui.loader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.teldetix.loveshare.glide.GlideApp;

@Deprecated
public class GlideUtils {

    /**
     * The activity scopes the Glide request to its lifecycle. The two overloads differ only in
     * what is passed to load().
     */
    public static void loadImg(Activity activity, int ResId, ImageView img)  {

        GlideApp.with(activity).load(ResId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal failure handling on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if(img==null)return false;
                // FIT_XY stretches the drawable to fill the view, so the height set below decides
                // the shown aspect ratio.
                if(img.getScaleType()!=ImageView.ScaleType.FIT_XY){
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params=img.getLayoutParams();
                // The ratio is the content width over the drawable width. Example: content width
                // 1080 and intrinsic size 540x300 give 2.0, so the height becomes 600 plus
                // vertical padding. A view not yet laid out has width 0, which leaves only the
                // padding.
                float hReat=(float) (img.getWidth()-img.getPaddingLeft()-img.getPaddingRight())/resource.getIntrinsicWidth();
                int vPadding=img.getPaddingTop()+img.getPaddingBottom();
                params.height =Math.round(resource.getIntrinsicHeight()*hReat)+vPadding;
                img.setLayoutParams(params);
                // Returning false still lets Glide put the drawable into the ImageView after the
                // height change.
                return false;
            }
        }).into(img);

    }

    public static void loadImg(Activity activity, String imgUrl, ImageView img)  {

        GlideApp.with(activity).load(imgUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Same sizing as the resource overload: height = round(intrinsicHeight *
                // contentWidth / intrinsicWidth) + top and bottom padding.
                if(img==null)return false;
                if(img.getScaleType()!=ImageView.ScaleType.FIT_XY){
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params=img.getLayoutParams();
                float hReat=(float) (img.getWidth()-img.getPaddingLeft()-img.getPaddingRight())/resource.getIntrinsicWidth();
                int vPadding=img.getPaddingTop()+img.getPaddingBottom();
                params.height =Math.round(resource.getIntrinsicHeight()*hReat)+vPadding;
                img.setLayoutParams(params);
                return false;
            }
        }).into(img);

    }
}
