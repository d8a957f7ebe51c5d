/*
 * Describes a POST call recording that the job seeker has left a company. It sends both the brand
 * ID and the company ID, and the answer arrives as a LeaveComResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 牛人离职
 */
public class LeaveComRequest extends BaseApiRequest<LeaveComResponse> {
    @Expose
    public long brandId;    // 牛人离职的品牌ID
    @Expose
    public long comId;      // 牛人离职的公司ID

    public LeaveComRequest(HttpCallback<LeaveComResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_LEAVE_COM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
