/*
 * Describes a POST to HunterApiUrls.jobSkillsGet that carries a free-text postDescription and a
 * numeric positionCode. The caller fills both fields, and the callback passed to the constructor,
 * typed for HGetJobSkillResponse, goes to BaseApiRequest.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HGetJobSkillResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述:获取职位技能列表
 */
public class HGetJobSkillRequest extends BaseApiRequest<HGetJobSkillResponse> {

    @Expose
    public String postDescription;
    /**
     * Because it is a primitive int, it always holds a value, which is 0 unless the caller assigns
     * another.
     */
    @Expose
    public int positionCode;

    public HGetJobSkillRequest(HttpCallback<HGetJobSkillResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.jobSkillsGet;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
