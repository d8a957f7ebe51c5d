/*
 * Reads audit information by GET from the check-audit address, sending one job id, and types the
 * reply as CheckAuditInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class CheckAuditInfoRequest extends BaseApiRequest<CheckAuditInfoResponse> {

    /**
     * Unset, it is 0; the note says it is an input only when above 0.
     */
    @Expose
    public long jobId;//jobId>0时入参

    public CheckAuditInfoRequest(HttpCallback<CheckAuditInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_AUDIT_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
