/*
 * Describes a GET call to AppConfig2.URL_BRAND_WORK_EXP for one brand, given as the String
 * brandId, with the result typed as GetBrandWorkExpResponse. The constructor only passes the
 * callback on to the base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetBrandWorkExpRequest extends BaseApiRequest<GetBrandWorkExpResponse> {
    @Expose
    public String brandId;

    public GetBrandWorkExpRequest(HttpCallback<GetBrandWorkExpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_WORK_EXP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
