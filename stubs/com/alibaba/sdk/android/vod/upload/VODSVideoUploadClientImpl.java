// Stand-in for the Aliyun short-video upload SDK (com.alibaba.sdk.android.vod.upload, not served
// by Maven Central): the upload service cannot be reached from this machine, so every upload ends
// in onUploadFailed.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

/** Reports every upload as failed (code "UploadServiceUnavailable"). */
public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    public static final String ERROR_NOT_AVAILABLE = "UploadServiceUnavailable";

    private final Handler main = new Handler(Looper.getMainLooper());

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
    }

    @Override
    public void uploadWithVideoAndImg(VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onUploadFailed(ERROR_NOT_AVAILABLE, "video upload is not available on this device");
                }
            }
        });
    }

    @Override
    public void cancel() {
        main.removeCallbacksAndMessages(null);
    }

    @Override
    public void release() {
        main.removeCallbacksAndMessages(null);
    }
}
