/*
 * Batch counterpart of BaseApiRequest: it builds the same User-Agent, traceId and injected
 * headers, uses the fixed batch key batch_method_feed, and can tag the batch for URL monitoring.
 */
package net.bradelia.base;

import com.mitera.apm.common.net.analysis.UrlMonitorRegistry;
import com.zalsara.lbase.LBase;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.api.BatchApiRequest;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

public class BaseBatchApiRequest<T> extends BatchApiRequest<T> {

    public BaseBatchApiRequest(HttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public RequestHeaders getHeaders() {
        RequestHeaders headers = new RequestHeaders();
        headers.put("User-Agent", LBase.getFullUserAgent());
        String traceId = LBase.getTraceId();
        headers.put("traceId", traceId);
        HeaderInjector.inject(headers);
        TLog.info("request", "traceId:%s", traceId);
        String batchTag = getBatchTag();
        // With the default getBatchTag of null nothing is registered; a subclass returning a
        // non-empty tag such as feed gets Batch|feed registered under this request's traceId.
        if (batchTag != null && !"".equals(batchTag)) {
            UrlMonitorRegistry.getInstance().registerBatchTag(traceId, "Batch|" + batchTag);
        }
        return headers;
    }

    @Override
    public String getBatchRequestKey() {
        // Every instance uses this key unless a subclass overrides it.
        return "batch_method_feed";
    }

    protected String getBatchTag() {
        return null;
    }

    @Override
    public RequestMethod getMethod() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }
}
