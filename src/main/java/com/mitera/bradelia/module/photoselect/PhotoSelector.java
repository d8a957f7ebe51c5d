/*
 * Wraps the Matisse media picker behind runtime permission requests: each public entry point
 * builds a PermissionHelper, and only on a grant configures a selector, mostly from
 * createImageSelector's shared settings, and registers a result handler. Most handlers return
 * early unless the result is RESULT_OK with a non-null intent, then take the first chosen path or
 * the whole path list and pass Files or strings to one of the nested listener interfaces. The
 * compressing variants run Luban on HandlerFactory.EXECUTOR and post the output through the app's
 * main handler, so those listeners run on the main thread. On denial only T.ss is called, and the
 * caller's listener is never invoked.
 */
package com.mitera.bradelia.module.photoselect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.common.ActivityResultHelper;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.module.photoselect.util.ImageTypeUtil;
import com.mitera.bradelia.module.webview.UploadOptions;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Has only static members and keeps no state between calls, so each request builds its own
 * PermissionHelper and selector and concurrent requests share nothing.
 */
public final class PhotoSelector {

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE and returns at once; the outcome is handled later
     * in onTakePhotoPermission, so the callback fires asynchronously, if at all.
     */
    public static void takePhotoCompressed(final FragmentActivity context, final CameraCallback callback) {
        String[] mPermissionCamera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(context);
        helper.request(mPermissionCamera, (isGranted, isAlwaysDenied) -> onTakePhotoPermission(context, callback, isGranted, isAlwaysDenied));
    }

