package com.mitera.bradelia.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Loads local images at a size fit for preview.
 */
public class ImageHandler {
    /** The longest side a preview is loaded with, in pixels. */
    private static final int MAX_SIDE = 1280;

    /**
     * The image of the file, scaled down by powers of two until its longest side is at most
     * 1280 pixels.
     *
     * @throws IOException when the file cannot be read as an image
     */
    public static Bitmap getCompressBitmap(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + path);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode: " + path);
        }
        return bitmap;
    }
}
