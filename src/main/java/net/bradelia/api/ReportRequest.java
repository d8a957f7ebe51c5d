/*
 * Posts a report made of three strings, user_id, kz_c and data, to URLConfig.URL_REPORT and needs
 * only a SuccessResponse back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;

public class ReportRequest extends BaseApiReqeust<SuccessResponse> {
    /**
     * Unless a naming policy is configured, Gson uses these snake_case field names as the
     * serialized keys.
     */
    @Expose
    public String user_id;
    @Expose
    public String kz_c;
    @Expose
    public String data;

    public ReportRequest(ApiRequestCallback<SuccessResponse> listener) {
        super(listener);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_REPORT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
