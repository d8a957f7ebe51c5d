/*
 * Runs a candidate search by GET, with extra and filterType as inputs. getUrl picks between a
 * primary and a secondary address through UserManager each time it is called. A change in that
 * state therefore takes effect on the next URL lookup without a new request object.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 牛人搜索
 */
public class BossSearchGeekRequest extends BaseApiRequest<BossSearchGeekResponse> {
    @Expose
    public String extra;
    /**
     * filterType is a long, and unset it goes out as 0.
     */
    @Expose
    public long filterType;

    public BossSearchGeekRequest(HttpCallback<BossSearchGeekResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // the user state decides which of the two search addresses is used
        return UserManager.isPrimarySearchGeek() ? AppConfig2.URL_BOSS_SEARCH_GEEK_PRIMARY : AppConfig2.URL_BOSS_SEARCH_GEEK_SECONDARY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
