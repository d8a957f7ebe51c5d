/*
 * Asks, with a GET that declares no fields, whether the boss avatar has passed review. The answer
 * is parsed into BossCheckAvatarResponse and read from its avatarAuditStatus code.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 老板端， 验证头像是否审核通过
 */
public class BossCheckAvatarRequest extends BaseApiRequest<BossCheckAvatarResponse> {


    public BossCheckAvatarRequest(HttpCallback<BossCheckAvatarResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_CHECK_AVATAR;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
