/*
 * Downloads one image from a URL on HandlerFactory's executor and decodes it to a Bitmap, then
 * posts the result to the main thread. The listener is read when the result arrives, not when the
 * download starts, so setListener may still be called afterwards. With no listener, the result is
 * dropped.
 */
package com.mitera.bradelia.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.mitera.bradelia.common.handler.HandlerFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image off the main thread and hands it to the listener on the main thread.
 */
public class ImageDownloader {
    /** Receives the downloaded image, or the failure. */
    public interface DownloadListener {
        void onDownloadComplete(Bitmap bitmap);

        void onDownloadFailed();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(final String url) {
        HandlerFactory.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each give up after 15 seconds, which ends as a
                    // failure.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    InputStream in = connection.getInputStream();
                    // Returns null when the data is not a decodable image, and that is reported as
                    // a failure too.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception ignored) {
                    // Reported below as a failure.
                } finally {
                    // Released whether or not the read worked.
                    if (connection != null) connection.disconnect();
                }
                // Copied to a final local so the main-thread runnable can capture it.
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (result != null) {
                            listener.onDownloadComplete(result);
                        } else {
                            listener.onDownloadFailed();
                        }
                    }
                });
            }
        });
    }
}
