/*
 * Posts a request body to the verification service on one shared OkHttp client and turns the
 * outcome into WeReq.WeCallback calls, each run on the main looper. post builds the full address
 * from Param.getBaseUrl(), posts onStart, enqueues the call, and then either parses the JSON reply
 * into the given type or sends the failure through deliverFailure. Every outcome ends with
 * onFinish, but onSuccess and onFailed are skipped once the WeReq is canceled.
 */
package com.webank.facenum.Request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.webank.mbank.wehttp.WeOkHttp;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends a verification request and reads the JSON reply; callbacks run on the main thread. */
final class FaceRequests {

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    private FaceRequests() {
    }

    /**
     * Built on first use and then reused; synchronized so that concurrent first calls still create
     * only one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            WeOkHttp http = new WeOkHttp();
            http.config().timeout(20, 20, 30);
            client = http.client();
        }
        return client;
    }

    /** Posts body to the service path url (relative to Param.getBaseUrl()). */
    static <T> void post(String url, RequestBody body, final Class<T> type, final WeReq.WeCallback<T> callback) {
        final String full = Param.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
        final WeReq req = new WeReq(full);
        // Posted before the call is enqueued, so onStart is queued on the main thread ahead of any
        // outcome runnable.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(req);
            }
        });
        Request request = new Request.Builder().url(full).post(body).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                WLogger.w("FaceRequests", full + " failed: " + e.getMessage());
                deliverFailure(req, -1, 0, e.getMessage(), e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx status reports the HTTP code itself with no exception; the
                        // body has already been read, and the finally block still closes the
                        // response.
                        deliverFailure(req, response.code(), 0, "HTTP " + response.code(), null, callback);
                        return;
                    }
                    // Gson throws on malformed JSON, which lands in the catch below; an empty body
                    // parses to null and reaches onSuccess as a null result.
                    final T result = GSON.fromJson(text, type);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!req.isCanceled()) {
                                callback.onSuccess(req, result);
                            }
                            callback.onFinish();
                        }
                    });
                } catch (Exception e) {
                    // Read or parse errors report -2, where network failures report -1; any other
                    // exception is wrapped so the callback always receives an IOException.
                    deliverFailure(req, -2, 0, "bad reply: " + e.getMessage(),
                            e instanceof IOException ? (IOException) e : new IOException(e), callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliverFailure(final WeReq req, final int code, final int subcode, final String msg,
                                           final IOException e, final WeReq.WeCallback<T> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!req.isCanceled()) {
                    callback.onFailed(req, code, subcode, msg, e);
                }
                callback.onFinish();
            }
        });
    }
}
