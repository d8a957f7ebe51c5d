/*
 * Fetches quick-reply texts with a parameterless GET. The result is typed as
 * GetUserQuickReplyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * [BOSS][用户][快捷回复文案]GetUserQuickReplyRequest
 */
public class GetUserQuickReplyRequest extends BaseApiRequest<GetUserQuickReplyResponse> {

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_QUICK_REPLY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
