/*
 * POSTs a brand id to the brand close address and types the reply as the shared SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 关闭品牌在列表和单聊插卡
 *
 */
public class BrandRcdCloseRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * A primitive long, so an unset brand id is 0.
     */
    @Expose
    public long brandId;

    public BrandRcdCloseRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_RCD_CLOSE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
