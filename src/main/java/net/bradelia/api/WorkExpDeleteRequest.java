/*
 * Describes a POST call to the work-experience-delete endpoint that carries one workId. The reply
 * is a generic SuccessResponse delivered to the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class WorkExpDeleteRequest extends BaseApiRequest<SuccessResponse> {
    public WorkExpDeleteRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * Primitive long, so it defaults to 0 if never assigned.
     */
    public @Expose
    long workId;

    @Override
    public String getUrl() {
        return AppConfig2.URL_WORK_EXP_DELETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
