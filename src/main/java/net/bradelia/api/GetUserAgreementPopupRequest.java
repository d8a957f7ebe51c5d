/*
 * Fetches the user-agreement popup with a parameterless GET to its configured URL. The result is
 * typed as GetUserAgreementPopupResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取用户协议弹窗
 */
public class GetUserAgreementPopupRequest extends BaseApiRequest<GetUserAgreementPopupResponse> {

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_AGREEMENT_POPUP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
