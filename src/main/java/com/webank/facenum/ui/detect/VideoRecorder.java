/*
 * Opening the camera picks the camera facing the wanted side, prefers a 640x480 preview, rotates
 * the display to portrait and wires up the detector. startPreview then attaches the surface and a
 * frame callback, and startRecord and stopRecord unlock the camera to a MediaRecorder and lock it
 * back. releaseCamera tears all of this down. startPreview runs from surfaceCreated and also when
 * called directly, returning early until the surface is valid. Failures that stop opening,
 * previewing or recording go through notifyError, and the static recordStopped flag tells every
 * instance whether a recording is running.
 */
package com.webank.facenum.ui.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.webank.facenum.ui.FaceVerifyStatus;
import com.webank.facenum.ui.component.PreviewFrameLayout;
import com.webank.normal.tools.WLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Opens the (front) camera, shows its preview, hands preview frames to FaceDetector while the
 * status is FINDFACE and records the reading as an MP4 video. Failures reach the callback as
 * RecorderError codes: -1/-2 camera cannot open, -10 recording failed, -20 recorder cannot start,
 * -21 no audio, -40 no picture, -50 file too big, -60 camera lost while reconnecting.
 */
public class VideoRecorder {

    /** What the camera and the recorder report. */
    public interface RecorderCallback {
        void onCameraOpened();

        /**
         * Receives the 1/8-scaled still from resetCamera before the camera is closed.
         */
        void onBlurImage(Bitmap bitmap);

        /**
         * Called directly from notifyError, on whichever thread hit the failure.
         */
        void onError(RecorderError error);
    }

    /** A failure code and its description. */
    public static class RecorderError {
        private final int code;
        private final String message;

        public RecorderError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Static, so it is shared by every VideoRecorder; it starts true, turns false only after
     * MediaRecorder.start() succeeds and turns true again in stopRecord.
     */
    private static volatile boolean recordStopped = true;

    /** The tip line the detector writes its hints to. */
    public TextView commandText;
    /** The preview whose border the detector colours. */
    public PreviewFrameLayout previewLayout;

