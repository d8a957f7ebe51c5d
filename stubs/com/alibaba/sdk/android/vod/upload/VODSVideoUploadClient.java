// Stand-in for the Aliyun short-video upload SDK (com.alibaba.sdk.android.vod.upload, not served
// by Maven Central): the upload service cannot be reached from this machine, so every upload ends
// in onUploadFailed.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

/** Uploads a video with its cover image. */
public interface VODSVideoUploadClient {

    void init();

    void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback);

    void cancel();

    void release();
}
