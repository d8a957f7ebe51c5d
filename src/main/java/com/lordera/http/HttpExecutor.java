package com.lordera.http;

import com.lordera.http.api.ApiRequest;
import com.lordera.http.api.DownloadRequest;
import com.lordera.http.config.HttpConfig;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Runs requests on one shared OkHttp client, built on first use from HttpConfig (timeouts and
 * interceptors, e.g. the reply decoder).
 */
public class HttpExecutor {

    private static volatile OkHttpClient client;
    private static final Set<Call> calls = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private HttpExecutor() {
    }

    /** Sends an API request; its callback gets the reply. */
    public static void execute(ApiRequest<?> request) {
        request.start();
    }

    /** Starts a file download. */
    public static void execute(DownloadRequest request) {
        request.start();
    }

    /** Cancels every call still running, e.g. on logout. */
    public static void cancelAll() {
        Call[] running;
        synchronized (calls) {
            running = calls.toArray(new Call[0]);
            calls.clear();
        }
        for (Call call : running) {
            call.cancel();
        }
    }

    /** The shared client. */
    public static OkHttpClient getClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (HttpExecutor.class) {
                c = client;
                if (c == null) {
                    HttpConfig config = HttpConfig.getInstance();
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(config.connectTimeoutMs, TimeUnit.MILLISECONDS)
                            .readTimeout(config.readTimeoutMs, TimeUnit.MILLISECONDS)
                            .writeTimeout(config.writeTimeoutMs, TimeUnit.MILLISECONDS);
                    for (Interceptor interceptor : config.interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                    c = builder.build();
                    client = c;
                }
            }
        }
        return c;
    }

    /** Keeps a running call so that cancelAll can reach it. */
    public static void track(Call call) {
        calls.add(call);
    }
}
