/*
 * Defines a POST to URL_INTERACT_CLOSE_POPUP with no fields of its own, returning a
 * SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InteractClosePoupRequest extends BaseApiRequest<SuccessBooleanResponse> {
    public InteractClosePoupRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    /**
     * Has no explicit super call, so it runs BaseApiRequest's no-argument constructor. No callback
     * is passed from here.
     */
    public InteractClosePoupRequest() {
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_INTERACT_CLOSE_POPUP;
    }

}
