/*
 * Describes a GET call to AppConfig2.URL_BRAND_WELFARE_LOGO, typed to return
 * GetBrandWelfareLogoResponse. It declares no fields of its own, so any parameters come from the
 * base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetBrandWelfareLogoRequest extends BaseApiRequest<GetBrandWelfareLogoResponse> {
    public GetBrandWelfareLogoRequest(HttpCallback<GetBrandWelfareLogoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_WELFARE_LOGO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
