/*
 * Shares a picture from the web page. dispatchShare branches on dataType. For 0 it downloads
 * params.url, writes it as a JPEG into the image cache directory and shares that file. For 1 it
 * decodes params.data as a base64 data URL and shares the Bitmap directly. Both paths then use
 * getShareType to choose a call: 0 selects the Wechat call and 1 the Timeline call. Each share
 * gets a listener that reports start and, on success, completion.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.graphics.Bitmap;

import com.mitera.bradelia.common.ImageDownloader;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.util.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class SharePicHandler implements JsActionHandler {

    private final LActivity activity;

    public SharePicHandler(LActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(PostMessage message) {
        dispatchShare(message.params, message.bgaction);
    }

    private void dispatchShare(PostMessage.Params params, Map<String, String> action) {
        // A dataType other than 0 or 1 does nothing. A null params throws here, and
        // JsMessageDispatcher catches the exception.
        int dataType = params.dataType;

        //dataType，图片类型，0:url; 1:base64
        if (dataType == 0) {
            shareRemoteImage(params, action);
        } else if (dataType == 1) {
            shareBase64Image(params, action);
        }
    }

    private void shareRemoteImage(final PostMessage.Params dataBundle, final Map<String, String> bgaction) {
        ImageDownloader downloader = new ImageDownloader();
        downloader.setListener(new ImageDownloader.DownloadListener() {
            @Override
            public void onDownloadComplete(Bitmap bitmap) {
                if (bitmap != null) {
                    File cacheDir = BitmapUtils.getImageCacheDir(activity);
                    // A missing cache directory is handled like a failed download, so nothing is
                    // written or shared.
                    if (cacheDir != null && cacheDir.exists()) {
                        // The name is "ct" plus the current milliseconds, so repeated shares get
                        // separate files unless two land in the same millisecond.
                        String filename = "ct" + System.currentTimeMillis() + ".jpg";
                        File file = new File(cacheDir, filename);
                        try {
                            BitmapUtils.saveBitmapAsJpeg(bitmap, file);
                        } catch (IOException e) {
                            T.ss("分享失败");
                            // Stops here so that no share is attempted with a file whose write
                            // failed.
                            return;
                        }

                        ShareBuilder.Builder builder = ShareBuilder.Builder.create(activity);
                        builder.setImageFile(file);
                        builder.setListener(buildShareListener(bgaction));

                        ShareBuilder shareBuilder = builder.build();
                        // The share type is checked only after the JPEG is saved, so an unknown
                        // type still leaves the file in the cache.
                        int shareType = dataBundle.getShareType();
                        if (shareType == 0) {
                            shareBuilder.shareImageToWechat();
                        } else if (shareType == 1) {
                            shareBuilder.shareImageToTimeline();
                        } else {
                            T.ss("内部错误，未知的分享类型：" + shareType);
                        }
                    } else {
                        T.ss("下载图片失败");
                    }
                } else {
                    T.ss("分享失败");
                }
            }

            @Override
            public void onDownloadFailed() {
                T.ss("分享失败");
            }
        });
        downloader.download(dataBundle.url);
    }

    private void shareBase64Image(final PostMessage.Params dataBundle, final Map<String, String> bgaction) {

        ShareBuilder.Builder builder = ShareBuilder.Builder.create(activity);

        // Unlike the URL path, no image file is set here; the Bitmap is passed to the share call
        // itself.
        builder.setListener(buildShareListener(bgaction));

        ShareBuilder shareBuilder = builder.build();
        int shareType = dataBundle.getShareType();
        Bitmap bitmap = JsBridgeUtils.decodeBitmap(dataBundle.data);
        if (shareType == 0) {
            shareBuilder.shareBitmapToWechat(bitmap, "");
        } else if (shareType == 1) {
            shareBuilder.shareBitmapToTimeline(bitmap, "");
        } else {
            T.ss("内部错误，未知的分享类型：" + shareType);
        }
    }

    /**
     * Each share gets a new listener that captures bgaction. onStart sends the start event.
     * onComplete sends the completion event only when success is true. position and spm are not
     * used.
     */
    private ShareController.ShareListener buildShareListener(final Map<String, String> bgaction) {
        return new ShareController.ShareListener() {
            @Override
            public void onStart(ShareType shareType, int position, String spm) {
                JsBridgeUtils.reportShareStart(bgaction);
            }

            @Override
            public void onComplete(ShareType shareType, boolean success, int position, String spm) {
                if (success) {
                    JsBridgeUtils.reportShareComplete(bgaction);
                }
            }
        };
    }

}
