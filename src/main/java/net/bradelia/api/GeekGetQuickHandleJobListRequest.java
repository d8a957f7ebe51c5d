/*
 * Posts a type and a String of security ids to the quick-handle job list endpoint and reads
 * GeekGetQuickHandleJobListResponse; it uses POST even though it fetches a list.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetQuickHandleJobListRequest extends BaseApiRequest<GeekGetQuickHandleJobListResponse> {
    @Expose
    public long type;

    /**
     * securityIds is one String rather than a list, so the caller joins the ids into it.
     */
    @Expose
    public String securityIds;

    public GeekGetQuickHandleJobListRequest(HttpCallback<GeekGetQuickHandleJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_QUICK_HANDLE_JOB_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
