/*
 * GET request for a paged circle list that carries a page number and a type code and is answered
 * with GetCompanyColleagueListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

//获取同事圈/我的页·公司圈

public class GetCompanyColleagueListRequest extends BaseApiRequest<GetCompanyColleagueListResponse> {

    public GetCompanyColleagueListRequest(HttpCallback<GetCompanyColleagueListResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * Both ints stay 0 unless they are set before the request is executed.
     */
    @Expose
    public int page;
    @Expose
    public int type;

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_COMPANY_COLLEAGUE_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
