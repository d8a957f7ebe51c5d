/*
 * Describes a POST call to the work-experience-save endpoint. Unlike the delete request, it
 * declares no exposed fields of its own. The constructor's callback receives a
 * WorkExpSaveResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class WorkExpSaveRequest extends BaseApiRequest<WorkExpSaveResponse> {
    public WorkExpSaveRequest(HttpCallback<WorkExpSaveResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_WORK_EXP_SAVE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
