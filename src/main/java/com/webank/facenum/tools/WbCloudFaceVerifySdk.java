/*
 * Keeps the state of one digit-reading face verification in a process-wide singleton. init checks
 * the bundle's order data, copies it into Param for the request classes, clears the previous run's
 * digits and video, and reports the login result on the main thread. startActivityForSecurity
 * stores the result listener and opens FaceVerifyActivity, and it needs init to run first, because
 * the Intent is built from the context set there. TimeoutTimer reads the finished flag and the
 * listener so that a run ends only once.
 */
package com.webank.facenum.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.facenum.Request.Param;
import com.webank.facenum.ui.FaceVerifyActivity;
import com.webank.facenum.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;

import java.io.Serializable;

/**
 * Entry of the digit-reading face verification: init takes the order data (bundle key
 * "inputData"), startActivityForSecurity opens FaceVerifyActivity and the result comes back
 * through FaceVerifyResultForSecureListener.onFinish (errorCode 0 = passed).
 */
public final class WbCloudFaceVerifySdk {

    /** Result code when the two-minute limit of a verification runs out. */
    public static final int ERROR_TIMEOUT = 41000;

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    /**
     * Static, unlike the per-run fields, and init does not reset it; it keeps whatever setNetType
     * last stored.
     */
    private static String netType;

    private Context context;
    private InputData inputData;
    private FaceVerifyResultForSecureListener resultListener;
    /**
     * Volatile so that a write from any thread is seen by the TimeoutTimer runnable on the main
     * looper; once this is true, the timeout returns without calling the listener.
     */
    private volatile boolean finishedVerify;
    private String videoPath;
    private String lipString;
    private boolean showSuccessPage = true;
    private boolean showFailPage = true;
    /**
     * Stays "idCard" until a valid init sets it; an invalid init leaves the value from the last
     * valid one.
     */
    private String compareType = "idCard";
    private String srcPhotoType;
    private String srcPhotoString;
    private boolean encrypt;
    private String colorMode = "black";

    private WbCloudFaceVerifySdk() {
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The order and user data of one verification (put in the bundle as "inputData"). */
    public static class InputData implements Serializable {
        /**
         * Serializable so that the whole object can travel in the bundle under "inputData"; the
         * fields are final, so a run's data is fixed once built.
         */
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
        /**
         * May be null; getFaceMode then falls back to ADVANCED.
         */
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

    /** The result of a verification; signBundle holds "liveRate" and "similiraty". */
    public interface FaceVerifyResultForSecureListener {
        /**
         * TimeoutTimer calls this with ERROR_TIMEOUT, success false and a null code, sign and
         * bundle.
         */
        void onFinish(int errorCode, boolean success, String faceCode, String faceMsg, String sign, Bundle signBundle);
    }

    /**
     * Takes the bundle's "inputData" and keeps it for the requests. Without order number, app id,
     * user id or sign the login fails with code "-1".
     */
    public void init(Context context, Bundle data, final FaceVerifyLoginListener listener) {
        this.context = context;
        // A missing bundle, a missing key or a value of another type all leave inputData null,
        // which then fails validation.
        Object input = data == null ? null : data.getSerializable("inputData");
        inputData = input instanceof InputData ? (InputData) input : null;
        // Clears the per-run values so that a new verification never sees the previous run's
        // digits or video path.
        lipString = null;
        videoPath = null;
        finishedVerify = false;
        // apiVersion is not checked; a null one reaches Param.setVersion, which stores it as "".
        final boolean valid = inputData != null && !TextUtils.isEmpty(inputData.orderNo)
                && !TextUtils.isEmpty(inputData.appId) && !TextUtils.isEmpty(inputData.userId)
                && !TextUtils.isEmpty(inputData.sign);
        // Param is written only on valid input, so a failed init leaves the earlier order values
        // in place.
        if (valid) {
            Param.setAppId(inputData.appId);
            Param.setOrderNo(inputData.orderNo);
            Param.setUserId(inputData.userId);
            Param.setVersion(inputData.apiVersion);
            Param.setSign(inputData.sign);
            // Without an ID number the run is liveness only: idNo "" gives "none", and any
            // non-empty value gives "idCard".
            compareType = TextUtils.isEmpty(inputData.idNo) ? "none" : "idCard";
        }
        WLogger.d("WbCloudFaceVerifySdk", "init valid=" + valid);
        // The listener is always posted to the main looper, so even a caller on the main thread
        // gets the result only after init returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (valid) {
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed("-1", "传入参数有误");
                }
            }
        });
    }

    /** Opens the verification screen; the listener gets the result. */
    public void startActivityForSecurity(FaceVerifyResultForSecureListener listener) {
        this.resultListener = listener;
        // Cleared here as well as in init, so that a second run started without a new init is not
        // treated as already finished by TimeoutTimer.
        finishedVerify = false;
        Intent intent = new Intent(context, FaceVerifyActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public FaceVerifyResultForSecureListener getFaceVerifyResultForSecureListener() {
        return resultListener;
    }

    public void setIsFinishedVerify(boolean finished) {
        this.finishedVerify = finished;
    }

    public boolean isFinishedVerify() {
        return finishedVerify;
    }

    public static void setNetType(String type) {
        netType = type;
    }

    public static String getNetType() {
        return netType;
    }

    public boolean isShowSuccessPage() {
        return showSuccessPage;
    }

    public boolean isShowFailPage() {
        return showFailPage;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getLipString() {
        return lipString;
    }

    public void setLipString(String lipString) {
        this.lipString = lipString;
    }

    /** "sourceImage" (compare with an uploaded photo), "none" (liveness only) or "idCard". */
    public String getCompareType() {
        return compareType;
    }

    public String getSrcPhotoType() {
        return srcPhotoType;
    }

    public String getSrcPhotoString() {
        return srcPhotoString;
    }

    /** True when name and ID number were given. */
    public boolean isHasUserInfo() {
        // Both the name and the ID number must be non-empty; either one alone gives false.
        return inputData != null && !TextUtils.isEmpty(inputData.userName) && !TextUtils.isEmpty(inputData.idNo);
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    /** "white" or "black" (default). */
    public String getColorMode() {
        return colorMode;
    }

    public FaceVerifyStatus.Mode getFaceMode() {
        // Falls back to ADVANCED before init, after an invalid init, or when the input has no
        // mode.
        return inputData != null && inputData.mode != null ? inputData.mode : FaceVerifyStatus.Mode.ADVANCED;
    }

    public InputData getInputData() {
        return inputData;
    }
}
