/*
 * Describes a GET call to AppConfig2.URL_CHAT_FILTER_LIST that sends no fields of its own, with
 * its result typed as GetChatFilterListResponse. The constructor only forwards the callback to
 * BaseApiRequest.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetChatFilterListRequest extends BaseApiRequest<GetChatFilterListResponse> {
    public GetChatFilterListRequest(HttpCallback<GetChatFilterListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CHAT_FILTER_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
