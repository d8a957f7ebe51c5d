/*
 * Fetches one page of the order list by GET.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetOrderListRequest extends BaseApiRequest<GetOrderListResponse> {
    /**
     * page and pageSize are Strings here, not ints as in the other paged requests, so they stay
     * null until set and numbers must be given as text, such as "1" and "20".
     */
    @Expose
    public String page;
    @Expose
    public String pageSize;

    public GetOrderListRequest(HttpCallback<GetOrderListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ORDER_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
