/*
 * Defines a POST request to AppConfig2.URL_DEL_MASK_COMPANY answered by SuccessResponse; comIds is
 * a single String rather than a list, so the ids arrive in whatever text form the caller builds.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DelMaskCompanyRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String comIds;
    public DelMaskCompanyRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_DEL_MASK_COMPANY;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
