/*
 * Lets a request driver call every hook of an ApiRequestCallback that may be absent, with no null
 * checks of its own. The wrapped callback is final and set once in the constructor, so it cannot
 * be swapped later.
 */
package com.zalsara.lbase.net;

import com.zalsara.lbase.net.result.ApiResult;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Hands each callback on to the wrapped ApiRequestCallback; with none wrapped, calls do nothing
 * and parsing yields null.
 */
public class ApiRequestCallbackProxy implements ApiRequestCallback {

    private final ApiRequestCallback callback;

    public ApiRequestCallbackProxy(ApiRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(Object request, int method, String url, Params params) {
        if (callback != null) {
            callback.onStart(request, method, url, params);
        }
    }

    @Override
    public ApiResult onParseByChildThread(String json, HashMap<String, String> headers) throws JSONException, AutoLoginException {
        // A JSONException or AutoLoginException thrown by the wrapped parser is not caught here;
        // it reaches this method's caller unchanged.
        return callback == null ? null : callback.onParseByChildThread(json, headers);
    }

    @Override
    public void onComplete(ApiResult result) {
        if (callback != null) {
            callback.onComplete(result);
        }
    }

    @Override
    public void onFailed(Failed failed, Exception e) {
        // The Failed kind and exception are handed on exactly as given.
        if (callback != null) {
            callback.onFailed(failed, e);
        }
    }

    @Override
    public void onLoginError() {
        if (callback != null) {
            callback.onLoginError();
        }
    }
}
