/*
 * Wraps one shared OkHttp client that sends asynchronous GET and form POST requests to the APM
 * server. The typed get and post entry points wrap an ApmCallback in an OkHttp Callback. That
 * Callback reads the ApmCallback's generic type argument, takes the zpData object out of the
 * server envelope and deserialises it with Gson before calling onSuccess. getAsync and postAsync
 * can also be called directly with a raw OkHttp Callback. Callbacks run later on OkHttp's
 * dispatcher threads, not on the caller's thread.
 */
package com.mitera.apm.common.net;

import android.util.Log;

import com.google.gson.Gson;
import com.mitera.apm.Apm;
import com.mitera.apm.common.util.Logger;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import org.json.JSONObject;

/**
 * @Description: OkHttp客户端
 */
public class HttpClient {
    /**
     * Built once in the static block, so every request in the process shares its connection pool
     * and timeouts.
     */
    private static final OkHttpClient client;

    static {
        final OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);

        // The interceptor comes from the Apm config. Any exception while reading it is printed and
        // swallowed, so the client is still built, just without that interceptor.
        try {
            final Interceptor networkInterceptor = Apm.getInstance().getConfig().getHttpClient();
            if (networkInterceptor != null) {
                builder.addNetworkInterceptor(networkInterceptor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        client = builder.build();
    }

    public static <Resp extends ApmResponse> void get(String url, Map<String, String> paramMap, ApmCallback<Resp> callback) {
        getAsync(url, paramMap, wrapCallback(callback));
    }

    public static <Resp extends ApmResponse> void post(String url, Map<String, String> paramMap, ApmCallback<Resp> callback) {
        postAsync(url, paramMap, wrapCallback(callback));
    }

    private static <Resp extends ApmResponse> Callback wrapCallback(final ApmCallback<Resp> callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Resolved on each response. Null means no concrete model was found; then the body
                // is only closed and onSuccess receives null.
                Class<Resp> respClass = resolveResponseClass(callback);
                if (respClass != null) { //使用具体的业务模型
                    // extractData returns null on a business error, a missing zpData or bad JSON,
                    // and Gson turns a null string into a null result, so onSuccess can still
                    // receive null here.
                    callback.onSuccess(call, new Gson().fromJson(extractData(response.body()), respClass));
                } else {
                    final ResponseBody body = response.body();
                    if (body != null) {
                        // Closing the unread body releases its connection.
                        body.close();
                    }
                    callback.onSuccess(call, null);
                }
            }
        };
    }

    /**
     * Tries the first generic interface, which fits an anonymous new ApmCallback<Foo>(){}, then
     * the generic superclass, which fits new EmptyApmCallback<Foo>(){}. A callback whose argument
     * is still a type variable or is itself parameterized fails both casts and yields null; the
     * exceptions are only logged.
     */
    private static <Resp extends ApmResponse> Class<Resp> resolveResponseClass(ApmCallback<Resp> callback) {
        Class<Resp> respClass = null;

        try {
            respClass =
                    (Class<Resp>) ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        } catch (Exception e) {
            Logger.e("HttpClient", e.getMessage());
        }

        if (respClass == null) {
            try {
                respClass = (Class<Resp>) ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            } catch (Exception e) {
                Logger.e("HttpClient", e.getMessage());
            }
        }

        return respClass;
    }

    /**
     * Reads the whole body as text, which also closes it. Example: {"code":0,"zpData":{"a":1}}
     * yields {"a":1}, while {"code":3,"message":"m"} logs m and yields null. A missing code reads
     * as 0 and counts as success, and a zpData that is not a JSON object yields null.
     */
    private static String extractData(ResponseBody body) throws IOException {
        String result = null;

        if (body != null) {
            final String bodyStr = body.string();
            if (bodyStr != null) {
                try {
                    final JSONObject withData = new JSONObject(bodyStr);
                    if (withData.optInt("code") != 0) { //请求业务错误
                        Logger.e("HttpClient", withData.optString("message"));
                    } else {
                        final JSONObject jo = withData.optJSONObject("zpData");
                        if (jo != null) {
                            result = jo.toString();
                        }
                    }
                } catch (Exception e) {
                    Logger.e("HttpClient", e.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * Appends each map entry to the parsed URL as an encoded query parameter. An unparseable URL
     * is only logged, and the callback is never called for it.
     */
    public static void getAsync(String url, Map<String, String> paramMap, Callback callback) {
        final HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            final HttpUrl.Builder urlBuilder = httpUrl.newBuilder();

            if (paramMap != null) {
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }

            final Request getRequest = new Request.Builder()
                    .url(urlBuilder.build())
                    .build();

            client.newCall(getRequest).enqueue(callback);
        } else {
            Log.e("HttpClient", "Invalid url: " + url);
        }
    }

    /**
     * Sends the map as a URL-encoded form body. Entries with a null value are left out, and a null
     * or empty map sends an empty form.
     */
    public static void postAsync(String url, Map<String, String> paramMap, Callback callback) {
        final FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (paramMap != null && paramMap.size() > 0) {
            final Set<String> keys = paramMap.keySet();
            for (String key : keys) {
                final String value = paramMap.get(key);
                if (value == null) {
                    continue;
                }
                formBodyBuilder.add(key, value);
            }
        }

        final FormBody body = formBodyBuilder.build();

        final Request postRequest = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(body)
                .build();

        client.newCall(postRequest).enqueue(callback);
    }
}
