/*
 * POST request carrying one event string and returning TwlEventPushResponse; TwlEventReporter
 * fills event and executes it.
 */
package com.lordera.analysis.network.java;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.HostConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class TwlEventPushRequest extends BaseApiRequest<TwlEventPushResponse> {

    @Expose
    public String event;

    public TwlEventPushRequest(HttpCallback<TwlEventPushResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The ONLINE host uses a fixed endpoint; every other host setting reads
        // AppConfig2.TWL_EVENT_PUSH_URL.
        if (HostConfig.currentAddr == HostConfig.Addr.ONLINE) {
            return "https://logapi.example/api/dac/appctr/event";
        } else {
            return AppConfig2.TWL_EVENT_PUSH_URL;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
