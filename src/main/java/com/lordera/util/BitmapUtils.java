/*
 * Bitmap helpers that produce PNG bytes in memory, write a JPEG file, and pick an "image" folder
 * under the external cache or, failing that, the internal cache.
 */
package com.lordera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // The quality value is ignored for lossless PNG, and the whole encoded image is held
            // in memory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static File getImageCacheDir(Context context) {
        File cacheDir = null;
        // The external cache is tried when storage is mounted or not removable. A null or missing
        // external directory falls back to the internal cache.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null && cacheDir.exists()) {
            File file = new File(cacheDir, "image");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        // null is returned only when neither cache directory exists.
        return null;
    }

    public static void saveBitmapAsJpeg(Bitmap bmp, File file) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // The stream is closed even when compress or flush throws, and an exception from close
            // propagates to the caller.
            if (out != null) {
                out.close();
            }
        }
        // A final existence check turns a missing output file into an IOException.
        if (!file.exists()) {
            throw new IOException("saveBitmap output file error.");
        }
    }
}
