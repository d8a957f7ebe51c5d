package com.mitera.bradelia.module.boss.callback;

/**
 * A view of a post that holds media to upload (images or a video).
 */
public interface MediaUploadView {

    /**
     * The media type code of the post (2 is a video).
     */
    int getMediaType();

    /**
     * Drops the chosen media.
     */
    void clear();

    /**
     * Uploads the chosen media, reporting through the callback.
     */
    void startUpload(UploadCallback callback);

    /**
     * Progress of an upload: onStart, then onProgress (0..100), then onFinish on success or failure.
     */
    interface UploadCallback {

        void onStart();

        void onProgress(int progress);

        void onFinish();
    }
}
