/*
 * A paged GET request that sends three exposed ints, incomeExpend, page and pageSize, with
 * GetBeanDealListResponse as its result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述 牛人Boss豆 交易列表
 **/
public class GetBeanDealListRequest  extends BaseApiRequest<GetBeanDealListResponse>{

    @Expose
    public int incomeExpend;
    @Expose
    public int page;
    /**
     * All three ints start at 0, so a caller that sets only page still sends a pageSize of 0,
     * because no default size is applied here.
     */
    @Expose
    public int pageSize;


    public GetBeanDealListRequest(HttpCallback<GetBeanDealListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_BEAN_DEAL_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
