package com.zalsara.lbase.net;

import com.zalsara.lbase.net.result.ApiResult;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Callbacks of a request whose answer is parsed into one ApiResult.
 */
public interface ApiRequestCallback {

    /** The request starts; method is the ordinal of the request method. */
    void onStart(Object request, int method, String url, Params params);

    /** Parses the answer text on the network thread. */
    ApiResult onParseByChildThread(String json, HashMap<String, String> headers) throws JSONException, AutoLoginException;

    /** The parsed result, on the main thread. */
    void onComplete(ApiResult result);

    /** The request failed, on the main thread. */
    void onFailed(Failed failed, Exception e);

    /** The answer said the sign-in is no longer valid. */
    void onLoginError();
}
