// Stand-in for the maker's fork of Matisse, the photo picker (com.zhihu.matisse, not served by Maven
// Central). The picker hands on to the system picker (ACTION_GET_CONTENT) through
// ActivityResultHelper and returns the picked files as paths.
// SelectionCreator holds the pick's settings; "SelectionCreator.a_2" (a shrunk name) its crop settings.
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
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Settings of one pick; forResult(requestCode, callback) starts it. The system
 * picker used here has no grid, theme, capture or crop, so those settings are only kept.
 */
public final class SelectionCreator {

    private static final int DEFAULT_REQUEST_CODE = 23;

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private final List<Filter> filters = new ArrayList<>();
    private CaptureStrategy captureStrategy;
    private int maxSelectable = 1;
    private boolean showSingleMediaType;
    private boolean capture;
    private int theme;
    private float thumbnailScale = 0.5f;
    private int gridExpectedSize;
    private int orientation;
    private int spanCount = 3;
    private final a_2 crop = new a_2();

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    /** Where photos taken from the picker are stored. */
    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator thumbnailScale(float thumbnailScale) {
        this.thumbnailScale = thumbnailScale;
        return this;
    }

    /** A style resource. */
    public SelectionCreator theme(int theme) {
        this.theme = theme;
        return this;
    }

    /** Items the filter refuses are dropped with its message as a toast. */
    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    /** Offer taking a photo. */
    public SelectionCreator capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public SelectionCreator gridExpectedSize(int gridExpectedSize) {
        this.gridExpectedSize = gridExpectedSize;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /** The picked image is to be cropped with the settings that follow. */
    public a_2 crop() {
        crop.enabled = true;
        return crop;
    }

    /** Starts the pick; the result goes to callback. */
    public void forResult(ActivityResultHelper.ResultCallback callback) {
        forResult(DEFAULT_REQUEST_CODE, callback);
    }

    /** Starts the pick under requestCode; the result goes to callback. */
    public void forResult(int requestCode, final ActivityResultHelper.ResultCallback callback) {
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
            IncapableCause refused = null;
            for (Filter filter : filters) {
                refused = filter.filter(activity, item);
                if (refused != null) {
                    break;
                }
            }
            if (refused != null) {
                if (refused.message != null && refused.form != IncapableCause.NONE) {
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
        result.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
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
     * Crop settings (shrunk name "a_2"). The system picker cannot crop, so they are kept and the
     * picked image is returned uncropped; forResult(requestCode, callback) starts the pick.
     */
    public final class a_2 {

        boolean enabled;
        float aspectX;
        float aspectY;
        int outputX;
        int outputY;

        public a_2 withAspectRatio(float x, float y) {
            this.aspectX = x;
            this.aspectY = y;
            return this;
        }

        public a_2 withMaxResultSize(int width, int height) {
            this.outputX = width;
            this.outputY = height;
            return this;
        }

        /** Starts the pick. */
        public void forResult(ActivityResultHelper.ResultCallback callback) {
            SelectionCreator.this.forResult(callback);
        }

        /** Starts the pick under requestCode. */
        public void forResult(int requestCode, ActivityResultHelper.ResultCallback callback) {
            SelectionCreator.this.forResult(requestCode, callback);
        }
    }
}
