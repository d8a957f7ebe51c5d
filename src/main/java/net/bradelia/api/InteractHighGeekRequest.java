/*
 * Defines a GET to URL_INTERACT_HIGH_GEEK with no parameters of its own, typed to
 * InteractHighGeekResponse for its callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InteractHighGeekRequest extends BaseApiRequest<InteractHighGeekResponse> {
    public InteractHighGeekRequest(HttpCallback<InteractHighGeekResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_INTERACT_HIGH_GEEK;
    }
}
