// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central). The picker hands on to the system picker (ACTION_GET_CONTENT) through
// ActivityResultHelper and returns the picked files as paths.
// PhotoMetadataUtils holds the photo metadata helpers.
package com.zhihu.matisse.internal.utils;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Photo metadata. */
public final class PhotoMetadataUtils {

    private PhotoMetadataUtils() {
    }

    /** The pixel size of the image at uri (0 x 0 when it cannot be read). */
    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in != null) {
                BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return new Point(0, 0);
        }
        return new Point(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }
}
