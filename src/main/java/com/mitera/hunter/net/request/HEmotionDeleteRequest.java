/*
 * Removes stickers by POSTing to AppConfig2.emotionDelete. The stickers are named in the single
 * itemIds string, and the reply is the generic HttpResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 删除表情
 */
public class HEmotionDeleteRequest extends BaseApiRequest<HttpResponse> {


    /**
     * One string holds every id; this class builds no list, so the caller decides how several ids
     * are joined.
     */
    @Expose
    public String itemIds;

    public HEmotionDeleteRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.emotionDelete;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
