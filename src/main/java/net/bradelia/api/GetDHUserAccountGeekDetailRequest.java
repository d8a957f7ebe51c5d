/*
 * POST request for one user account detail, keyed by a numeric user id and answered with
 * GetDHUserAccountGeekDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetDHUserAccountGeekDetailRequest extends BaseApiRequest<GetDHUserAccountGeekDetailResponse> {
    /**
     * It is set explicitly to 0, which matches the default for a long, so unless it is assigned
     * the request holds user id 0.
     */
    @Expose
    public long userId = 0;

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_DH_USER_ACCOUNT_GEEK_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    public GetDHUserAccountGeekDetailRequest(HttpCallback<GetDHUserAccountGeekDetailResponse> callback) {
        super(callback);
    }
}
