/*
 * Describes a POST request to URL_APP_SUBMIT_CONFIRM with one @Expose field, accept, answered by
 * AppSubmitConfirmResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 确认或拒绝代投简历
 */
public class AppSubmitConfirmRequest extends BaseApiRequest<AppSubmitConfirmResponse> {

    /**
     * Declared as a String, not a boolean; this class sends it without checking its value.
     */
    @Expose
    public String accept;

    public AppSubmitConfirmRequest(HttpCallback<AppSubmitConfirmResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_APP_SUBMIT_CONFIRM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
