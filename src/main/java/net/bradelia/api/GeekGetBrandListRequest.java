/*
 * Issues a GET for the brand list of a topic, sending topicId and page, and hands a
 * GetBrandListResponse to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 牛人获取话题下的品牌列表
 */
public class GeekGetBrandListRequest extends BaseApiRequest<GetBrandListResponse> {
    @Expose
    public String topicId;
    /**
     * Kept as a string, so the page value is sent exactly as the caller sets it.
     */
    @Expose
    public String page;//页码

    public GeekGetBrandListRequest(HttpCallback<GetBrandListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_BRAND_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
