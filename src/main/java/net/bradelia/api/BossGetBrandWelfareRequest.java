/*
 * Describes a GET of the welfare options for one brand, identified by the exposed brandId, and
 * parses BossGetBrandWelfareResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetBrandWelfareRequest extends BaseApiRequest<BossGetBrandWelfareResponse> {
    /**
     * A primitive long, so an unset brand id is 0 rather than absent.
     */
    @Expose
    public long brandId;
    public BossGetBrandWelfareRequest(HttpCallback<BossGetBrandWelfareResponse> callback){
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_BRAND_WELFARE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
