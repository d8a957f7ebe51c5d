/*
 * Requests the report reasons. It takes no parameters, yet it is sent with POST rather than the
 * GET most sibling requests use.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetReportReasonRequest extends BaseApiRequest<GetReportReasonResponse> {
    public GetReportReasonRequest(HttpCallback<GetReportReasonResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_REPORT_REASON;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
