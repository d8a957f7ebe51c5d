// Stand-in for Tencent Youtu face liveness detection (com.tencent.youtulivecheck, native, not
// served by Maven Central): a camera/face device service. No face detector runs on this machine,
// so no frame ever yields a face (DoDetectionProcess returns null).
package com.tencent.youtulivecheck;

import android.graphics.Bitmap;

/** Finds a face in camera frames and keeps the best photo of it. */
public class YoutuLiveCheck {

    private static String modelDir;

    /** Where a frame's face was found and how good the shot is. */
    public static class FaceStatus {
        public int x;
        public int y;
        public int w;
        public int h;
        public float pitch;
        public float yaw;
        public float roll;
        public float illumination_score;
        public float blur_score;
        /** 1 when this frame is good enough to keep as the face photo. */
        public int save_photo;
    }

    /** Loads the models from modelDir. */
    public static boolean Init(String dir) {
        modelDir = dir;
        return true;
    }

    public static String getModelDir() {
        return modelDir;
    }

    public boolean DoDetectionInit() {
        return true;
    }

    /** The face in a camera frame, or null when none is found (always, here). */
    public FaceStatus DoDetectionProcess(byte[] yuvData, int width, int height, boolean isFrontCamera) {
        return null;
    }

    /** The best face photo kept so far, or null. */
    public Bitmap GetResultImage() {
        return null;
    }

    public void DoDetectionRelease() {
    }
}
