/*
 * Describes a paged GET call for the mate list. The caller fills page, pageSize and queryParams,
 * and the two overrides hand BaseApiRequest the fixed AppConfig2 endpoint and the GET method.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetMateListV2Request extends BaseApiRequest<GetMateListV2Response> {
    @Expose
    public int page;

    @Expose
    public int pageSize;

    @Expose
    public String queryParams;

    /**
     * Passes no callback to the base class; the int fields start at 0 and queryParams at null
     * until the caller sets them.
     */
    public GetMateListV2Request() {
    }

    public GetMateListV2Request(HttpCallback<GetMateListV2Response> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_MATE_LIST_V2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
