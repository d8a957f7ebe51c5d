/*
 * Defines a POST request to AppConfig2.URL_DELETE_SCHOOL_INFO typed to DeleteSchoolInfoResponse;
 * it declares no exposed fields of its own, so it carries nothing beyond whatever BaseApiRequest
 * adds.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DeleteSchoolInfoRequest extends BaseApiRequest<DeleteSchoolInfoResponse> {

    public DeleteSchoolInfoRequest(HttpCallback<DeleteSchoolInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DELETE_SCHOOL_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
