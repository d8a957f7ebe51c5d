/*
 * Looks up similar-search info for one item, named by the String securityId, with a fixed address
 * and GET.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSearchSimilarInfoRequest extends BaseApiRequest<GetSearchSimilarInfoResponse> {
    /**
     * Defaults to null; with Gson's default settings a null field is written with no entry at all.
     */
    @Expose
    public String securityId;

    public GetSearchSimilarInfoRequest(HttpCallback<GetSearchSimilarInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SEARCH_SIMILAR_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
