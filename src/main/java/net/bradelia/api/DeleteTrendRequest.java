/*
 * Defines a POST request deleting the feed item named by feedId, with an HttpResponse reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteTrendRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long feedId;
    public DeleteTrendRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        // The role check runs at each getUrl call: true selects the role-flagged delete URL, false
        // the plain one.
        return UserManager.isBoss() ? AppConfig2.URL_DELETE_TREND_ROLE_FLAGGED : AppConfig2.URL_DELETE_TREND;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
