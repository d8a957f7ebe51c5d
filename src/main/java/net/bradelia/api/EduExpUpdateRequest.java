/*
 * Defines a POST request to AppConfig2.URL_EDU_EXP_UPDATE typed to EduExpUpdateResponse; the class
 * adds no fields, fixing only the endpoint, the POST method and the reply type.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class EduExpUpdateRequest extends BaseApiRequest<EduExpUpdateResponse> {

    public EduExpUpdateRequest(HttpCallback<EduExpUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_EDU_EXP_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
