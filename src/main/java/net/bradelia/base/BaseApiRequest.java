/*
 * Base for API requests: each one gets a User-Agent, a trace id from LBase and the headers from
 * HeaderInjector, and execute() hands the request to HttpExecutor.
 */
package net.bradelia.base;

import com.zalsara.lbase.LBase;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.HttpExecutor;
import com.lordera.http.api.ApiRequest;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.request.HttpCallback;

public abstract class BaseApiRequest<T> extends ApiRequest<T> {

    public BaseApiRequest() {
    }

    public BaseApiRequest(HttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public RequestHeaders getHeaders() {
        RequestHeaders headers = new RequestHeaders();
        headers.put("User-Agent", LBase.getFullUserAgent());
        String traceId = LBase.getTraceId();
        // The same traceId value is sent and logged, so a request can be matched to its log line.
        headers.put("traceId", traceId);
        HeaderInjector.inject(headers);
        TLog.info("request", "traceId:%s", traceId);
        return headers;
    }

    public void execute() {
        HttpExecutor.execute(this);
    }
}
