/*
 * Describes a paged GET call to AppConfig2.URL_BRAND_RCD_LIST, typed to return
 * GetBrandRcdListResponse. Besides the int page, the filter, sort, scale and stage selections all
 * travel as Strings, so numeric codes must be turned into text before they are set.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetBrandRcdListRequest extends BaseApiRequest<GetBrandRcdListResponse> {
    @Expose
    public int page;
    @Expose
    public String filterTag;
    @Expose
    public String sortTag;
    @Expose
    public String scale;
    @Expose
    public String stage;

    public GetBrandRcdListRequest(HttpCallback<GetBrandRcdListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_RCD_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
