/*
 * Posts a new appointment time for one interview, answered as a BossUpdateTimeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossUpdateTimeRequest extends BaseApiRequest<BossUpdateTimeResponse> {
    @Expose
    public long interviewId;
    /**
     * appointmentTime is a long with no unit fixed here; the value is sent as is, and it is 0 when
     * unset.
     */
    @Expose
    public long appointmentTime;

    public BossUpdateTimeRequest(HttpCallback<BossUpdateTimeResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_UPDATE_TIME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
