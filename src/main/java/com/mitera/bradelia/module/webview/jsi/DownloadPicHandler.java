/*
 * Saves a picture sent by the web page to the device. handle first sends the share-start event,
 * then branches on dataType. For 0 it downloads params.url through WebViewImageUtils with the app
 * context. For 1 it decodes params.data as a base64 data URL and saves the Bitmap. Any other
 * dataType sends only the start event.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.graphics.Bitmap;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.webview.WebViewImageUtils;
import com.zalsara.lbase.activity.LActivity;

public class DownloadPicHandler implements JsActionHandler {

    private final LActivity activity;

    public DownloadPicHandler(LActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(PostMessage message) {
        PostMessage.Params params = message.params;

        JsBridgeUtils.reportShareStart(message.bgaction);
        int dataType = params.dataType;
        if (dataType == 0) {
            downloadImage(params.url);
        } else if (dataType == 1) {
            saveBase64Image(params.data);
        }
    }

    private void downloadImage(String url) {
        WebViewImageUtils.downloadImageToSdcardWithFresco(App.get().getContext(), url);
    }

    private void saveBase64Image(String base64) {
        Bitmap bitmap = JsBridgeUtils.decodeBitmap(base64);
        WebViewImageUtils.saveBitmapToLocalImage(null, bitmap, activity.getApplicationContext(), true);
    }
}
