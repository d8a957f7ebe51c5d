/*
 * Sends a GET to the school-circle hide address; the class has no fields of its own, and the reply
 * is typed as SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SchoolCircleHideRequest extends BaseApiRequest<SuccessBooleanResponse> {

    public SchoolCircleHideRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SCHOOL_CIRCLE_HIDE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
