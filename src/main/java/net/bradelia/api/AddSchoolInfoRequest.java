/*
 * Describes a POST request to URL_ADD_SCHOOL_INFO, with the reply typed as AddSchoolInfoResponse.
 * The class declares no @Expose fields of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class AddSchoolInfoRequest extends BaseApiRequest<AddSchoolInfoResponse> {
    /**
     * Only forwards the callback; there is nothing else to set on this request.
     */
    public AddSchoolInfoRequest(HttpCallback<AddSchoolInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_ADD_SCHOOL_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
