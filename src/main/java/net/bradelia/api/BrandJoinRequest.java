/*
 * POSTs a brand join or create request holding company and brand names, brand id, company id, and
 * integer industry and scale codes, with the answer typed as BrandJoinResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

// 蓝领精准投递匹配页：品牌加入/创建
public class BrandJoinRequest extends BaseApiRequest<BrandJoinResponse> {

    @Expose
    public String comName;//企业输入
    @Expose
    public String brandName;//品牌输入
    /**
     * Primitive, so an unset value is 0, as is each int field below.
     */
    @Expose
    public long brandId;
    @Expose
    public String comId;//企业id
    @Expose
    public int brandIndustry;
    @Expose
    public int brandScale;

    public BrandJoinRequest(HttpCallback<BrandJoinResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_JOIN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
