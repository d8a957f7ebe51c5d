package com.webank.facenum.Request;

import com.webank.mbank.wehttp.WeReq;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Asks the service for the four digits ("lips") the user reads aloud. */
public final class GetAvdFaceLips {

    private GetAvdFaceLips() {
    }

    /** The reply: code "0" means result holds the digits. */
    public static class GetAvdFaceLipsResponse implements Serializable {
        public String code;
        public String msg;
        public Result result;
    }

    /** The digits to read. */
    public static class Result implements Serializable {
        public String lips;
    }

    /**
     * Posts the order data with the compare type; loading is "1" when the user waits on a loading
     * dialog, else "0".
     */
    public static void requestExec(String url, String compareType, String loading, boolean encrypt,
                                   boolean hasUserInfo, WeReq.WeCallback<GetAvdFaceLipsResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("appId", Param.getAppId());
        body.put("orderNo", Param.getOrderNo());
        body.put("userId", Param.getUserId());
        body.put("version", Param.getVersion());
        body.put("compareType", compareType);
        body.put("isLoading", loading);
        body.put("encrypt", encrypt);
        body.put("hasUserInfo", hasUserInfo);
        FaceRequests.post(url, RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(body)), GetAvdFaceLipsResponse.class, callback);
    }
}
