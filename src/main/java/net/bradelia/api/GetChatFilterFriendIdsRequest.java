/*
 * Describes a GET call to AppConfig2.URL_CHAT_FILTER_FRIEND_IDS, typed to return
 * GetChatFilterFriendIdsResponse. It carries filter01, filter02 and jobId, all as Strings; the New
 * variant holds jobId as a long instead.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetChatFilterFriendIdsRequest extends BaseApiRequest<GetChatFilterFriendIdsResponse> {
    @Expose
    public String filter01;
    @Expose
    public String filter02;
    @Expose
    public String jobId;

    public GetChatFilterFriendIdsRequest(HttpCallback<GetChatFilterFriendIdsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CHAT_FILTER_FRIEND_IDS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
