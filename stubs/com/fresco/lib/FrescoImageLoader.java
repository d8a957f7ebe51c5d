// Stand-in for the Fresco helper library com.fresco.lib (not served by Maven Central; rewritten from
// the tree's calls): loads images into Fresco drawee views.
package com.fresco.lib;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

/** Image loading through Fresco controllers. */
public final class FrescoImageLoader {

    private FrescoImageLoader() {
    }

    /** Shows the image at url (animated images play when autoPlay). */
    public static void loadImage(SimpleDraweeView view, String url, boolean autoPlay) {
        if (view == null) {
            return;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(TextUtils.isEmpty(url) ? null : Uri.parse(url))
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /** Shows lowResUrl at once and highResUrl when it has loaded. */
    public static void load(SimpleDraweeView view, String lowResUrl, String highResUrl) {
        if (view == null) {
            return;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(TextUtils.isEmpty(lowResUrl) ? null : ImageRequest.fromUri(lowResUrl))
                .setImageRequest(TextUtils.isEmpty(highResUrl) ? null : ImageRequest.fromUri(highResUrl))
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
