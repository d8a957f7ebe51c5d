/*
 * GET request for one screen's settings; TwlRedisplayManager sets every field before executing it.
 */
package com.lordera.analysis.network.java;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 远程埋点。请求结构
 */
public class TwlRedisplayRequest extends BaseApiRequest<TwlRedisplayResponse> {

    public TwlRedisplayRequest(HttpCallback<TwlRedisplayResponse> callback) {
        super(callback);
    }

    @Expose
    public String platform;
    @Expose
    public int bg;
    @Expose
    public String version;
    @Expose
    public String screen;

    @Override
    public String getUrl() {
        // Unlike the event push request, this address does not depend on HostConfig.
        return AppConfig2.TWL_REDISPLAY_URL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
