// Stand-in for the WeBank (Tencent Cloud) face verification SDK (com.webank.facelight, not served by
// Maven Central): face verification needs the camera and Tencent's service, neither of which this
// machine has, so the SDK login always fails (domain WBFaceErrorDomainNativeProcess, code "-1").
package com.webank.facelight.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

/** Logs in to the verification service, then runs a verification. */
public final class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private InputData inputData;

    private WbCloudFaceVerifySdk() {
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The order and user data of one verification (put in the bundle as "inputData"). */
    public static class InputData implements Serializable {
        public final String orderNo;
        public final String apiVersion;
        public final String userName;
        public final String idNo;
        public final String userIp;
        public final String userLocation;
        public final String appId;
        public final String appVersion;
        public final String sign;
        public final String userId;
        public final String extra;
        public final FaceVerifyStatus.Mode mode;
        public final boolean compareReturnPhoto;

        public InputData(String orderNo, String apiVersion, String userName, String idNo, String userIp,
                         String userLocation, String appId, String appVersion, String sign, String userId,
                         String extra, FaceVerifyStatus.Mode mode, boolean compareReturnPhoto) {
            this.orderNo = orderNo;
            this.apiVersion = apiVersion;
            this.userName = userName;
            this.idNo = idNo;
            this.userIp = userIp;
            this.userLocation = userLocation;
            this.appId = appId;
            this.appVersion = appVersion;
            this.sign = sign;
            this.userId = userId;
            this.extra = extra;
            this.mode = mode;
            this.compareReturnPhoto = compareReturnPhoto;
        }
    }

    private static WbFaceError notAvailable() {
        return new WbFaceError(WbFaceError.WBFaceErrorDomainNativeProcess, "-1",
                "face verification is not available", "this device has no camera or face service");
    }

    /** Logs in with the bundle's "inputData"; here it always fails. */
    public void init(Context context, Bundle data, final WbCloudFaceVeirfyLoginListner listener) {
        Object input = data == null ? null : data.getSerializable("inputData");
        inputData = input instanceof InputData ? (InputData) input : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginFailed(notAvailable());
                }
            }
        });
    }

    /** Runs the verification; it cannot run here, so the result is a failure. */
    public void startWbFaceVeirifySdk(Activity activity, final WbCloudFaceVeirfyResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    WbFaceVerifyResult result = new WbFaceVerifyResult();
                    result.setSuccess(false);
                    result.setError(notAvailable());
                    listener.onFinish(result);
                }
            }
        });
    }

    public InputData getInputData() {
        return inputData;
    }
}
