/*
 * A GET request for a banner list, sending the exposed dataType int. It is the only request here
 * with both a no-argument constructor and a callback constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAdvBannerListRequest extends BaseApiRequest<GetAdvBannerListResponse> {
    /** Which banners (their place in the app). */
    @Expose
    public int dataType;


    /**
     * Passes nothing to super, so the base class's no-argument constructor runs and no callback is
     * given here.
     */
    public GetAdvBannerListRequest() {
    }

    public GetAdvBannerListRequest(HttpCallback<GetAdvBannerListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ADV_BANNER_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
