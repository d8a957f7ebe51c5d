/*
 * Posts one int status to one fixed URL and reads the reply as UpdateQuickCompSettingResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

public class UpdateQuickCompSettingRequest extends BaseApiRequest<UpdateQuickCompSettingResponse> {
    /**
     * Stays 0 when unset, and the class accepts any int.
     */
    @Expose
    public int status;

    /**
     * Forwards the callback to the base class.
     */
    public UpdateQuickCompSettingRequest(HttpCallback<UpdateQuickCompSettingResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_QUICK_COMP_SETTING;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
