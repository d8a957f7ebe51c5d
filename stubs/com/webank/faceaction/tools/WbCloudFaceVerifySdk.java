// Stand-in for the WeBank (Tencent Cloud) face verification SDK (com.webank.faceaction, not served by
// Maven Central): face verification needs the camera and Tencent's service, neither of which this
// machine has, so the SDK login always fails with code "-1" and no verification starts.
package com.webank.faceaction.tools;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.faceaction.ui.FaceVerifyStatus;

import java.io.Serializable;

/** Logs in to the verification service, then runs a verification. */
public final class WbCloudFaceVerifySdk {

    /** The code reported when verification cannot run on this device. */
    public static final String NOT_AVAILABLE = "-1";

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
        public final boolean nickNameVerify;
        public final FaceVerifyStatus.Mode mode;
        public final boolean compareReturnPhoto;

        public InputData(String orderNo, String apiVersion, String userName, String idNo, String userIp,
                         String userLocation, String appId, String appVersion, String sign, String userId,
                         String extra, boolean nickNameVerify, FaceVerifyStatus.Mode mode, boolean compareReturnPhoto) {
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
            this.nickNameVerify = nickNameVerify;
            this.mode = mode;
            this.compareReturnPhoto = compareReturnPhoto;
        }
    }

    /** The result of init. */
    public interface FaceVerifyLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String code, String msg);
    }

    /** The result of a verification. */
    public interface FaceVerifyResultForSecureListener {
        void onFinish(int errorCode, boolean success, String faceCode, String faceMsg, String sign, Bundle signBundle);
    }

    /** Logs in with the bundle's "inputData"; here it always fails (no camera, no service). */
    public void init(Activity activity, Bundle data, final FaceVerifyLoginListener listener) {
        Object input = data == null ? null : data.getSerializable("inputData");
        inputData = input instanceof InputData ? (InputData) input : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginFailed(NOT_AVAILABLE, "face verification is not available on this device");
                }
            }
        });
    }

    /** Runs the verification; it cannot run here, so the result is a failure. */
    public void startActivityForSecurity(final FaceVerifyResultForSecureListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinish(-1, false, NOT_AVAILABLE, "face verification is not available on this device", null, null);
                }
            }
        });
    }

    public InputData getInputData() {
        return inputData;
    }
}
