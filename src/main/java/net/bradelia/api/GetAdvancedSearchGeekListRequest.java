/*
 * A GET request sending two exposed values, a JSON condition string and a page number, with
 * results typed GetAdvancedSearchGeekListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述 老板高级搜索获取更多牛人
 **/
public class GetAdvancedSearchGeekListRequest extends BaseApiRequest<GetAdvancedSearchGeekListResponse> {

    /** The search's conditions as JSON (AdvancedSearchPresenter.buildParamsJson). */
    @Expose
    public String params;
    /**
     * An int that defaults to 0. Which number counts as the first page is not settled here, so
     * callers must match the server's paging.
     */
    @Expose
    public int page;

    public GetAdvancedSearchGeekListRequest(HttpCallback<GetAdvancedSearchGeekListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ADVANCED_SEARCH_GEEK_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
