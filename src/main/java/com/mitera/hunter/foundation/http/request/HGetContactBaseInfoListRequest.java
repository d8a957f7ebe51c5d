/*
 * Request for basic info on many contacts in one call. It is a GET to
 * AppConfig2.URL_CONTACT_BASE_INFO_LIST, with the ordinary and greeting friend id lists each
 * carried in a single String field marked with Gson's @Expose.
 */
package com.mitera.hunter.foundation.http.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.hunter.foundation.http.callback.HunterCallback;
import com.mitera.hunter.foundation.http.response.HGetContactBaseInfoListResponse;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取人脉(朋友)基本信息列表
 */
public class HGetContactBaseInfoListRequest extends BaseApiRequest<HGetContactBaseInfoListResponse> {

    /**
     * 普通朋友uid列表
     */
    @Expose
    public String friendIds;

    /**
     * 打招呼朋友uid列表
     */
    @Expose
    public String dzFriendIds;

    /**
     * Builds the request without a callback, unlike the other constructor. It implicitly calls the
     * base class's no-argument constructor, so no result handler is set here.
     */
    public HGetContactBaseInfoListRequest() {
    }

    public HGetContactBaseInfoListRequest(HunterCallback<HGetContactBaseInfoListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CONTACT_BASE_INFO_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
