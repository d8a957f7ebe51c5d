package com.mitera.bradelia.module.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zalsara.lbase.widget.T;

/**
 * Saves pictures that a web page hands over (by address or as a bitmap) to the phone's gallery.
 */
public class WebViewImageUtils {

    private WebViewImageUtils() {
    }

    /**
     * Loads the picture at url through Fresco and saves it to the gallery; a failed load is
     * toasted.
     */
    public static void downloadImageToSdcardWithFresco(final Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The bitmap is only valid during this call, so it is saved here.
                saveBitmapToLocalImage(null, bitmap, context, true);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                T.ss("图片保存失败");
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Inserts the bitmap into the gallery under title (the current time when null); showToast
     * tells the user whether it worked. Returns the new picture's address, or null.
     */
    public static String saveBitmapToLocalImage(String title, Bitmap bitmap, Context context, boolean showToast) {
        if (bitmap == null || context == null) {
            if (showToast) {
                T.ss("图片保存失败");
            }
            return null;
        }
        String name = TextUtils.isEmpty(title) ? String.valueOf(System.currentTimeMillis()) : title;
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        } catch (Exception ignored) {
        }
        if (showToast) {
            T.ss(uri != null ? "图片已保存到相册" : "图片保存失败");
        }
        return uri;
    }
}
