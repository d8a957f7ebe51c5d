/*
 * Batch reply that Gson maps from dotted keys to the brand list, banner topic and ad banner
 * results, with a fixed serialization version id; a key absent from the JSON leaves its field
 * null.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * F2加载品牌聚合批量响应
 */

public class GetF2BrandBatchResponse extends HttpResponse {
    private static final long serialVersionUID = -8174166779010829495L;

    @SerializedName("zpgeek.app.geek.brand.querylist")
    public GetBrandListResponse brandListResponse; //品牌列表
    @SerializedName("brandTopic.geekBannerList")
    public GetBannerListResponse bannerTopicResponse; //老板研究院轮播数据
    @SerializedName("zpCommon.adActivity.getV2")
    public GetAdvBannerListResponse bannerResponse; //F2运营位
}
