/*
 * Receives the boss popup batch result, one field per child answer. Gson fills each field from the
 * JSON key named in its SerializedName and leaves it null when that key is absent.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * 弹窗batch
 */
public class PublicBossDialogDataBatchResponse extends HttpResponse {
    /**
     * Gson matches each key as one literal string with its dots included, so the JSON needs a
     * top-level property spelled exactly this way, not nested objects.
     */
    @SerializedName("zpitem.boss.compensateItem2CEO")
    public BossGetCeoItemResponse bossGetCeoItemResponse;
    @SerializedName("zpblock.coupon.boss.get.gift")
    public GetCouponPopupListResponse couponPopupListResponse;
    @SerializedName("moment.boss.schoolCircle.guide")
    public GetSchoolCircleGuidePopupResponse schoolCircleGuidePopupResponse;
    @SerializedName("zprelation.investigate")
    public GetSatisfactionInvestigateResponse satisfactionInvestigateResponse;
}
