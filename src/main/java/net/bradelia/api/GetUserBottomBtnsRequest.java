/*
 * Fetches the bottom buttons for the user screen with a parameterless GET. The result is typed as
 * GetUserBottomBtnsResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * [BOSS][用户][获取底部按钮]GetUserBottomBtnsRequest
 */
public class GetUserBottomBtnsRequest extends BaseApiRequest<GetUserBottomBtnsResponse> {

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_BOTTOM_BTNS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
