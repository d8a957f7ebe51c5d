/*
 * Sends a POST to the garbage-resume no-problem endpoint and reads the reply as SuccessResponse,
 * with no exposed fields of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGarbageResumeNoProblemRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * Only a callback is taken, since this class declares no fields to fill.
     */
    public GeekGarbageResumeNoProblemRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GARBAGE_RESUME_NO_PROBLEM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
