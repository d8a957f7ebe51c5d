/*
 * Builds the multipart upload of a recorded verification video, filled with the order values from
 * Param, and posts it through FaceRequests, which parses the reply into GetResultAvdModeResponse.
 * Both requestExec overloads start from base, which adds the shared fields and the video part, and
 * then add their own compare fields.
 */
package com.webank.facenum.Request;

import android.text.TextUtils;

import com.webank.mbank.wehttp.WeReq;

import java.io.File;
import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Uploads the recorded video and gets the liveness / compare verdict. */
public final class GetFaceCompareResultAvdMode {

    private GetFaceCompareResultAvdMode() {
    }

    /** The reply: code "0" means the verification passed. */
    public static class GetResultAvdModeResponse implements Serializable {
        public String code;
        public String msg;
        public Result result;
    }

    /** Verdict details: sign of the result, "retry" ("0" = no retry allowed) and the scores. */
    public static class Result implements Serializable {
        public String sign;
        public String retry;
        public String liveRate;
        public String similarity;
    }

    /** Upload compared with a source photo (compareType "sourceImage"). */
    public static void requestExec(String url, String srcPhotoType, String srcPhotoString, boolean hasUserInfo,
                                   String videoPath, WeReq.WeCallback<GetResultAvdModeResponse> callback) {
        MultipartBody.Builder body = base(videoPath)
                .addFormDataPart("compareType", "sourceImage")
                .addFormDataPart("hasUserInfo", String.valueOf(hasUserInfo));
        // Each photo part is sent only when its value is non-null; otherwise the form leaves it
        // out.
        if (srcPhotoType != null) {
            body.addFormDataPart("srcPhotoType", srcPhotoType);
        }
        if (srcPhotoString != null) {
            body.addFormDataPart("srcPhotoString", srcPhotoString);
        }
        FaceRequests.post(url, body.build(), GetResultAvdModeResponse.class, callback);
    }

    /** Upload for the other compare types ("none" = liveness only). */
    public static void requestExec(String url, String compareType, String videoPath, boolean encrypt,
                                   WeReq.WeCallback<GetResultAvdModeResponse> callback) {
        MultipartBody.Builder body = base(videoPath)
                .addFormDataPart("compareType", compareType == null ? "" : compareType)
                .addFormDataPart("encrypt", String.valueOf(encrypt));
        FaceRequests.post(url, body.build(), GetResultAvdModeResponse.class, callback);
    }

    private static MultipartBody.Builder base(String videoPath) {
        // Param's setters turn null into "", so these shared parts never get a null value;
        // csrfToken goes out as "" until one is set.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appId", Param.getAppId())
                .addFormDataPart("orderNo", Param.getOrderNo())
                .addFormDataPart("userId", Param.getUserId())
                .addFormDataPart("version", Param.getVersion())
                .addFormDataPart("csrfToken", Param.getCsrfToken());
        // The file is attached as video/mp4 under its own name only when the path is non-empty and
        // the file exists; otherwise "video" is sent as an empty text field, so the part is always
        // present.
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
            File video = new File(videoPath);
            body.addFormDataPart("video", video.getName(), RequestBody.create(MediaType.get("video/mp4"), video));
        } else {
            body.addFormDataPart("video", "");
        }
        return body;
    }
}
