/*
 * POSTs a clear-record call without any fields of its own, choosing between two endpoints
 * according to whether UserManager reports a boss.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PostClearRecordRequest extends BaseApiRequest<PostClearRecordResponse> {
    public PostClearRecordRequest(HttpCallback<PostClearRecordResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * The choice is made on each call rather than at construction, so a role change that happens
     * before the request is sent changes which endpoint is used.
     */
    @Override
    public String getUrl() {
        // each user identity has its own clear-record endpoint
        return UserManager.isBoss() ? AppConfig2.URL_CLEAR_RECORD_PRIMARY : AppConfig2.URL_CLEAR_RECORD_SECONDARY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
