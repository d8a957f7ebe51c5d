/*
 * GET request for one page of the discount list that takes a page number and an extra parameter
 * string and is answered with GetDiscountListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetDiscountListRequest extends BaseApiRequest<GetDiscountListResponse> {

    public GetDiscountListRequest(HttpCallback<GetDiscountListResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * page starts at 0 and bzbParam starts as null until they are assigned.
     */
    @Expose
    public int page;
    @Expose
    public String bzbParam;

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_DISCOUNT_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
