package com.mitera.bradelia.module.photoselect.utils;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Sizes of chat pictures: the pixel size of a picture file, the size of its thumbnail, and the
 * size a picture bubble takes on screen.
 */
public class ImageSizeUtils {

    /** Longest side of a thumbnail, in pixels. */
    private static final int THUMBNAIL_MAX_SIDE = 300;
    /** Longest and shortest side of a picture bubble, in dp. */
    private static final int BUBBLE_MAX_DP = 150;
    private static final int BUBBLE_MIN_DP = 60;

    private ImageSizeUtils() {
    }

    /**
     * Width and height of the picture file; 0 x 0 when the file cannot be read as a picture.
     */
    public static ImageSize getOriginalSize(File file) {
        if (file == null || !file.exists()) {
            return new ImageSize(0, 0);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * Size of the file's thumbnail: the picture scaled down (never up) so that its longest side is
     * at most 300 pixels, keeping its proportions.
     */
    public static ImageSize getThumbnailSize(File file) {
        ImageSize origin = getOriginalSize(file);
        return fit(origin.getWidth(), origin.getHeight(), THUMBNAIL_MAX_SIDE, 0);
    }

    /**
     * On-screen size of a picture bubble for a picture of the given size: its longest side is at
     * most 150dp and its shortest at least 60dp (but never beyond the 150dp bound), keeping the
     * proportions; a picture of unknown size gets a square of 150dp.
     */
    public static ImageSize calculateSize(int width, int height) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int max = Math.round(BUBBLE_MAX_DP * density);
        int min = Math.round(BUBBLE_MIN_DP * density);
        if (width <= 0 || height <= 0) {
            return new ImageSize(max, max);
        }
        float scale = (float) max / Math.max(width, height);
        int w = Math.round(width * scale);
        int h = Math.round(height * scale);
        return new ImageSize(Math.min(Math.max(w, min), max), Math.min(Math.max(h, min), max));
    }

    private static ImageSize fit(int width, int height, int maxSide, int minSide) {
        if (width <= 0 || height <= 0) {
            return new ImageSize(0, 0);
        }
        int longest = Math.max(width, height);
        if (longest <= maxSide) {
            return new ImageSize(width, height);
        }
        float scale = (float) maxSide / longest;
        return new ImageSize(Math.max(Math.round(width * scale), Math.max(minSide, 1)),
                Math.max(Math.round(height * scale), Math.max(minSide, 1)));
    }

    /**
     * A width and height in pixels.
     */
    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
