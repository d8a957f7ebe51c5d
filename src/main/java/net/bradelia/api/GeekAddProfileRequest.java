/*
 * Builds a POST call to AppConfig2.URL_GEEK_ADD_PROFILE carrying four exposed fields, one long id
 * and three strings, with the reply typed as GeekAddProfileResponse for the constructor's
 * callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekAddProfileRequest extends BaseApiRequest<GeekAddProfileResponse> {
    /**
     * Primitive long, so an unset id reads 0 rather than null.
     */
    @Expose public long expectId;//求职意向id
    @Expose public String expectJob;//求职期望
    @Expose public String expectSalary;//salary
    @Expose public String experience;//工作经验

    public GeekAddProfileRequest(HttpCallback<GeekAddProfileResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_ADD_PROFILE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
