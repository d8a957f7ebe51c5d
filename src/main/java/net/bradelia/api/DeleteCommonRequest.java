/*
 * Defines a POST request deleting the topic named by topicId, typed to SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class DeleteCommonRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public long topicId;
    public DeleteCommonRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        // UserManager.isBoss() is read on every getUrl call, so the endpoint follows the role
        // current at that call, not at construction.
        return UserManager.isBoss() ? AppConfig2.URL_DELETE_TOPIC_ROLE_FLAGGED : AppConfig2.URL_DELETE_TOPIC;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
