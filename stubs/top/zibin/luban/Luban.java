// Stand-in for Luban, the image compressor (top.zibin.luban, not served by Maven Central):
// shrinks photos before upload by decoding them at a smaller sample size and re-encoding them.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Files up to ignoreBy KB (100 by default) are kept as they are. Larger images are decoded with
 * the power-of-two sample size that keeps their longer side at 1280 px or more, then written as
 * JPEG (PNG when they have transparency) at quality 60 into the cache folder luban_disk_cache.
 */
public final class Luban {

    private static final int TARGET_LONG_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** The images to compress and the settings. */
    public static final class Builder {

        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private String targetDir;

        Builder(Context context) {
            this.context = context;
        }

        /** Adds images given as paths (String), files (File) or file uris (Uri). */
        public <T> Builder load(List<T> list) {
            if (list != null) {
                for (T t : list) {
                    add(t);
                }
            }
            return this;
        }

        public Builder load(String path) {
            add(path);
            return this;
        }

        public Builder load(File file) {
            add(file);
            return this;
        }

        private void add(Object o) {
            if (o instanceof String) {
                paths.add((String) o);
            } else if (o instanceof File) {
                paths.add(((File) o).getAbsolutePath());
            } else if (o instanceof Uri && ((Uri) o).getPath() != null) {
                paths.add(((Uri) o).getPath());
            }
        }

        /** Files up to this size (KB) are not compressed. */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreByKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            this.targetDir = dir;
            return this;
        }

        /** Compresses every loaded image, in order. */
        public List<File> get() throws IOException {
            List<File> out = new ArrayList<>();
            for (String path : paths) {
                out.add(compress(path));
            }
            return out;
        }

        /** Compresses one image. */
        public File get(String path) throws IOException {
            return compress(path);
        }

        private File cacheDir() throws IOException {
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            return dir;
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("no such image: " + path);
            }
            if (source.length() <= ignoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            while (longSide / (sample * 2) >= TARGET_LONG_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            boolean png = bitmap.hasAlpha() && path.toLowerCase(Locale.US).endsWith(".png");
            File target = new File(cacheDir(), System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + (png ? ".png" : ".jpg"));
            try (OutputStream os = new FileOutputStream(target)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
