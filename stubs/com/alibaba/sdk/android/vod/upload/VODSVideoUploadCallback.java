// Stand-in for the Aliyun short-video upload SDK (com.alibaba.sdk.android.vod.upload, not served
// by Maven Central): the upload service cannot be reached from this machine, so every upload ends
// in onUploadFailed.
package com.alibaba.sdk.android.vod.upload;

/** Steps of one video and cover upload. */
public interface VODSVideoUploadCallback {

    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onSTSTokenExpried();

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();
}