    private final Context context;
    private final RecorderCallback callback;
    private final boolean frontCamera;
    private final boolean withAudio;
    private final FaceVerifyStatus status;
    /**
     * Created on the first successful openCamera and dropped by releaseCamera, so a reopened
     * camera gets a fresh detector.
     */
    private FaceDetector detector;
    private FaceVerifyStatus.Mode faceMode;
    private Camera camera;
    /**
     * Stays -1 until openCamera picks a camera.
     */
    private int cameraId = -1;
    private SurfaceHolder holder;
    private MediaRecorder mediaRecorder;
    private String mediaFilePath;
    private int previewWidth;
    private int previewHeight;
    /**
     * The newest preview frame, which lastFrameBitmap decodes as NV21 to make the blurred still.
     */
    private byte[] lastFrame;
    /**
     * Keeps startPreview from starting twice and stopPreview from stopping a preview that never
     * started.
     */
    private boolean previewing;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder h) {
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder h) {
            // The preview cannot outlive its surface, so it stops here; the camera stays open and
            // surfaceCreated starts the preview again.
            stopPreview();
        }
    };

    public VideoRecorder(Context context, RecorderCallback callback, boolean frontCamera, boolean withAudio,
                         FaceVerifyStatus status) {
        this.context = context;
        this.callback = callback;
        this.frontCamera = frontCamera;
        this.withAudio = withAudio;
        this.status = status;
    }

    /** True when no recording is running. */
    public static boolean isRecordStopped() {
        return recordStopped;
    }

    public void setFaceMode(FaceVerifyStatus.Mode mode) {
        this.faceMode = mode;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    /**
     * Moves the surface callback from the old holder to the new one, so only the current surface
     * starts and stops the preview.
     */
    public void setSurfaceHolder(SurfaceHolder holder) {
        if (this.holder != null) {
            this.holder.removeCallback(surfaceCallback);
        }
        this.holder = holder;
        if (holder != null) {
            holder.addCallback(surfaceCallback);
        }
    }

    /** Reports a failure to the callback. */
    public void notifyError(int code, String message) {
        WLogger.e("VideoRecorder", "error " + code + ": " + message);
        if (callback != null) {
            callback.onError(new RecorderError(code, message));
        }
    }

    /**
     * Returns true at once when a camera is already open. Otherwise it opens, configures and wires
     * the camera, then calls onCameraOpened; on each failure path the callback has already been
     * told before false is returned.
     */
    private boolean openCamera() {
        if (camera != null) {
            return true;
        }
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            notifyError(-1, "no camera on this device");
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int wanted = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // When no camera faces the wanted side, camera 0 is used instead of failing.
        cameraId = 0;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        try {
            // Camera.open throws when the camera is busy or not permitted, and that case joins the
            // null check below.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            notifyError(-1, "camera cannot be opened");
            return false;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = choosePreviewSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                camera.setParameters(params);
            }
            // Reads back the size the camera actually accepted, because setParameters is skipped
            // when no sizes are listed; a null falls back to 640x480, which the detector and the
            // recorder then use.
            Camera.Size actual = camera.getParameters().getPreviewSize();
            previewWidth = actual == null ? 640 : actual.width;
            previewHeight = actual == null ? 480 : actual.height;
            // Rotates only the on-screen preview; frames passed to the callback keep the landscape
            // size previewWidth x previewHeight.
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            // Releasing here also drops the detector, so the next open starts from scratch.
            releaseCamera();
            notifyError(-2, "camera parameters failed: " + e.getMessage());
            return false;
        }
        if (detector == null) {
            detector = new FaceDetector(context);
            detector.initDetector();
        }
        // Status, views and size are handed over on every open, so commandText and previewLayout
        // must be set before the camera opens to reach the detector.
        detector.setStatus(status);
        detector.setViews(previewLayout, commandText);
        detector.setPreviewSize(previewWidth, previewHeight);
        if (callback != null) {
            callback.onCameraOpened();
        }
        return true;
    }

    /** 640x480 when offered, else the first size. */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Example: sizes 1280x720 and 640x480 give 640x480, while 1280x720 and 960x540 give
        // 1280x720, the first listed.
        for (Camera.Size s : sizes) {
            if (s.width == 640 && s.height == 480) {
                return s;
            }
        }
        return sizes.get(0);
    }

    /** Opens the camera when needed and starts the preview on the surface. */
    public void startPreview() {
        // openCamera comes first so that a call with a closed camera opens it; if the open fails,
        // the error has already been reported.
        if (!openCamera() || previewing) {
            return;
        }
        // Before the surface exists this returns quietly, and surfaceCreated calls startPreview
        // again once it does.
        if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    // Kept for every frame, whatever the step, so a still is available whenever
                    // the camera is reset.
                    lastFrame = data;
                    // Only FINDFACE frames go to the detector, so it stops getting frames as soon
                    // as the status moves on.
                    if (detector != null && status != null
                            && status.getCurrentStep() == FaceVerifyStatus.State.FINDFACE) {
                        detector.detectAsync(data, previewWidth, previewHeight);
                    }
                }
            });
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            // A failed preview reports code -1, the same code as a camera that cannot open.
            notifyError(-1, "preview failed: " + e.getMessage());
        }
    }

    private void stopPreview() {
        if (camera != null && previewing) {
            try {
                // The frame callback is removed first so no frame reaches the detector after the
                // preview stops.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                WLogger.w("VideoRecorder", "stopPreview: " + e.getMessage());
            }
        }
        // Cleared even when there is no camera or stopping threw, so the next startPreview tries
        // again.
        previewing = false;
    }

    /** Starts recording the camera (and microphone) to a new file under files/WebankVideo. */
    public void startRecord() {
        if (camera == null) {
            notifyError(-20, "no camera to record");
            return;
        }
        File dir = new File(context.getFilesDir(), "WebankVideo");
        if (!dir.exists() && !dir.mkdirs()) {
            notifyError(-10, "cannot create video dir");
            return;
        }
        // The file is named from the current time in milliseconds, giving each recording its own
        // file; getMediaFilePath returns it.
        mediaFilePath = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getPath();
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder.setCamera needs an unlocked camera, and releaseRecorder locks it again
            // on every exit path.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            if (withAudio) {
                try {
                    // A microphone that cannot be opened ends the attempt with -21 rather than
                    // recording video alone.
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                } catch (RuntimeException e) {
                    releaseRecorder();
                    notifyError(-21, "no audio: " + e.getMessage());
                    return;
                }
            }
            // MediaRecorder requires sources before the output format and the format before the
            // encoders, so this order cannot be shuffled.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (withAudio) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // The video keeps the landscape preview size and is turned by the orientation hint:
            // 270 degrees for the front camera, 90 for the back.
            mediaRecorder.setVideoSize(previewWidth, previewHeight);
            // 1000 * 1000 = 1,000,000 bits per second, so about 1 Mbit/s.
            mediaRecorder.setVideoEncodingBitRate(1000 * 1000);
            mediaRecorder.setOrientationHint(frontCamera ? 270 : 90);
            mediaRecorder.setOutputFile(mediaFilePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Changed only after start() returns, so a failed start leaves the flag as it was.
            recordStopped = false;
        } catch (IOException | RuntimeException e) {
            // The recorder is released and the camera relocked before the error is reported, so
            // the preview camera stays usable.
            releaseRecorder();
            notifyError(-20, "recorder cannot start: " + e.getMessage());
        }
    }

    /** Stops the recording; the file is complete once isRecordStopped() is true. */
    public void stopRecord() {
        if (mediaRecorder != null) {
            try {
                // stop() can throw, for example right after start; the failure is only logged and
                // release still runs.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                WLogger.w("VideoRecorder", "stop failed: " + e.getMessage());
            }
        }
        releaseRecorder();
        // Set after release even when stop() threw.
        recordStopped = true;
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset() comes before release() so the recorder is back in its idle state when freed.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
                // the camera was not unlocked
            }
        }
    }

    /** Closes and reopens the camera; the last frame is shown blurred meanwhile. */
    public void resetCamera() {
        // Taken before the camera is released; with no frame yet, no still is sent.
        Bitmap still = lastFrameBitmap();
        if (still != null && callback != null) {
            callback.onBlurImage(still);
        }
        releaseCamera();
        // startPreview reopens the camera through openCamera with a new detector, or waits for
        // surfaceCreated if the surface is not valid.
        startPreview();
    }

    /** The last preview frame as a small (1/8) bitmap, or null. */
    private Bitmap lastFrameBitmap() {
        byte[] frame = lastFrame;
        if (frame == null || previewWidth <= 0 || previewHeight <= 0) {
            return null;
        }
        try {
            YuvImage yuv = new YuvImage(frame, ImageFormat.NV21, previewWidth, previewHeight, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The frame is compressed to JPEG at quality 60 and decoded with inSampleSize 8, so a
            // 640x480 frame becomes an 80x60 bitmap.
            yuv.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 60, out);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 8;
            byte[] jpeg = out.toByteArray();
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, opts);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stops any recording and the preview and frees the camera and the detector. */
    public void releaseCamera() {
        if (mediaRecorder != null) {
            // stopRecord runs first so the recorder lets go of the camera and relocks it before
            // the camera is released.
            stopRecord();
        }
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (detector != null) {
            // The detector lives only as long as the camera, and openCamera creates a new one.
            detector.release();
            detector = null;
        }
    }
}
