package com.zalsara.lbase.net;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Callbacks of a request whose answer is parsed into an array of results.
 */
public interface RequestCallback {

    /** The request starts; method is the ordinal of the request method. */
    void onStart(Object request, int method, String url, Params params);

    /** Parses the answer text on the network thread. */
    Object[] onParseByChildThread(String json, HashMap<String, String> headers) throws JSONException, AutoLoginException;

    /** The parsed results, on the main thread. */
    void onComplete(Object[] results);

    /** The request failed, on the main thread. */
    void onFaild(Failed failed, Exception e);

    /** The answer said the sign-in is no longer valid. */
    void onLoginError();
}
