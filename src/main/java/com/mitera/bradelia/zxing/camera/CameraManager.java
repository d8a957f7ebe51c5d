package com.mitera.bradelia.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Runs the back camera for the code scanner: opens it on a preview surface, starts and stops the
 * preview, and hands single preview frames and auto-focus results to handlers as messages.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();
    private static CameraManager instance;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Point previewSize;
    private Handler previewHandler;
    private int previewMessage;
    private Handler focusHandler;
    private int focusMessage;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Makes the manager; call once before {@link #get()}. */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return instance;
    }

    /** Opens the camera on the surface. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = new Point(size.width, size.height);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            focusHandler = null;
            previewing = false;
        }
    }

    /**
     * Hands the next preview frame to the handler: message what = message, arg1/arg2 = width and
     * height, obj = the frame bytes.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback((data, cam) -> {
                Handler target = previewHandler;
                previewHandler = null;
                if (target != null && previewSize != null) {
                    target.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
                } else {
                    Log.d(TAG, "preview frame without a handler");
                }
            });
        }
    }

    /** Focuses once and then sends the message (obj = whether focus succeeded) to the handler. */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            focusHandler = handler;
            focusMessage = message;
            try {
                camera.autoFocus((success, cam) -> {
                    Handler target = focusHandler;
                    focusHandler = null;
                    if (target != null) {
                        target.sendMessageDelayed(target.obtainMessage(focusMessage, success), 1500L);
                    }
                });
            } catch (RuntimeException e) {
                Log.w(TAG, "auto focus failed", e);
            }
        }
    }

    /** The part of the frame inside the viewfinder, ready for decoding. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect(width, height);
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    /** The centred square of the frame that the viewfinder marks. */
    public Rect getFramingRect(int width, int height) {
        int side = Math.min(width, height) * 3 / 4;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public Context getContext() {
        return context;
    }
}
