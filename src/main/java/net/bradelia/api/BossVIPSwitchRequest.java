/*
 * Sets one VIP setting's state by GET, keyed by settingId, and reads a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * VIP 开关设置接口
 */
public class BossVIPSwitchRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * SWITCH_OFF is 0, the same as an unset int, so a new request whose state is never assigned
     * carries the off value.
     */
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 0;
    /**
     * STATE_ASSISTANT is a third value, 2, beside on and off; nothing here limits state to these
     * three.
     */
    public static final int STATE_ASSISTANT = 2;
    /**
     * 设置id
     */
    @Expose
    public int settingId;
    /**
     * 开关状态
     */
    @Expose
    public int state;

    public BossVIPSwitchRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_VIP_SWITCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
