package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述 老板高级搜索获取更多牛人
 **/
public class GetAdvancedSearchGeekListRequest extends BaseApiRequest<GetAdvancedSearchGeekListResponse> {


    public GetAdvancedSearchGeekListRequest(HttpCallback<GetAdvancedSearchGeekListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ADVANCED_SEARCH_GEEK_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        // A GET with no declared fields, so this class itself sets no search filters or paging.
        return RequestMethod.GET;
    }
}
