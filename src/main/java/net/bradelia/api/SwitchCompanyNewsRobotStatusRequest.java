/*
 * Sends brandId and switchFlag as a POST to one fixed URL, with plain HttpResponse as the result
 * type, so the callback gets no endpoint-specific fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import com.lordera.http.request.HttpCallback;

public class SwitchCompanyNewsRobotStatusRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String brandId;
    /**
     * Held as text rather than a boolean, so the caller supplies the exact value to send.
     */
    @Expose
    public String switchFlag;

    public SwitchCompanyNewsRobotStatusRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_SWITCH_COMPANY_NEWS_ROBOT_STATUS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
