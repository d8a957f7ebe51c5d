/*
 * Describes a POST request to URL_ADD_MASK_COMPANY with one @Expose String field, comIds, answered
 * by AddMaskCompanyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class AddMaskCompanyRequest extends BaseApiRequest<AddMaskCompanyResponse> {

    /**
     * Sent as a single String, which this class neither formats nor checks.
     */
    @Expose
    public String comIds;

    public AddMaskCompanyRequest(HttpCallback<AddMaskCompanyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ADD_MASK_COMPANY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
