/*
 * Describes a GET call to AppConfig2.URL_CHAT_FILTER_LIST_NEW that sends no fields of its own. Its
 * result is typed as GetChatFilterListNewResponse, a different class from the one
 * GetChatFilterListRequest uses.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetChatFilterListNewRequest extends BaseApiRequest<GetChatFilterListNewResponse> {
    public GetChatFilterListNewRequest(HttpCallback<GetChatFilterListNewResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CHAT_FILTER_LIST_NEW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
