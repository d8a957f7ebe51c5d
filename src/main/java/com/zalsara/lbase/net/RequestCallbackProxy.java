/*
 * Does the same null-safe forwarding for callbacks whose parse step gives an array of results
 * rather than one ApiResult. The wrapped callback is final and set once in the constructor.
 */
package com.zalsara.lbase.net;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Hands each callback on to the wrapped RequestCallback; with none wrapped, calls do nothing and
 * parsing yields null.
 */
public class RequestCallbackProxy implements RequestCallback {

    private final RequestCallback callback;

    public RequestCallbackProxy(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(Object request, int method, String url, Params params) {
        if (callback != null) {
            callback.onStart(request, method, url, params);
        }
    }

    @Override
    public Object[] onParseByChildThread(String json, HashMap<String, String> headers) throws JSONException, AutoLoginException {
        // Parse exceptions from the wrapped callback pass straight through. With no callback, the
        // caller gets null, not an empty array.
        return callback == null ? null : callback.onParseByChildThread(json, headers);
    }

    @Override
    public void onComplete(Object[] results) {
        if (callback != null) {
            callback.onComplete(results);
        }
    }

    @Override
    public void onFaild(Failed failed, Exception e) {
        // The Failed kind and exception are handed on unchanged.
        if (callback != null) {
            callback.onFaild(failed, e);
        }
    }

    @Override
    public void onLoginError() {
        if (callback != null) {
            callback.onLoginError();
        }
    }
}