    /**
     * On a grant, opens an all-image picker with capture through the FileProvider authority from
     * resources, compresses the first chosen path off the main thread, and hands the compressed
     * File back on the main thread.
     */
    private static void onTakePhotoPermission(FragmentActivity context, CameraCallback callback, boolean isGranted, boolean isAlwaysDenied) {
        if (isGranted) {
            Matisse.from(context)
                    .choose(MimeType.ofImage(), true)
                    .captureStrategy(new CaptureStrategy(true, context.getString(R.string.string_fileprovider_authority)))
                    .forResult(new ActivityResultHelper.ResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int result, Intent intent) {
                            // A cancelled picker or a missing intent ends here with no callback,
                            // unlike a missing first path, which is reported as null below.
                            if (result != Activity.RESULT_OK) return;
                            if (intent == null) return;
                            List<String> paths = Matisse.obtainPathResult(intent);
                            final String p = LList.getElement(paths, 0);
                            // With no first path nothing is compressed and the callback gets null
                            // straight away on the current thread.
                            if (p == null) {
                                callback.onCameraCallback(null);
                                return;
                            }
                            // Luban compression does file I/O, so it runs on the shared executor
                            // and not on the thread that delivered the activity result.
                            HandlerFactory.EXECUTOR.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // 压缩图片
                                        final File newFile = Luban.with(App.get()).get(p);
                                        // Posting through the main handler lets callers touch
                                        // views; if compression throws IOException, only the stack
                                        // trace is printed and the callback never runs.
                                        Handler mainHandler = App.get().getMainHandler();
                                        mainHandler.post(() -> invokeCallback(callback, newFile));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                private static void invokeCallback(CameraCallback callback, File newFile) {
                                    callback.onCameraCallback(newFile);
                                }
                            });
                        }
                    });
        } else {
            // isAlwaysDenied is not looked at, so a permanent denial and a one-time denial both
            // end in the same T.ss call.
            T.ss("没有拍照和存储权限");
        }
    }

    /**
     * Requests the same two permissions as takePhotoCompressed, but adds crop() and skips
     * compression: the first result path is wrapped in a File as is, or null when there is none.
     */
    public static void pickSingleImage(final FragmentActivity activity, final CameraCallback callback) {
        String[] mPermissionCamera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(activity);
        helper.request(mPermissionCamera, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean isGranted, boolean isAlwaysDenied) {
                if (isGranted) {
                    Matisse.from(activity)
                            .choose(MimeType.ofImage(), true)
                            .captureStrategy(new CaptureStrategy(true, activity.getString(R.string.string_fileprovider_authority)))
                            .crop()
                            .forResult(new ActivityResultHelper.ResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int result, Intent intent) {
                                    if (result != Activity.RESULT_OK) return;
                                    if (intent == null) return;
                                    List<String> paths = Matisse.obtainPathResult(intent);
                                    String p = LList.getElement(paths, 0);
                                    File resultFile = p == null ? null : new File(p);
                                    callback.onCameraCallback(resultFile);
                                }
                            });
                } else {
                    T.ss("没有拍照和存储权限");
                }
            }
        });
    }

    /**
     * Asks for CAMERA and storage permission, then lets onPickAndCropPermission choose between a
     * plain pick and a crop driven by options.cutInfo.
     */
    public static void pickAndCrop(final FragmentActivity context, final UploadOptions options, final FileSelectListener listener) {
        String[] mPermissionCamera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(context);
        helper.request(mPermissionCamera, (isGranted, isAlwaysDenied) -> onPickAndCropPermission(options, context, listener, isGranted, isAlwaysDenied));
    }

    private static void onPickAndCropPermission(UploadOptions options, FragmentActivity context, FileSelectListener listener, boolean isGranted, boolean isAlwaysDenied) {
        if (isGranted) {
            // A null cutInfo, or one whose width or height is zero or negative, means no crop; for
            // example cutInfo 0x300 takes this plain-pick branch.
            if (options.cutInfo == null || options.cutInfo.width <= 0 || options.cutInfo.height <= 0) {
                Matisse.from(context)
                        .choose(MimeType.ofImage(), true)
                        .captureStrategy(new CaptureStrategy(true, context.getString(R.string.string_fileprovider_authority)))
                        .forResult(new ActivityResultHelper.ResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int result, Intent intent) {
                                if (intent == null) return;
                                List<String> paths = Matisse.obtainPathResult(intent);
                                String p = LList.getElement(paths, 0);
                                // onlySelect decides which listener method gets the file; either
                                // one receives null when no path came back.
                                if (options.onlySelect) {
                                    listener.onOneSelectListener(p == null ? null : new File(p));
                                } else
                                    listener.onCompleteListener(p == null ? null : new File(p));
                            }
                        });
            } else {
                // crop() returns the SelectionCreator.a_2 builder, so aspect ratio and result size
                // are set on it in separate calls before forResult.
                SelectionCreator.a_2 selector = Matisse.from(context)
                        .choose(MimeType.ofImage(), true)
                        .captureStrategy(new CaptureStrategy(true, context.getString(R.string.string_fileprovider_authority)))
                        .crop();
                // Both values come straight from cutInfo; 600x400 gives a 600:400 (3:2) crop ratio
                // with 600x400 as the max result size.
                selector.withAspectRatio((float) options.cutInfo.width, (float) options.cutInfo.height);
                selector.withMaxResultSize(options.cutInfo.width, options.cutInfo.height);
                selector.forResult(new ActivityResultHelper.ResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int result, Intent intent) {
                        if (result != Activity.RESULT_OK) return;
                        if (intent == null) return;
                        List<String> paths = Matisse.obtainPathResult(intent);
                        String p = LList.getElement(paths, 0);
                        // The cropped result always goes to onCompleteListener, whatever
                        // options.onlySelect says.
                        listener.onCompleteListener(p == null ? null : new File(p));
                    }
                });
            }
        } else {
            T.ss("没有拍照和存储权限");
        }
    }

    /**
     * Needs only storage permission; both branches start from createImageSelector with a
     * MinSizeFilter built from options.minwidth and options.minheight, so undersized images are
     * turned away inside the picker before any result exists.
     */
    public static void pickImageForWeb(final FragmentActivity activity, final UploadOptions options, final FileSelectListener listener) {
        String[] mPermissionCamera = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(activity);
        helper.request(mPermissionCamera, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean isGranted, boolean isAlwaysDenied) {
                if (isGranted) {
                    if (options.cutInfo == null || options.cutInfo.width <= 0 || options.cutInfo.height <= 0) {
                        // maxSelectable(1) keeps the selection to one image, whose File is routed
                        // by onlySelect below.
                        createImageSelector(activity)
                                .addFilter(new MinSizeFilter(options.minwidth, options.minheight))
                                .maxSelectable(1)
                                .forResult(100, new ActivityResultHelper.ResultCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int result, Intent intent) {
                                        if (result != Activity.RESULT_OK) return;
                                        if (intent == null) {
                                            return;
                                        }
                                        List<String> paths = Matisse.obtainPathResult(intent);
                                        String p = LList.getElement(paths, 0);
                                        if (options.onlySelect) {
                                            listener.onOneSelectListener(p == null ? null : new File(p));
                                        } else listener.onCompleteListener(p == null ? null : new File(p));
                                    }
                                });
                    } else {
                        // cuH is known to be positive here because the branch above takes zero or
                        // negative heights, so the division below cannot be by zero.
                        int cuW = options.cutInfo.width;
                        int cuH = options.cutInfo.height;
                        float ratio = (float) cuW / cuH;//根据比例确定图片的宽高
                        // The ratio is turned into an integer over 100 by truncation: cutInfo
                        // 750x500 gives 1.5 and withAspectRatio(150, 100), while 400x300 gives
                        // 1.333… and 133:100.
                        createImageSelector(activity)
                                .capture(true)
                                .spanCount(4)
                                .theme(R.style.BossGallery)
                                .addFilter(new MinSizeFilter(options.minwidth, options.minheight))
                                .crop()
                                .withAspectRatio((int) (ratio * 100), 100f)
                                .withMaxResultSize(cuW, cuH)
                                .forResult(100, new ActivityResultHelper.ResultCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int result, Intent intent) {
                                        if (result != Activity.RESULT_OK) return;
                                        if (intent == null) return;
                                        List<String> paths = Matisse.obtainPathResult(intent);
                                        String p = LList.getElement(paths, 0);
                                        // As in pickAndCrop's crop branch, the cropped result goes
                                        // to onCompleteListener regardless of onlySelect.
                                        listener.onCompleteListener(p == null ? null : new File(p));
                                    }
                                });
                    }
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * Like pickImageForWeb, but limit is passed to maxSelectable and the listener gets the raw path strings
     * instead of files.
     */
    public static void pickImagesWithLimit(final FragmentActivity activity, final UploadOptions options, final int limit, final PathSelectListener listener) {
        String[] mPermissionCamera = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(activity);
        helper.request(mPermissionCamera, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean isGranted, boolean isAlwaysDenied) {
                if (isGranted) {
                    if (options.cutInfo == null || options.cutInfo.width <= 0 || options.cutInfo.height <= 0) {
                        // limit goes to maxSelectable only in this branch, so several paths can
                        // come back; the crop branch below sets no maxSelectable of its own.
                        createImageSelector(activity)
                                .addFilter(new MinSizeFilter(options.minwidth, options.minheight))
                                .maxSelectable(limit)
                                .forResult(100, new ActivityResultHelper.ResultCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int result, Intent intent) {
                                        if (result != Activity.RESULT_OK) return;
                                        if (intent == null) {
                                            return;
                                        }
                                        List<String> paths = Matisse.obtainPathResult(intent);
                                        String p = LList.getElement(paths, 0);
                                        // The whole path list read from the intent, not just its
                                        // first entry, goes to onOneSelect or onComplete according
                                        // to onlySelect.
                                        if (options.onlySelect) {
                                            listener.onOneSelect(Matisse.obtainPathResult(intent));
                                        } else listener.onComplete(Matisse.obtainPathResult(intent));
                                    }
                                });
                    } else {
                        int cuW = options.cutInfo.width;
                        int cuH = options.cutInfo.height;
                        // As in pickImageForWeb, cuH is positive here, and the ratio becomes an
                        // integer over 100 by truncation, e.g. 300x200 gives 150:100.
                        float ratio = (float) cuW / cuH;//根据比例确定图片的宽高
                        createImageSelector(activity)
                                .capture(true)
                                .spanCount(4)
                                .theme(R.style.BossGallery)
                                .addFilter(new MinSizeFilter(options.minwidth, options.minheight))
                                .crop()
                                .withAspectRatio((int) (ratio * 100), 100f)
                                .withMaxResultSize(cuW, cuH)
                                .forResult(100, new ActivityResultHelper.ResultCallback() {
                                    @Override
                                    public void onActivityResult(int requestCode, int result, Intent intent) {
                                        if (result != Activity.RESULT_OK) return;
                                        if (intent == null) return;
                                        // Cropped results always reach onComplete as the raw path
                                        // list.
                                        listener.onComplete(Matisse.obtainPathResult(intent));
                                    }
                                });
                    }
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * Crops the chosen image to 1:1 with 1024x1024 as the max result size and reports the first
     * path as a File, or null when there is none.
     */
    public static void pickSquareImage(final FragmentActivity activity, final GalleryListener listener) {
        String[] mPermissionCamera = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(activity);
        helper.request(mPermissionCamera, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean isGranted, boolean isAlwaysDenied) {
                if (isGranted) {
                    createImageSelector(activity)
                            .crop()
                            .withAspectRatio(1f, 1f)
                            .withMaxResultSize(1024, 1024)
                            .forResult(100, new ActivityResultHelper.ResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int result, Intent intent) {
                                    if (result != Activity.RESULT_OK) return;
                                    if (intent == null) return;
                                    List<String> paths = Matisse.obtainPathResult(intent);
                                    String p = LList.getElement(paths, 0);
                                    listener.onGalleryListener(p == null ? null : new File(p));
                                }
                            });
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * Lets the user pick up to limit images, compresses every chosen path with Luban on the
     * executor, and posts the resulting file list to onReportListener on the main thread.
     */
    public static void pickAndCompressImages(final FragmentActivity context, final int limit, final CompressListener listener) {
        String[] mPermissionCamera = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(context);
        helper.request(mPermissionCamera, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean isGranted, boolean isAlwaysDenied) {
                if (isGranted) {
                    createImageSelector(context)
                            .maxSelectable(limit)
                            .forResult(100, new ActivityResultHelper.ResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int result, Intent intent) {
                                    if (result != Activity.RESULT_OK) return;
                                    if (intent == null) return;
                                    HandlerFactory.EXECUTOR.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Unlike pickImagesCompressed, an empty selection is
                                                // not checked for here; the path list goes to Luban
                                                // as it is.
                                                List<String> paths = Matisse.obtainPathResult(intent);
                                                // Luban.get() compresses synchronously on this
                                                // worker thread and returns the compressed files as
                                                // a list.
                                                final List<File> files = Luban.with(context)
                                                        .load(paths)
                                                        .get();
                                                App.get().getMainHandler().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        listener.onReportListener(files);
                                                    }
                                                });
                                            } catch (IOException e) {
                                                // An IOException from any image drops the whole
                                                // batch: the trace is printed and onReportListener
                                                // is not called.
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * Opens the single-video selector from createVideoSelector under request code 101 and hands
     * the raw result to the caller's callback, which must check the result code and read paths
     * from the intent itself.
     */
    public static void pickVideo(final FragmentActivity activity, final ActivityResultHelper.ResultCallback callback) {
        String[] mPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(activity);
        helper.request(mPermission, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean isGranted, boolean isAlwaysDenied) {
                if (isGranted) {
                    createVideoSelector(activity)
                            .forResult(101, callback);
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * Picks images with 9 passed to maxSelectable, compresses them, and returns the file list.
     */
    public static void pickImagesCompressed(final FragmentActivity context, final GalleryListListener listener) {
        String[] mPermissionCamera = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(context);
        helper.request(mPermissionCamera, (isGranted, isAlwaysDenied) -> onPickImagesPermission(context, listener, isGranted, isAlwaysDenied));
    }

    /**
     * On a grant, opens the shared image selector with 9 passed to maxSelectable; the callback
     * code below decides between an immediate null answer and background compression.
     */
    private static void onPickImagesPermission(FragmentActivity context, GalleryListListener listener, boolean isGranted, boolean isAlwaysDenied) {
        if (isGranted) {
            createImageSelector(context)
                    .maxSelectable(9)
                    .forResult(100, new ActivityResultHelper.ResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int result, Intent intent) {
                            if (result != Activity.RESULT_OK) return;
                            if (intent == null) return;
                            List<String> paths = Matisse.obtainPathResult(intent);

                            // When LList.isEmpty reports no paths, the listener gets null at once
                            // on the current thread and no background task is started.
                            if (LList.isEmpty(paths)) {
                                listener.onGalleryListener(null);
                                return;
                            }

                            HandlerFactory.EXECUTOR.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Compression runs off the main thread; the finished list
                                        // is posted back through the main handler, and an
                                        // IOException means the listener is never called.
                                        final List<File> files = Luban.with(context)
                                                .load(paths)
                                                .get();
                                        App.get().getMainHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onGalleryListener(files);
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
        } else {
            T.ss("没有存储权限");
        }
    }

    /**
     * Opens the shared image selector with limit passed to maxSelectable. The caller's callback receives the
     * raw result with request code 100.
     */
    public static void pickImages(final FragmentActivity activity, final int limit, final ActivityResultHelper.ResultCallback callback) {
        String[] mPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(activity);
        helper.request(mPermission, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean isGranted, boolean isAlwaysDenied) {
                if (isGranted) {
                    // The caller's callback gets the result unprocessed, so reading paths and
                    // handling cancellation are up to it.
                    createImageSelector(activity)
                            .maxSelectable(limit)
                            .forResult(100, callback);
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * Picks one image, crops it square with 220x220 as the max result size, and passes its File to
     * the listener, or null when no path came back.
     */
    public static void pickAvatarImage(final FragmentActivity activity, final GalleryListener listener) {
        String[] permissions2 = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper helper = new PermissionHelper(activity);
        helper.request(permissions2, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean isGranted, boolean isAlwaysDenied) {
                if (isGranted) {
                    createImageSelector(activity)
                            .maxSelectable(1)
                            .crop()
                            .withAspectRatio(1f, 1f)
                            .withMaxResultSize(220, 220)
                            .forResult(100, new ActivityResultHelper.ResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, int result, Intent intent) {
                                    if (result != Activity.RESULT_OK) return;
                                    if (intent == null) return;

                                    final List<String> paths = Matisse.obtainPathResult(intent);
                                    final String p = LList.getElement(paths, 0);
                                    if (p == null) {
                                        listener.onGalleryListener(null);
                                        return;
                                    }

                                    // ImageTypeUtil.getImageType reads the type from the path; a
                                    // GIF result is passed to the listener as a File without
                                    // further handling.
                                    final String p2 = ImageTypeUtil.getImageType(p);
                                    if (p2 != null && p2.toLowerCase().endsWith("gif")) {
                                        listener.onGalleryListener(new File(p));
                                        return;
                                    }
                                    listener.onGalleryListener(new File(p));
                                }
                            });
                } else {
                    T.ss("没有存储权限");
                }
            }
        });
    }

    /**
     * Builds the base image picker: only JPEG, PNG, BMP and WEBP are in the chosen set,
     * orientation is locked to portrait, capture uses the FileProvider authority from resources,
     * the grid has four columns and the BossGallery theme applies. Callers add filters, limits and
     * cropping on the returned builder and must call forResult for anything to open.
     */
    private static SelectionCreator createImageSelector(final FragmentActivity activity) {
        return Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP), true)
                .captureStrategy(new CaptureStrategy(true, activity.getString(R.string.string_fileprovider_authority)))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .gridExpectedSize(10)
                .spanCount(4)
                .capture(true)
                .theme(R.style.BossGallery);
    }

    /**
     * Builds a video-only picker limited to one item, showing only that media type, with camera
     * capture turned off.
     */
    private static SelectionCreator createVideoSelector(final FragmentActivity activity) {
        return Matisse.from(activity)
                .choose(MimeType.ofVideo(), true)
                .showSingleMediaType(true)
                .captureStrategy(new CaptureStrategy(true, activity.getString(R.string.string_fileprovider_authority)))
                .maxSelectable(1)
                .capture(false);
    }

    /**
     * Gets one File or null; takePhotoCompressed passes Luban's compressed output and
     * pickSingleImage the cropped original.
     */
    public interface CameraCallback {
        void onCameraCallback(File f);
    }

    /**
     * Gets the compressed files from pickAndCompressImages, delivered on the main thread.
     */
    public interface CompressListener {
        void onReportListener(List<File> files);
    }

    /**
     * Gets one File or null from pickSquareImage and pickAvatarImage.
     */
    public interface GalleryListener {
        void onGalleryListener(File f);
    }

    /**
     * Gets null for an empty selection, or else the compressed files from pickImagesCompressed on
     * the main thread.
     */
    public interface GalleryListListener {
        void onGalleryListener(List<File> files);
    }

    /**
     * onOneSelectListener is only called when options.onlySelect is set and no crop was set up;
     * onCompleteListener receives every other result, possibly null.
     */
    public interface FileSelectListener {
        void onCompleteListener(File files);

        void onOneSelectListener(File files);
    }

    /**
     * Follows the same onlySelect split as FileSelectListener, but gets the raw path list from
     * pickImagesWithLimit.
     */
    public interface PathSelectListener {
        void onComplete(List<String> paths);

        void onOneSelect(List<String> path);
    }
}
