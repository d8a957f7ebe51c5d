/*
 * Adds one sticker to favourites by POSTing its itemId to stickerFavorite. The reply uses the
 * generic HttpResponse type.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 收藏表情
 */
public class HAddFavouriteEmotionRequest extends BaseApiRequest<HttpResponse> {

    /**
     * Id of the sticker to favourite; it stays 0 if the caller does not set it.
     */
    @Expose
    public long itemId;

    public HAddFavouriteEmotionRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.stickerFavorite;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
