/*
 * A GET request with no fields whose result type is GetBlackAppListResponse, a name that differs
 * from the request's own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述 黑名单
 **/
public class GetBlackListRequest extends BaseApiRequest<GetBlackAppListResponse> {
    /**
     * Hands the callback to BaseApiRequest unchanged, since the class keeps no state of its own.
     */
    public GetBlackListRequest(HttpCallback<GetBlackAppListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_BLACK_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
