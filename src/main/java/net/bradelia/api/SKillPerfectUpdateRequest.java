/*
 * POSTs a job id with a skills string to the skill-perfect-update address, and types the reply as
 * SuccessBooleanResponse for the callback passed in at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SKillPerfectUpdateRequest extends BaseApiRequest<SuccessBooleanResponse> {

    @Expose
    public long jobId;

    /**
     * One string, not a list; its inner format is set by the caller.
     */
    @Expose
    public String skillsStr;

    public SKillPerfectUpdateRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SKILL_PERFECT_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
