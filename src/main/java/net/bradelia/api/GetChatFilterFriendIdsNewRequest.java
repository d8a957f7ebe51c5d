/*
 * Describes a GET call to AppConfig2.URL_CHAT_FILTER_FRIEND_IDS_NEW. It shares
 * GetChatFilterFriendIdsResponse with GetChatFilterFriendIdsRequest but sends a long jobId and
 * separate systemFilter and customFilter strings. The two requests are therefore not
 * interchangeable, even though their results parse into one type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetChatFilterFriendIdsNewRequest extends BaseApiRequest<GetChatFilterFriendIdsResponse> {
    @Expose
    public long jobId;
    @Expose
    public String systemFilter;
    @Expose
    public String customFilter;

    public GetChatFilterFriendIdsNewRequest(HttpCallback<GetChatFilterFriendIdsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CHAT_FILTER_FRIEND_IDS_NEW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
