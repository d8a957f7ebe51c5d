/*
 * Parameterless GET to AppConfig2.URL_USER_STICKER. Its response type HUserStickerResponse is
 * imported from the bean package rather than the response package, and it accepts any
 * HttpCallback.
 */
package com.mitera.hunter.foundation.http.request;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.hunter.foundation.http.bean.HUserStickerResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HUserStickerRequest extends BaseApiRequest<HUserStickerResponse> {

    public HUserStickerRequest(HttpCallback<HUserStickerResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_STICKER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
