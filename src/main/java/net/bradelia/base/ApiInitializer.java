package net.bradelia.base;

import android.app.Application;

import com.mitera.bradelia.base.NetworkParamsProvider;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.HttpConfig;
import com.lordera.http.config.JsonParseErrorListener;

import org.json.JSONObject;

/**
 * Sets up the network layer once at start-up: the common parameters (NetworkParamsProvider),
 * the reply decoder, the batch url, and where reports of non-JSON replies go.
 */
public class ApiInitializer {

    private static volatile boolean initialized;

    private ApiInitializer() {
    }

    /**
     * A second call only replaces the listener. Non-JSON replies reach the listener with the
     * request url and the report (url and raw result).
     */
    public static synchronized void init(Application application, final JsonParseErrorListener listener) {
        HttpConfig config = HttpConfig.getInstance();
        config.reporter = (type, params) -> {
            if (listener != null && "response_no_json".equals(type)) {
                listener.onParseFailed(params != null ? params.optString("url") : null,
                        params != null ? params : new JSONObject());
            }
        };
        if (initialized) {
            return;
        }
        initialized = true;
        config.appInfo = new NetworkParamsProvider();
        config.batchUrl = AppConfig2.URL_BATCH;
        config.interceptors.add(new ApiDecodeInterceptor());
    }
}
