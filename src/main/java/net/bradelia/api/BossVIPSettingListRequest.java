/*
 * Fetches the VIP setting list by GET and reads it into a BossVIPAssistantManagerListResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * VIP设置列表
 */
public class BossVIPSettingListRequest extends BaseApiRequest<BossVIPAssistantManagerListResponse> {
    /**
     * Sends no fields of its own; only the callback goes to BaseApiRequest.
     */
    public BossVIPSettingListRequest(HttpCallback<BossVIPAssistantManagerListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_VIP_SETTING_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
