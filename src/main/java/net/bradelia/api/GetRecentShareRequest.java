/*
 * Fetches recent shares for a suid and geekId pair by GET.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetRecentShareRequest extends BaseApiRequest<GetRecentShareResponse> {
    @Expose
    public String suid;
    @Expose
    public String geekId;

    public GetRecentShareRequest(HttpCallback<GetRecentShareResponse> callback) {
        super(callback);
    }

    /**
     * Callback-free form that calls the base no-argument constructor; suid and geekId stay null
     * until set, as in the callback form.
     */
    public GetRecentShareRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_RECENT_SHARE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
