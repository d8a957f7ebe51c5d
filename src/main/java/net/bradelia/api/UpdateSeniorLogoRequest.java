/*
 * A POST request that sets the avatar string for one senior entry under a brand. It has the same
 * shape as the brief update: the same brand and senior ID fields, an ApiRequestCallback, and the
 * base HttpResponse as its result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateSeniorLogoRequest extends BaseApiRequest<HttpResponse> {

    public UpdateSeniorLogoRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_UPDATE_SENIOR_LOGO;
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
    public String avatar;
}
