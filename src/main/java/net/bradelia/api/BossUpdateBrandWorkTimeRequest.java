/*
 * Posts a brand's work hours: overTime and rest as ints, the brand id, and start and end times as
 * Strings. The reply is an EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossUpdateBrandWorkTimeRequest extends BaseApiRequest<EmptyResponse> {
    @Expose
    public int overTime;
    @Expose
    public int rest;
    @Expose
    public long brandId;
    /**
     * Times are Strings, so this class checks neither their format nor that startTime comes before
     * endTime.
     */
    @Expose
    public String startTime;
    @Expose
    public String endTime;

    public BossUpdateBrandWorkTimeRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_UPDATE_BRAND_WORK_TIME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
