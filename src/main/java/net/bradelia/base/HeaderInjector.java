package net.bradelia.base;

import android.text.TextUtils;

import com.lordera.config.AppInfo;
import com.lordera.http.config.HttpConfig;
import com.lordera.http.config.RequestHeaders;

/**
 * Adds the headers every API call carries besides User-Agent and traceId: a per-call "token"
 * from HttpConfig's AppInfo (set by ApiInitializer; NetworkParamsProvider gives a fresh one on
 * every call). The login token itself travels in the common parameters.
 */
public class HeaderInjector {

    /** Name of the per-call token header. */
    public static final String HEADER_TOKEN = "token";

    private HeaderInjector() {
    }

    public static void inject(RequestHeaders headers) {
        if (headers == null) {
            return;
        }
        AppInfo info = HttpConfig.getInstance().appInfo;
        if (info == null) {
            return;
        }
        try {
            String token = info.getToken();
            if (!TextUtils.isEmpty(token)) {
                headers.put(HEADER_TOKEN, token);
            }
        } catch (RuntimeException e) {
            // the header is optional: a failing provider leaves it out
        }
    }
}
