/*
 * Posts a single headImg string to one fixed URL and reads the reply as
 * UpdateDefaultHeadImageResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 头像如果是默认图片请求 <Request>
 */
public class UpdateDefaultHeadImageRequest extends BaseApiRequest<UpdateDefaultHeadImageResponse> {

    /**
     * The image is passed as a String and stays null unless set; the class itself never reads it.
     */
    @Expose
    public String headImg;

    public UpdateDefaultHeadImageRequest(HttpCallback<UpdateDefaultHeadImageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_DEFAULT_HEAD_IMAGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
