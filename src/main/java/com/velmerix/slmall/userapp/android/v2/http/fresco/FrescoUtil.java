/*
 * Loads an image URI into a SimpleDraweeView through Fresco's pipeline. The image is decoded at a
 * reduced size toward the requested dimensions, rendered progressively and, if animated, played
 * automatically.
 */
package com.velmerix.slmall.userapp.android.v2.http.fresco;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class FrescoUtil {

    private FrescoUtil() {
    }

    public static void setImageUri(SimpleDraweeView draweeView, String uri, int reqWidth, int reqHeight) {
        // A null or empty uri does nothing, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(uri)) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(new ResizeOptions(reqWidth, reqHeight))
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController());
            DraweeController controller = controllerBuilder.setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            draweeView.setController(controller);
        }
    }


}
