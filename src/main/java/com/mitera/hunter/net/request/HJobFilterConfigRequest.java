/*
 * Describes a GET to HunterApiUrls.jobManageFilter with no parameters, typed for
 * HJobFilterConfigResponse. It declares no fields, so nothing needs setting between building the
 * request and sending it.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HJobFilterConfigResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:职位管理筛选列表
 */
public class HJobFilterConfigRequest extends BaseApiRequest<HJobFilterConfigResponse> {

    public HJobFilterConfigRequest(HttpCallback<HJobFilterConfigResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobManageFilter;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
