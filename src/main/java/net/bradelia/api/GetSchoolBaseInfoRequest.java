/*
 * Carries no fields of its own and only names the school base info address and GET. Every instance
 * therefore asks the same thing, apart from whatever the base class adds.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSchoolBaseInfoRequest extends BaseApiRequest<GetSchoolBaseInfoResponse> {
    
    /**
     * A callback is required because this class has no no-argument constructor.
     */
    public GetSchoolBaseInfoRequest(HttpCallback<GetSchoolBaseInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SCHOOL_BASE_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
