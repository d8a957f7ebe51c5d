/*
 * GET request for the followed company list, fetched one page at a time and answered with
 * GetConcernCompanyListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取关注的企业列表
 */

public class GetConcernCompanyListRequest extends BaseApiRequest<GetConcernCompanyListResponse> {

    public GetConcernCompanyListRequest(HttpCallback<GetConcernCompanyListResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * Both paging ints start at 0, and the request keeps no other paging state, so moving to
     * another page means assigning page again on the instance.
     */
    @Expose
    public int page; //页码
    @Expose
    public int pageSize; //每一页的数量

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_CONCERN_COMPANY_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
