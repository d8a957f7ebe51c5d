package com.webank.facenum.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.webank.normal.tools.WLogger;

/**
 * The time limit of one verification. When it runs out before the verification has ended, the
 * result listener gets ERROR_TIMEOUT and the verification counts as finished.
 */
public class TimeoutTimer {

    private final long timeoutMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable expire = new Runnable() {
        @Override
        public void run() {
            WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
            if (sdk.isFinishedVerify()) {
                return;
            }
            WLogger.w("TimeoutTimer", "verification timed out");
            sdk.setIsFinishedVerify(true);
            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                sdk.getFaceVerifyResultForSecureListener().onFinish(WbCloudFaceVerifySdk.ERROR_TIMEOUT, false,
                        null, "验证超时", null, null);
            }
        }
    };

    public TimeoutTimer(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /** (Re)starts the countdown. */
    public void start(Context context) {
        handler.removeCallbacks(expire);
        handler.postDelayed(expire, timeoutMillis);
    }

    public void cancel() {
        handler.removeCallbacks(expire);
    }
}
