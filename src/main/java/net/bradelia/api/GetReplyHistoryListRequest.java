/*
 * Fetches one page of reply history by GET, choosing the endpoint from the user's role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetReplyHistoryListRequest extends BaseApiRequest<CircleReplayResponse> {
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetReplyHistoryListRequest(HttpCallback<CircleReplayResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        // Checked on each call: when UserManager.isGeek() is true the GEEK endpoint is used, and
        // when it is false the plain one.
        return UserManager.isGeek() ? AppConfig2.URL_GET_REPLY_HISTORY_LIST_GEEK : AppConfig2.URL_GET_REPLY_HISTORY_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
