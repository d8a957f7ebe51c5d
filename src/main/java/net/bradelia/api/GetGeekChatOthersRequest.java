/*
 * GET request for chat records keyed by a security id; unlike the requests around it, its
 * constructor takes an ApiRequestCallback rather than any HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class GetGeekChatOthersRequest extends BaseApiRequest<GetGeekChatOthersResponse> {

    public GetGeekChatOthersRequest(ApiRequestCallback<GetGeekChatOthersResponse> callback) {
        super(callback);
    }

    /**
     * This is the only exposed input, and it stays null unless assigned.
     */
    @Expose
    public String securityId;

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_GEEK_CHAT_OTHERS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
