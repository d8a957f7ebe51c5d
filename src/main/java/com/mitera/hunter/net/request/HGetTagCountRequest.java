/*
 * Describes a GET to HunterApiUrls.bossGetInfo that carries one preset field, tagType, typed for
 * HunterGetInfoResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HunterGetInfoResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:获取标签数量
 */
public class HGetTagCountRequest extends BaseApiRequest<HunterGetInfoResponse> {

    /**
     * The field is package-private and preset to "1", so code outside this package cannot change
     * it and every instance built elsewhere carries "1".
     */
    @Expose
    String tagType = "1";

    public HGetTagCountRequest(HttpCallback<HunterGetInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.bossGetInfo;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
