/*
 * Builds a GET request to the brand check-match address, carrying the typed company name, brand
 * name and company id; results come back to the callback as BrandCheckMatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

// 蓝领精准投递：品牌查找
public class BrandCheckMatchRequest extends BaseApiRequest<BrandCheckMatchResponse> {

    @Expose
    public String comName;//企业输入
    @Expose
    public String brandName;//品牌输入
    @Expose
    public String comId;//企业id

    /**
     * The callback goes straight to the base constructor; nothing else is set here.
     */
    public BrandCheckMatchRequest(HttpCallback<BrandCheckMatchResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_CHECK_MATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
