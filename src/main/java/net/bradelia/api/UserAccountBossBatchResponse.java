/*
 * Holds the parsed reply to the boss account batch, with one field per sub-result. Gson fills each
 * field from the JSON key named in its SerializedName annotation. A field whose key is absent from
 * the reply is left null, so read each one with a null check. The key strings decide the mapping,
 * not the field names or their order. Renaming a field changes nothing on the wire, but changing a
 * key string stops that result from being filled.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class UserAccountBossBatchResponse extends HttpResponse {

    @SerializedName(value = "zpboss.app.boss.get.detail")
    public GetUserAccountBossDetailResponse bossDetailResponse;
    @SerializedName(value = "zpboss.app.job.sort.list")
    public GetJobSortListResponse jobSortListResponse;
    @SerializedName(value = "zpuser.user.getFeature")
    public GetUserFeatureResponse featureResponse;
    @SerializedName(value = "zpchat.sticker.get")
    public GetUserStickerResponse stickerResponse;
    @SerializedName(value = "zpboss.app.boss.gender.check")
    public GetUserGenderCheckResponse genderCheckResponse;
    @SerializedName(value = "zpuser.dynamicBar.get")
    public GetUserDynamicBarResponse dynamicBarResponse;
    @SerializedName(value = "zpuser.user.getBottomBtns")
    public GetUserBottomBtnsResponse bottomBtnsResponse;
    @SerializedName(value = "certification.security.get")
    public GetUserSecurityResponse securityResponse;
    @SerializedName(value = "zpitem.boss.getItemMallF3")
    public BossGetItemMallF3Response bossGetItemMallF3Response;
    @SerializedName(value = "zpboss.app.guide.f1")
    public GetUserF1PageGuideResponse f1PageGuideResponse;
    /**
     * Java joins the two literals at compile time, so Gson sees the single key
     * "zpblock.vip.switch.isDisplayEntrance".
     */
    @SerializedName(value = "zpblock.vip.switch"
            + ".isDisplayEntrance")
    public BossIsDisplayVIPResponse isDisplayEntranceResponse;
    @SerializedName(value = "zpblock.vip.state")
    public GetBossBlockVipStatusResponse vipStatusResponse;
    @SerializedName(value = "zpchat.fastreply.get")
    public GetUserQuickReplyResponse quickReplyResponse;
    @SerializedName(value = "zpchat.group.getGroupCard")
    public GetUserGroupCardResponse groupCardResponse;
    @SerializedName(value = "zpitem.refinedGeek.entrance")
    public GetRefinedGeekEntranceResponse refinedGeekEntranceResponse;
}
