/*
 * Describes a POST call that creates an invite to complete work experience for the brand the job
 * seeker chose. The callback is typed to the plain HttpResponse, so it gets no fields beyond that
 * base type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 生成待完善工作经历邀请
 */
public class InviteCompleteWorkExpRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String brandId;//牛人选择的品牌ID

    public InviteCompleteWorkExpRequest(HttpCallback<HttpResponse> callback, String brandId) {
        super(callback);
        this.brandId = brandId;
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_INVITE_COMPLETE_WORK_EXP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
