package com.mitera.apm.common.net.analysis;

import com.google.gson.Gson;
import com.mitera.apm.common.util.Logger;
import com.mitera.apm.common.util.StringUtil2;
import com.mitera.apm.event.ApmAnalyzer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Request;

/**
 * Holds the counters of one call: byte counts only ever grow and only succeeded is reset, so one
 * instance used for several calls would mix their numbers.
 */
class TrafficEventListener extends EventListener {

    private static final String TAG = TrafficEventListener.class.getSimpleName();

    private boolean succeeded;
    private long requestBytes;
    private long responseBytes;
    private long startTime;

    // Records the start time of the call
    @Override
    public void callStart(Call call) {
        super.callStart(call);
        startTime = System.currentTimeMillis();
    }

    // Resets the success flag
    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        succeeded = false;
    }

    // Accumulates request bytes
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        requestBytes += byteCount;
    }

    // Accumulates response bytes
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        responseBytes += byteCount;
    }

    // Marks the call as succeeded and reports its traffic
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        succeeded = true;
        reportTraffic(call);
    }

    // Marks the call as failed and reports its traffic
    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        succeeded = false;
        reportTraffic(call);
    }

    // Reports traffic of a batch request or a monitored URL
    private void reportTraffic(Call call) {
        if (call == null) {
            return;
        }

        Request request = call.request();

        SysNetUrlMonitorBean bean = new SysNetUrlMonitorBean();

        // The batch lookup comes first, so a batch request is reported under its registered URL
        // even if its URL also matches a segment. The tag is checked again because traceIdKey or
        // the map can change between the two calls.
        if (UrlMonitorRegistry.getInstance().isBatchRequest(request)) {
            String batchRequestTag = UrlMonitorRegistry.getInstance().getBatchTag(request);
            Logger.debug(TAG, "batchRequestTag: " + batchRequestTag);
            if (batchRequestTag != null) {
                fillMetrics(bean, batchRequestTag);
            }
        } else if (UrlMonitorRegistry.getInstance().isMonitoredUrl(request)) {
            String normalUrl = request.url().toString();
            Logger.debug(TAG, "normalUrl: " + normalUrl);
            String registeredSegmentUrl = UrlMonitorRegistry.getInstance().findRegisteredSegment(request);
            Logger.debug(TAG, "registeredSegmentUrl: " + registeredSegmentUrl);
            if (registeredSegmentUrl != null) {
                fillMetrics(bean, registeredSegmentUrl);
            }
        }

        // no valid match, perhaps the request wasn't properly registered
        if (bean.getTime() == 0) {
            return;
        }

        // A serialization or submit failure drops this report silently.
        try {
            String content = new Gson().toJson(bean);
            if (!StringUtil2.isEmpty(content)) {
                ApmAnalyzer.create()
                        .withAction("action_sys_url_monitor")
                        .addParam("p2", content)
                        .submit();
            }
        } catch (Exception ignored) {
        }
    }

    // Helper function to populate metrics in the bean
    private void fillMetrics(SysNetUrlMonitorBean bean, String key) {
        bean.setUrl(key);
        bean.setTime(System.currentTimeMillis());

        if (System.currentTimeMillis() - startTime > 30 * 1000) {
            // calls running longer than 30 seconds count as failed
            succeeded = false;
        }

        // record total traffic
        if (succeeded) {
            bean.setTraffic(bean.getTraffic() + (requestBytes + responseBytes));
        }

        // record request traffic
        if (succeeded) {
            bean.setRequestTraffic(bean.getRequestTraffic() + requestBytes);
        }

        // record response traffic
        if (succeeded) {
            bean.setResponseTraffic(bean.getResponseTraffic() + responseBytes);
        }

        bean.setFail(!succeeded);

        // record request time
        if (succeeded) {
            // A non-positive elapsed time, as after a wall-clock change, leaves the request time
            // unchanged.
            long requestTime = bean.getRequestTime();
            long currentRequestTime = System.currentTimeMillis() - startTime;
            bean.setRequestTime(currentRequestTime > 0 ? requestTime + currentRequestTime : requestTime);
        }
    }

}
