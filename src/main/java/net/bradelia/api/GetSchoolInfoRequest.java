/*
 * Fetches school info with a fixed address and GET, and declares no parameters of its own. The
 * callback given to the constructor is typed to GetSchoolInfoResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSchoolInfoRequest extends BaseApiRequest<GetSchoolInfoResponse> {
    
    public GetSchoolInfoRequest(HttpCallback<GetSchoolInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SCHOOL_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
