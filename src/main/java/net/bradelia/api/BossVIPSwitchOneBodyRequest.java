/*
 * Sends a one-time VIP master switch request keyed by securityId, using GET, and reads a
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * VIP总开关单次开关
 */
public class BossVIPSwitchOneBodyRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String securityId;

    public BossVIPSwitchOneBodyRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_VIP_SWITCH_ONE_BODY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
