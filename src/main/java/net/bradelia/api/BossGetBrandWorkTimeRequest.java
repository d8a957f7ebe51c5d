/*
 * Describes a GET of one brand's work time settings by exposed brandId. It has the same shape as
 * BossGetBrandWelfareRequest, but its own endpoint and a response that holds a single
 * WelfareWorkTimeBean.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGetBrandWorkTimeRequest extends BaseApiRequest<BossGetBrandWorkTimeResponse> {
    @Expose
    public long brandId;
    public BossGetBrandWorkTimeRequest(HttpCallback<BossGetBrandWorkTimeResponse> callback){
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GET_BRAND_WORK_TIME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
