/*
 * Posts to one fixed URL with no fields of its own and reads the reply as
 * UpdateGroupChatInfoResponse; the constructor only forwards the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 更新群信息 <Request>
 */
public class UpdateGroupChatInfoRequest extends BaseApiRequest<UpdateGroupChatInfoResponse> {

    public UpdateGroupChatInfoRequest(HttpCallback<UpdateGroupChatInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_GROUP_CHAT_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
