package com.lordera.http.config;

import com.lordera.config.AppInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

import org.json.JSONObject;

/**
 * Process-wide settings of the network layer, filled once at start-up (see ApiInitializer).
 */
public class HttpConfig {

    private static final HttpConfig instance = new HttpConfig();

    /** Gets reports of replies the layer could not handle, e.g. "response_no_json". */
    public Reporter reporter;

    /** Supplies the common parameters every API request carries; may be null. */
    public AppInfo appInfo;

    /** Interceptors added to the shared client, in order, e.g. the reply decoder. */
    public final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    /** Where batch requests that name no url go (set at start-up). */
    public String batchUrl;

    /** Connect, read and write timeouts of the shared client, in milliseconds. */
    public long connectTimeoutMs = 15000L;
    public long readTimeoutMs = 30000L;
    public long writeTimeoutMs = 30000L;

    private HttpConfig() {
    }

    public static HttpConfig getInstance() {
        return instance;
    }

    /**
     * Receives reports of failed replies: a type such as "response_no_json" and its details.
     */
    public interface Reporter {
        void report(String type, JSONObject params);
    }
}
