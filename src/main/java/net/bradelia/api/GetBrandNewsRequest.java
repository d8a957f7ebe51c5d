/*
 * Describes a GET call to AppConfig2.URL_BRAND_NEWS whose result is typed as GetBrandNewsResponse.
 * The @Expose field brandId is held as a String rather than a number and stays null until set.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetBrandNewsRequest extends BaseApiRequest<GetBrandNewsResponse> {
    @Expose
    public String brandId;

    public GetBrandNewsRequest(HttpCallback<GetBrandNewsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_NEWS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
