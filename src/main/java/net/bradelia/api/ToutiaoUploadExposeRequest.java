/*
 * Posts a set of feed ids, joined into the single feedIds string, to the expose-upload URL and is
 * answered by plain HttpResponse. It has no callback constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiReqeust;
import net.bradelia.base.HttpResponse;

/**
 * 头条-上报feed曝光-请求
 */
public class ToutiaoUploadExposeRequest extends BaseApiReqeust<HttpResponse> {

    @Expose
    public String feedIds;

    @Override
    public String getUrl() {
        return URLConfig.URL_TOUTIAO_UPLOAD_EXPOSE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
