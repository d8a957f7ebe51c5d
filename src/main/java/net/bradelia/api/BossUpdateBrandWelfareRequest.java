/*
 * Posts the welfare list for one brand id to a fixed address; the reply is a
 * BossUpdateBrandWelfareResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossUpdateBrandWelfareRequest extends BaseApiRequest<BossUpdateBrandWelfareResponse> {
    @Expose
    public long brandId;
    /**
     * The whole welfare list rides in one String, so splitting and joining happen outside this
     * class.
     */
    @Expose
    public String brandWelfareList;

    public BossUpdateBrandWelfareRequest(HttpCallback<BossUpdateBrandWelfareResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_UPDATE_BRAND_WELFARE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
