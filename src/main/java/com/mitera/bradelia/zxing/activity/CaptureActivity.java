/*
 * Hosts the camera preview for code scanning. onCreate stacks a full-screen SurfaceView under a
 * ViewfinderView overlay and listens for the surface. The camera opens only once a surface exists:
 * from surfaceCreated when the screen first shows, or from onResume when the surface survived a
 * pause. A CaptureActivityHandler is then created. onPause tears the handler down and closes the
 * camera, and subclasses receive decoded codes through handleDecode.
 */
package com.mitera.bradelia.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.mitera.bradelia.zxing.camera.CameraManager;
import com.mitera.bradelia.zxing.decoding.CaptureActivityHandler;
import com.mitera.bradelia.zxing.view.ViewfinderView;

/**
 * A screen that shows the camera and decodes the QR codes it sees. Subclasses say what to do
 * with a decoded code in {@link #handleDecode(Result)}.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any CameraManager.get() call here; repeated calls keep the first
        // instance.
        CameraManager.init(getApplication());
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        viewfinderView = new ViewfinderView(this, null);
        root.addView(viewfinderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Without this callback surfaceCreated never fires, and the camera is never opened on
        // first launch.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the surface usually does not exist yet, so opening waits for
        // surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            // Cleared so that the next initCamera builds a fresh handler.
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            Log.w(TAG, "camera not available", e);
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, null, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice for the same surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops onResume from opening the camera on a surface that is gone.
        hasSurface = false;
    }

    /** The overlay that marks the viewfinder. */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /** The handler of the capture state machine, or null while the camera is off. */
    public Handler getHandler() {
        return handler;
    }

    /** Draws the viewfinder afresh. */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /** A code was decoded. */
    public abstract void handleDecode(Result result);
}
