/*
 * Pages through one theme's aggregated content. It is the only request here that uses POST, and
 * the address is chosen by the user's role each time getUrl runs. themeId, page and pageSize are
 * exposed to Gson.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetThemeAggregationRequest extends BaseApiRequest<GetThemeAggregationRresponse> {
    @Expose
    public long themeId;
    /**
     * page and pageSize are ints that default to 0 when unset.
     */
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetThemeAggregationRequest(HttpCallback<GetThemeAggregationRresponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Users for whom isBoss is false get URL_THEME_AGGREGATION.
        if (UserManager.isBoss()){
            return AppConfig2.URL_BOSS_THEME_AGGREGATION;
        } else {
            return AppConfig2.URL_THEME_AGGREGATION;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
