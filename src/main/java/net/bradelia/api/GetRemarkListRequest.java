/*
 * Fetches the remark list by GET, keyed by securityId. The callback is typed to
 * GetAccountRemarkResponse, a reply type whose name differs from this request's.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetRemarkListRequest extends BaseApiRequest<GetAccountRemarkResponse> {
    @Expose
    public String securityId;

    public GetRemarkListRequest(HttpCallback<GetAccountRemarkResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_REMARK_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
