package com.mitera.bradelia.module.imageviewer;

import android.app.Activity;

/**
 * The older name of {@link ImagePreviewBuilder}: from(activity) starts the same builder.
 */
public final class PreviewIntentBuilder {

    private PreviewIntentBuilder() {
    }

    public static ImagePreviewBuilder from(Activity activity) {
        return ImagePreviewBuilder.with(activity);
    }
}
