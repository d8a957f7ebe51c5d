/*
 * Fetches VIP detail by GET with a single String parameter and reads it into a
 * BossVipDetailByTagResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossVipDetailByTagRequest extends BaseApiRequest<BossVipDetailByTagResponse> {
    @Expose
    public String ba;

    /**
     * Only the callback is taken here, so the String field stays null until it is assigned before
     * sending.
     */
    public BossVipDetailByTagRequest(HttpCallback<BossVipDetailByTagResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_VIP_DETAIL_BY_TAG;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
