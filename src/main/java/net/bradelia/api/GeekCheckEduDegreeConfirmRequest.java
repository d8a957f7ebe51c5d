/*
 * Builds a POST call to AppConfig2.URL_GEEK_CHECK_EDU_DEGREE_CONFIRM with no exposed fields, so
 * the request is wholly defined by its URL and method; the SuccessResponse reply goes to the
 * constructor's callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCheckEduDegreeConfirmRequest extends BaseApiRequest<SuccessResponse> {

    public GeekCheckEduDegreeConfirmRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_CHECK_EDU_DEGREE_CONFIRM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
