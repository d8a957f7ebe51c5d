/*
 * Holds the parsed result of the VIP batch call, with one field per sub-call.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class BossF1GetListBatchVipResponse extends HttpResponse {

    /**
     * Gson matches this whole dotted string as one JSON key, not as a nested path.
     */
    @SerializedName(value = "zpCommon.adActivity.getV2")
    public GetAdvBannerListResponse bannerResponse;

    @SerializedName(value = "zpboss.app.boss.getVipRecGeekList")
    public BossF1GetGeekListVipResponse geekListResponse;
}
