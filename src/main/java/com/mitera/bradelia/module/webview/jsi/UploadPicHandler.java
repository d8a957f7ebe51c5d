/*
 * Lets the web page pick images from the camera or gallery, uploads them and returns the image
 * URLs to the page. handle passes params to configureAndPick, which refills the shared
 * uploadOptions and posts showPicker to the main handler. The picker or PhotoPickBottomDialog
 * calls back with one file or a list of paths, which go to uploadImages. There, ImageUploadTask
 * compresses the files with Luban in the background, sends them in a MultiFileUploadRequest and
 * passes the result to loadUploadPicComplete. Previews of single selections go to uploadToWebView
 * instead.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.dialog.PhotoPickBottomDialog;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.module.webview.UploadOptions;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.module.webview.WebViewCommon;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;

import top.zibin.luban.Luban;

public class UploadPicHandler extends BaseJsHandler {

    /**
     * One options object is reused for every request, and the picker listeners read it when they
     * fire. It therefore holds the settings of the most recent configureAndPick call.
     */
    private final UploadOptions uploadOptions = new UploadOptions();

    UploadPicHandler(LActivity activity) {
        super(activity);
    }

    @Override
    public void handle(PostMessage message) {

        PostMessage.Params params = message.params;
        if (params == null) {
            return;
        }

        // This is the only call site, and it passes false for onlySelect, so the cancel branch
        // below never sends null back for these requests.
        configureAndPick(params.cropscale, params.minwidth, params.minheight, params.type,
                params.pri, params.source, params.maximum, false);
    }

    /**
     * 配置上传参数，并在主线程显示系统图库/相机选择图片
     *
     * @param cutScale          裁剪比例，大于 0 时按屏幕宽度计算裁剪尺寸
     * @param thumbnailWidth    最小宽度
     * @param thumbnailHeight   最小高度
     * @param albumType         相册类型 1 相机 2 相册
     * @param pri               私密状态
     * @param uploadPhotoSource 上传图片源
     * @param maxNum            最大选择图片数量
     * @param onlySelect        是否仅选择
     */
    private void configureAndPick(float cutScale, int thumbnailWidth, int thumbnailHeight, int albumType, int pri, String uploadPhotoSource, int maxNum, boolean onlySelect){
        // cutInfo, minwidth and minheight are set below only when their inputs are positive.
        // Otherwise they keep whatever clear leaves in them.
        uploadOptions.clear();
        uploadOptions.pri = pri;
        uploadOptions.uploadPhotoSource = uploadPhotoSource;
        uploadOptions.albumType = albumType;
        uploadOptions.cropscale = cutScale;
        uploadOptions.onlySelect = onlySelect;

        // The crop height follows the display width. For example, a width of 1080 and a cropscale
        // of 0.75 give (int)(1080 * 0.75) = 810. A cropscale of 0 or less leaves cutInfo unset.
        if (uploadOptions.cropscale > 0.0f) {
            uploadOptions.cutInfo = new AvatarLoader.CutInfo();
            uploadOptions.cutInfo.width = App.get().getDisplayWidth();
            uploadOptions.cutInfo.height = (int) (uploadOptions.cutInfo.width * uploadOptions.cropscale);
        }

        // Both sizes must be positive. If either one is zero or negative, neither is stored.
        if(thumbnailWidth > 0 && thumbnailHeight > 0){
            uploadOptions.minwidth = thumbnailWidth;
            uploadOptions.minheight = thumbnailHeight;
        }

        // showPicker runs later from App's main handler queue, not inside handle. The Runnable
        // captures maxNum.
        App.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showPicker(maxNum);
            }
        });
    }

    private void showPicker(int maxNum) {
        // onCompleteListener uploads the final file only if it exists. onOneSelectListener sends
        // the file straight to the page through uploadToWebView, without uploading it.
        final PhotoSelector.FileSelectListener fileListener = new PhotoSelector.FileSelectListener() {
            @Override
            public void onCompleteListener(File file) {
                if (file != null && file.exists()) {
                    uploadImages(Collections.singletonList(file.getAbsolutePath()));
                }
            }

            @Override
            public void onOneSelectListener(File tempFile) {
                WebViewCommon webViewCommon = getWebView();
                if (webViewCommon != null) {
                    webViewCommon.uploadToWebView(tempFile);
                }
            }
        };

        // The multi-select listeners. onComplete uploads all paths in one task. onOneSelect passes
        // each non-empty path to the page separately.
        final PhotoSelector.PathSelectListener pathListener = new PhotoSelector.PathSelectListener() {
            @Override
            public void onComplete(List<String> filePaths) {
                if(!LList.isEmpty(filePaths)){
                    uploadImages(filePaths);
                }
            }

            @Override
            public void onOneSelect(List<String> films) {
                if(!LList.isEmpty(films)){
                    for (String filePath : films) {
                        if(!LText.empty(filePath)) {
                            WebViewCommon webViewCommon = getWebView();
                            if (webViewCommon != null) {
                                webViewCommon.uploadToWebView(new File(filePath));
                            }
                        }
                    }
                }
            }
        };

        // albumType 1 opens the crop picker, and 2 opens the gallery limited to maxNum. Any other
        // value shows the bottom dialog, which reuses the same listeners, options and maxNum.
        if (uploadOptions.albumType == 1) {
            PhotoSelector.pickAndCrop(activity, uploadOptions, fileListener);
        } else if(uploadOptions.albumType == 2) {
            PhotoSelector.pickImagesWithLimit(activity, uploadOptions, maxNum, pathListener);
        }else {
            final PhotoPickBottomDialog dialog = new PhotoPickBottomDialog(activity);
            dialog.setAlbumType(uploadOptions.albumType);
            dialog.setOnPickListener(new PhotoPickBottomDialog.OnPickListener() {
                @Override
                public void onCameraClickListener() {
                    PhotoSelector.pickAndCrop(activity, uploadOptions, fileListener);
                }

                @Override
                public void onGalleryClickListener() {
                    PhotoSelector.pickImagesWithLimit(activity, uploadOptions, maxNum, pathListener);
                }

                @Override
                public void onCancelClickListener() {
                    if(uploadOptions.onlySelect){
                        WebViewCommon webViewCommon = getWebView();
                        if (webViewCommon != null) {
                            webViewCommon.onReceiveValue(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * 压缩并上传选中的图片，结果回传给网页
     *
     * @param files 图片路径
     */
    private void uploadImages(List<String> files) {

        // The callback links the task to this handler. On start it shows a progress dialog. Both
        // success and failure dismiss the dialog and call loadUploadPicComplete: with 0 and the
        // URL JSON on success, or with 1 and null on failure, which also passes message to T.ss.
        ImageUploadTask imageUploadTask = new ImageUploadTask(files, new UploadCallback() {
            @Override
            public void onUploadStart() {
                activity.showProgressDialog("图片处理中…");
            }

            @Override
            public void onUploadSuccess(String data) {

                activity.dismissProgressDialog();
                WebViewCommon webViewCommon = getWebView();
                if (webViewCommon != null) {
                    webViewCommon.getJavascriptInterface().loadUploadPicComplete(0, data);
                }
            }

            @Override
            public void onUploadFailure(String message) {
                activity.dismissProgressDialog();
                WebViewCommon webViewCommon = getWebView();
                if (webViewCommon != null) {
                    webViewCommon.getJavascriptInterface().loadUploadPicComplete(1, null);
                }
                T.ss(message);
            }

            @Override
            public String getUploadSource() {
                return uploadOptions.uploadPhotoSource;
            }
        });
        // execute uses AsyncTask's default serial executor, so uploads started close together run
        // one after another.
        imageUploadTask.execute();
    }

    /**
     * Returns null unless the host is a WebViewActivity. Every caller checks for null and then
     * skips the page update.
     */
    private WebViewCommon getWebView() {
        if (activity instanceof WebViewActivity) {
            return ((WebViewActivity) activity).getWebViewCommon();
        } else {
            return null;
        }
    }

    /**
     * The class is static, so it holds no implicit reference to the handler. It reaches the
     * handler only through callback, and onComplete drops that reference.
     */
    private static class ImageUploadTask extends AsyncTask<Void, Void, List<File>> {
        private final List<String> files;
        /**
         * Not final, because onComplete clears it. Every use checks it for null first.
         */
        private UploadCallback callback;

        ImageUploadTask(List<String> files, UploadCallback callback) {
            this.files = files;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (callback != null) {
                callback.onUploadStart();
            }
        }

        @Override
        protected List<File> doInBackground(Void... voids) {
            // Luban compresses each path on the background thread. An IOException goes to L.e and
            // becomes null, which onPostExecute treats as a failure.
            try {
                return Luban.with(App.get())
                        .load(files).get();
            } catch (IOException e) {
                L.e(e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<File> files) {
            super.onPostExecute(files);
            // A null result and an empty list both end in the processing-failure message. A
            // request is sent only for a non-empty list.
            if (files == null || files.size() == 0) {
                notifyFailure("图片处理失败");
                return;
            }

            MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
                @Override
                public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
                    // Gson turns a null urlList into the text "null", not into an empty string.
                    List<ImageUrlBean> urlBeans = response.data.urlList;
                    String urlListJson = new Gson().toJson(urlBeans);
                    if (LText.empty(urlListJson)) {
                        return;
                    }

                    if (callback != null) {
                        callback.onUploadSuccess(urlListJson);
                    }
                }

                @Override
                public void onComplete() {
                    // After this, later notifications from this task reach no callback.
                    callback = null;
                }

                @Override
                public void onFailed(HttpError error) {
                    notifyFailure(error.getErrorReason());
                }
            }, AppConfig2.URL_MULTI_FILE_UPLOAD);
            // The compressed files are uploaded, not the original paths. source is read from
            // uploadOptions through getUploadSource when the request is built.
            request.file_list = files;
            if (callback != null) {
                request.source = callback.getUploadSource();
            }
            HttpExecutor.execute(request);
        }

        private void notifyFailure(String message) {
            if (callback != null) {
                callback.onUploadFailure(message);
            }
        }
    }

    /**
     * Used by ImageUploadTask: onUploadStart runs in onPreExecute, getUploadSource runs before the
     * request is sent, and the success or failure method reports the result.
     */
    public interface UploadCallback {
        void onUploadStart();

        void onUploadSuccess(String data);

        String getUploadSource();

        void onUploadFailure(String message);
    }
}
