/*
 * Reads by GET the state a boss set for the recruiting assistant, answered as a
 * BossIsDisplayVIPResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Boss端招聘助手在线的情况下，Boss设置的状态(开启或关闭)
 */
public class BossIsDisplaySwitchRequest extends BaseApiRequest<BossIsDisplayVIPResponse> {

    /**
     * No constructor is declared, so the implicit no-arg one runs and calls BaseApiRequest's
     * no-arg constructor; no callback is given here.
     */
    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_IS_DISPLAY_SWITCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
