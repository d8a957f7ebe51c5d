/*
 * Builds a POST request recording a click on a dynamic bar, identified by barId, with two int
 * flags. Unlike the circle requests, it uses one URL for every role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ClickDynamicBarV2Request extends BaseApiRequest<ClickDynamicBarV2Response> {
    @Expose
    public long barId;
    /**
     * hasRedDot and hasNotic are ints and stay 0 when not set.
     */
    @Expose
    public int hasRedDot;
    @Expose
    public int hasNotic;


    public ClickDynamicBarV2Request(HttpCallback<ClickDynamicBarV2Response> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
       return AppConfig2.URL_CLICK_DYNAMIC_BAR_V2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
