// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central), under the shrunk names its callers use. The picker hands on to the system picker
// (ACTION_GET_CONTENT) through ActivityResultHelper and returns the picked files as paths.
// "c" is the selection creator (the pick's settings); "c.a_2" its crop settings.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.common.ActivityResultHelper;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Settings of one pick, under their shrunk names; a(requestCode, callback) starts it. The system
 * picker used here has no grid, theme, capture or crop, so those settings are only kept.
 */
public final class c {

    private static final int DEFAULT_REQUEST_CODE = 23;

    private final com.zhihu.matisse.a_2 matisse;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private final List<com.zhihu.matisse.a.a_2> filters = new ArrayList<>();
    private com.zhihu.matisse.internal.entity.a_2 captureStrategy;
    private int maxSelectable = 1;
    private boolean showSingleMediaType;
    private boolean capture;
    private int theme;
    private float thumbnailScale = 0.5f;
    private int gridExpectedSize;
    private int orientation;
    private int spanCount = 3;
    private final a_2 crop = new a_2();

    c(com.zhihu.matisse.a_2 matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    /** captureStrategy. */
    public c a(com.zhihu.matisse.internal.entity.a_2 captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /** showSingleMediaType. */
    public c a(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /** thumbnailScale. */
    public c a(float thumbnailScale) {
        this.thumbnailScale = thumbnailScale;
        return this;
    }

    /** theme (a style resource). */
    public c a(int theme) {
        this.theme = theme;
        return this;
    }

    /** addFilter: items the filter refuses are dropped with its message as a toast. */
    public c a(com.zhihu.matisse.a.a_2 filter) {
        filters.add(filter);
        return this;
    }

    /** maxSelectable. */
    public c b(int maxSelectable) {
        this.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    /** capture: offer taking a photo. */
    public c b(boolean capture) {
        this.capture = capture;
        return this;
    }

    /** gridExpectedSize. */
    public c c(int gridExpectedSize) {
        this.gridExpectedSize = gridExpectedSize;
        return this;
    }

    /** restrictOrientation. */
    public c d(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /** spanCount. */
    public c e(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /** crop: the picked image is to be cropped with the settings that follow. */
    public a_2 a() {
        crop.enabled = true;
        return crop;
    }

    /** forResult: starts the pick; the result goes to callback. */
    public void a(ActivityResultHelper.ResultCallback callback) {
        a(DEFAULT_REQUEST_CODE, callback);
    }

    /** forResult(requestCode): starts the pick; the result goes to callback. */
    public void a(int requestCode, final ActivityResultHelper.ResultCallback callback) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        boolean allImages = true;
        boolean allVideos = true;
        ArrayList<String> names = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            allImages &= type.isImage();
            allVideos &= type.isVideo();
            names.add(type.getMimeTypeName());
        }
        pick.setType(allImages ? "image/*" : allVideos ? "video/*" : "*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, names.toArray(new String[0]));
        if (maxSelectable > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        final Activity activity = matisse.activity;
        ActivityResultHelper.with(matisse.activity).startForResult(pick, requestCode,
                new ActivityResultHelper.ResultCallback() {
                    @Override
                    public void onActivityResult(int code, int resultCode, Intent data) {
                        if (callback == null) {
                            return;
                        }
                        if (resultCode != Activity.RESULT_OK || data == null) {
                            callback.onActivityResult(code, resultCode, data);
                            return;
                        }
                        callback.onActivityResult(code, resultCode, toResult(activity, data));
                    }
                });
    }

    private Intent toResult(Activity activity, Intent data) {
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        ContentResolver resolver = activity.getContentResolver();
        for (Uri uri : picked) {
            if (uris.size() >= maxSelectable) {
                break;
            }
            Item item = new Item(uri, resolver.getType(uri), 0);
            b_2 refused = null;
            for (com.zhihu.matisse.a.a_2 filter : filters) {
                refused = filter.a(activity, item);
                if (refused != null) {
                    break;
                }
            }
            if (refused != null) {
                if (refused.message != null && refused.form != b_2.NONE) {
                    Toast.makeText(activity, refused.message, Toast.LENGTH_SHORT).show();
                }
                continue;
            }
            String path = toPath(activity, uri);
            if (path != null) {
                uris.add(uri);
                paths.add(path);
            }
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(com.zhihu.matisse.a_2.EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(com.zhihu.matisse.a_2.EXTRA_RESULT_SELECTION_PATH, paths);
        return result;
    }

    /** The file of uri: its own path for a file uri, else a copy in the cache folder. */
    private static String toPath(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no name: one is made below
        }
        if (name == null || name.isEmpty()) {
            name = "picked_" + System.currentTimeMillis();
        }
        File dir = new File(activity.getCacheDir(), "matisse");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + name.replace('/', '_'));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return out.getAbsolutePath();
    }

    /**
     * Crop settings (shrunk name "c.a_2"). The system picker cannot crop, so they are kept and the
     * picked image is returned uncropped; a(requestCode, callback) starts the pick.
     */
    public final class a_2 {

        boolean enabled;
        float aspectX;
        float aspectY;
        int outputX;
        int outputY;

        /** withAspectRatio. */
        public a_2 a(float x, float y) {
            this.aspectX = x;
            this.aspectY = y;
            return this;
        }

        /** withMaxResultSize. */
        public a_2 a(int width, int height) {
            this.outputX = width;
            this.outputY = height;
            return this;
        }

        /** forResult: starts the pick. */
        public void a(ActivityResultHelper.ResultCallback callback) {
            c.this.a(callback);
        }

        /** forResult(requestCode): starts the pick. */
        public void a(int requestCode, ActivityResultHelper.ResultCallback callback) {
            c.this.a(requestCode, callback);
        }
    }
}
