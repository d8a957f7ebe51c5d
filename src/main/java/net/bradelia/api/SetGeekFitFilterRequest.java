/*
 * Sends a friend id by GET to one of two fit-filter addresses, chosen by the current user's role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class SetGeekFitFilterRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String friendId;

    public SetGeekFitFilterRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Chosen each time getUrl runs, not at construction: a boss user gets
        // URL_SET_GEEK_FIT_FILTER_BOSS, anyone else URL_SET_GEEK_FIT_FILTER_GEEK.
        return UserManager.isBoss() ? AppConfig2.URL_SET_GEEK_FIT_FILTER_BOSS : AppConfig2.URL_SET_GEEK_FIT_FILTER_GEEK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
