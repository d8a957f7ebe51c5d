package com.lordera.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * The app's file folders (root, log, cache) and small file helpers.
 */
public final class FileSizeFormatter {

    private FileSizeFormatter() {
    }

    /**
     * The app's own external files folder, or its internal files folder when there is no external
     * storage. Created when missing.
     */
    public static File getRootDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        ensure(dir);
        return dir;
    }

    public static File getLogDir(Context context) {
        return ensure(new File(getRootDir(context), "log"));
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensure(dir);
    }

    /**
     * Formats a byte count, e.g. 1536 gives "1.5KB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        DecimalFormat format = new DecimalFormat("#.#");
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return format.format(kb) + "KB";
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return format.format(mb) + "MB";
        }
        return format.format(mb / 1024.0) + "GB";
    }

    /**
     * Saves the video's first frame as a JPEG in the cache folder and returns its path, or null
     * when the frame cannot be read or written.
     */
    public static String generateThumbnail(Context context, String videoPath) {
        if (videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File out = new File(getCacheDir(context), "thumb_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 85, os);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static File ensure(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
