/*
 * Fetches sticker information with a parameterless GET. The result is typed as
 * GetUserStickerResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * [BOSS][用户][获取表情信息]GetUserStickerRequest
 */
public class GetUserStickerRequest extends BaseApiRequest<GetUserStickerResponse> {

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_STICKER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
