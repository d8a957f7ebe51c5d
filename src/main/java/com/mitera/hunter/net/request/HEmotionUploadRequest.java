/*
 * Saves a sticker to the user's personal cloud by POSTing to AppConfig2.emotionUpload through the
 * upload base class. Unlike FileUploadReqest, it carries no File, only a file name and the
 * original and thumbnail image URLs. The reply is an HAddEmotionResponse.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.hunter.net.response.HAddEmotionResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BossUploadApiRequest;

/**
 * 上传表情到个人云
 */
public class HEmotionUploadRequest extends BossUploadApiRequest<HAddEmotionResponse> {

    @Expose
    public String fileName; //图片名称

    @Expose
    public String imageUrl; // 原图

    @Expose
    public String tinyImageUrl; //缩略图

    public HEmotionUploadRequest(HttpCallback<HAddEmotionResponse> hAddEmotionResponseHttpCallback) {
        super(hAddEmotionResponseHttpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.emotionUpload;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
