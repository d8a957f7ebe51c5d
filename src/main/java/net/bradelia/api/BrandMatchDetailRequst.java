/*
 * Fetches brand match details by GET, sending company id and name, brand name and id, and brand
 * scale and industry, all as strings, and types the reply as BrandMatchDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

// 蓝领精准投递：品牌匹配详情
public class BrandMatchDetailRequst extends BaseApiRequest<BrandMatchDetailResponse> {

    @Expose
    public String comId;//企业id
    @Expose
    public String comName;//企业输入
    @Expose
    public String brandName;//品牌输入
    @Expose
    public String brandId;//品牌id
    /**
     * Unlike the join request, scale and industry are strings here, so callers holding int codes
     * must convert them.
     */
    @Expose
    public String brandScale;//品牌规模
    @Expose
    public String brandIndustry;//所属行业

    public BrandMatchDetailRequst(HttpCallback<BrandMatchDetailResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_MATCH_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
