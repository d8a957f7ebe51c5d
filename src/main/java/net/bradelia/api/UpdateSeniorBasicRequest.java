/*
 * A POST request that updates the basic details of one senior entry under a brand, namely its name
 * and title, and returns a dedicated UpdateSeniorBasicResponse. Unlike the HttpCallback-based
 * requests here, its constructor takes an ApiRequestCallback for the result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class UpdateSeniorBasicRequest extends BaseApiRequest<UpdateSeniorBasicResponse> {

    public UpdateSeniorBasicRequest(ApiRequestCallback<UpdateSeniorBasicResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPDATE_SENIOR_BASIC;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public long brandId;
    @Expose
    public long seniorId;
    @Expose
    public String name;
    @Expose
    public String title;
}
