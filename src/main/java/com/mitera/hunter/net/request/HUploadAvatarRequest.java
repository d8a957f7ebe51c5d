/*
 * Saves avatar images by sending the large and tiny strings to headImgSave as a GET, then parses
 * HUploadAvatarResponse for the callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HUploadAvatarResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Both fields are Strings rather than image data, so this request carries no file bytes itself.
 */
public class HUploadAvatarRequest extends BaseApiRequest<HUploadAvatarResponse> {

    // 中图
    @Expose
    public String large;
    // 小图
    @Expose
    public String tiny;

    public HUploadAvatarRequest(HttpCallback<HUploadAvatarResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.headImgSave;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
