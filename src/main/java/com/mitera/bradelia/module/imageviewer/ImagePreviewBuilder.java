/*
 * Collects the images, start position and viewer flags in a fluent builder, then writes them into
 * the intent that opens ImagePreviewActivity. The several differently named setters each forward
 * to one field.
 */
package com.mitera.bradelia.module.imageviewer;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the intent that opens {@link ImagePreviewActivity}: the images, where to start, and
 * whether the viewer shows an indicator, lets the user save, zooms and fills the screen.
 */
public class ImagePreviewBuilder {
    /**
     * Keys read back by ImagePreviewActivity in this package, hence package-private.
     */
    static final String EXTRA_IMAGES = "PREVIEW_IMAGES";
    static final String EXTRA_PARAMS = "PREVIEW_EXTRA_PARAMS";
    static final String EXTRA_INDICATOR = "PREVIEW_SHOW_INDICATOR";
    static final String EXTRA_SAVABLE = "PREVIEW_SAVABLE";
    static final String EXTRA_ZOOMABLE = "PREVIEW_ZOOMABLE";
    static final String EXTRA_FULL_SCREEN = "PREVIEW_FULL_SCREEN";

    private final Activity activity;
    /**
     * Kept as an ArrayList so it can be put as a Serializable extra.
     */
    private final ArrayList<Image> images = new ArrayList<>();
    private ExtraParams extraParams;
    private boolean showIndicator;
    private boolean savable;
    /**
     * Zoom is on by default; the other flags default to false.
     */
    private boolean zoomable = true;
    private boolean fullScreen;

    /**
     * Package-private; callers use with, from or create.
     */
    ImagePreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ImagePreviewBuilder with(Activity activity) {
        return new ImagePreviewBuilder(activity);
    }

    public static ImagePreviewBuilder from(Activity activity) {
        return with(activity);
    }

    public static ImagePreviewBuilder create(Activity activity) {
        return with(activity);
    }

    /**
     * The images to show; an entry may be an {@link Image} or an address.
     */
    public ImagePreviewBuilder images(List<?> list) {
        // Replaces any earlier images. Entries that are neither Image nor String, nulls included,
        // are skipped, so [Image, "a.jpg", 3, null] yields two images.
        images.clear();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof Image) {
                    images.add((Image) item);
                } else if (item instanceof String) {
                    images.add(new Image((String) item));
                }
            }
        }
        return this;
    }

    public ImagePreviewBuilder setImages(List<?> list) {
        return images(list);
    }

    public ImagePreviewBuilder image(Image image) {
        // A single image also replaces the whole list; null leaves it empty.
        images.clear();
        if (image != null) {
            images.add(image);
        }
        return this;
    }

    /**
     * Null is allowed, and the viewer then starts at the first image.
     */
    public ImagePreviewBuilder extraParams(ExtraParams extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public ImagePreviewBuilder extra(ExtraParams extraParams) {
        return extraParams(extraParams);
    }

    public ImagePreviewBuilder setExtra(ExtraParams extraParams) {
        return extraParams(extraParams);
    }

    public ImagePreviewBuilder setExtraParams(ExtraParams extraParams) {
        return extraParams(extraParams);
    }

    public ImagePreviewBuilder showIndicator(boolean show) {
        this.showIndicator = show;
        return this;
    }

    public ImagePreviewBuilder setShowIndicator(boolean show) {
        return showIndicator(show);
    }

    public ImagePreviewBuilder savable(boolean savable) {
        this.savable = savable;
        return this;
    }

    public ImagePreviewBuilder allowSave(boolean savable) {
        return savable(savable);
    }

    public ImagePreviewBuilder setSavable(boolean savable) {
        return savable(savable);
    }

    public ImagePreviewBuilder setCanSave(boolean savable) {
        return savable(savable);
    }

    public ImagePreviewBuilder setCanDownload(boolean savable) {
        return savable(savable);
    }

    public ImagePreviewBuilder zoomable(boolean zoomable) {
        this.zoomable = zoomable;
        return this;
    }

    public ImagePreviewBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // The images go in as a Serializable list, so each Image must stay serializable.
        intent.putExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_PARAMS, extraParams);
        intent.putExtra(EXTRA_INDICATOR, showIndicator);
        intent.putExtra(EXTRA_SAVABLE, savable);
        intent.putExtra(EXTRA_ZOOMABLE, zoomable);
        intent.putExtra(EXTRA_FULL_SCREEN, fullScreen);
        return intent;
    }
}
