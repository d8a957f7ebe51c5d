/*
 * Defines a POST request to AppConfig2.URL_DELETE_JOB_INTENT whose reply is read as
 * DeleteJobIntentResponse; it takes an ApiRequestCallback, and both exposed fields, expectId and
 * entrance, are primitives that default to 0.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class DeleteJobIntentRequest extends BaseApiRequest<DeleteJobIntentResponse> {
    @Expose
    public long expectId;
    @Expose
    public int entrance;

    public DeleteJobIntentRequest(ApiRequestCallback<DeleteJobIntentResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_DELETE_JOB_INTENT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
