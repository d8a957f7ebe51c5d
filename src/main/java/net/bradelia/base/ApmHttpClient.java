package net.bradelia.base;

import com.zalsara.lbase.LBase;
import com.lordera.http.config.RequestHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor the APM SDK's HTTP client runs its calls through: they get the app's User-Agent
 * and the headers HeaderInjector adds, as API calls do.
 */
public class ApmHttpClient implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        RequestHeaders headers = new RequestHeaders();
        headers.put("User-Agent", LBase.getFullUserAgent());
        HeaderInjector.inject(headers);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getValue() != null && original.header(entry.getKey()) == null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
