/*
 * Builds a POST request that sends a state value for one brandWorkTasteId to the work-experience
 * like endpoint. The reply is decoded as the base HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpLikeRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandWorkTasteId;
    /**
     * 状态
     */
    @Expose
    public int state;

    public CompanyWorkExpLikeRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_COMPANY_WORK_EXP_LIKE;
    }
}
