/*
 * Stand-in for the phone's camera (android.hardware.Camera), a device that these machines lack.
 * The host (Robolectric) loads this shadow in place of its own camera shadow: it is named in
 * src/test/resources/robolectric.properties, which the start command and every test read. The
 * host has cameras only where a run or test adds them (ShadowCamera.addCameraInfo). While its
 * preview runs, it hands the preview callback a blank (black) NV21 frame of the preview size every
 * 100 ms on the main thread, as a camera facing nothing does: no frame ever holds a face.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

@Implements(Camera.class)
public class ShadowBlankCamera extends ShadowCamera {

    /** Time between two preview frames (ms). */
    public static final long FRAME_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!isPreviewing() || isReleased()) {
                return;
            }
            Camera.Size size = getParameters().getPreviewSize();
            int width = size == null ? 640 : size.width;
            int height = size == null ? 480 : size.height;
            byte[] data = new byte[width * height * 3 / 2];
            // NV21 black: luma 0, chroma at the middle value.
            Arrays.fill(data, width * height, data.length, (byte) 128);
            invokePreviewCallback(data);
            handler.postDelayed(this, FRAME_MS);
        }
    };

    /** Starts the preview and its frames. */
    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MS);
    }
}
