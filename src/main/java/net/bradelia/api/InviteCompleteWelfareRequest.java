/*
 * Describes a POST call that creates an invite to complete welfare details for the brand the job
 * seeker chose, fixed through the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 生成待完善福利邀请
 */
public class InviteCompleteWelfareRequest extends BaseApiRequest<InviteCompleteWelfareResponse> {
    @Expose
    public String brandId;//牛人选择的品牌ID

    public InviteCompleteWelfareRequest(HttpCallback<InviteCompleteWelfareResponse> callback, String brandId) {
        super(callback);
        // Stored as given, so a null brandId stays null in the request.
        this.brandId = brandId;
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_INVITE_COMPLETE_WELFARE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
