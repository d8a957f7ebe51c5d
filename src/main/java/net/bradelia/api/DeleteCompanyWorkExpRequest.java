/*
 * Defines a POST request to AppConfig2.URL_DELETE_COMPANY_WORK_EXP with an HttpResponse reply; the
 * one exposed field, brandWorkTasteId, is a primitive long, so a caller that forgets to set it
 * leaves it at 0.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteCompanyWorkExpRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandWorkTasteId;

    public DeleteCompanyWorkExpRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DELETE_COMPANY_WORK_EXP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
