/*
 * Holds the parsed reply to the geek account batch. Gson fills each sub-result from the JSON key
 * given in its SerializedName annotation. Any key missing from the reply leaves its field null, so
 * each one needs a null check before use. The eight keys shared with the boss batch response map
 * to the same response types there, so the parsing for those results is the same in both batches.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class UserAccountGeekBatchResponse extends HttpResponse {
    @SerializedName(value = "zpgeek.app.geek.baseinfo.query")
    public GetUserAccountGeekDetailResponse geekDetailResponse;
    /**
     * This key begins with zpboss even though it sits in the geek batch. Gson matches it
     * literally, so it must be kept exactly as written.
     */
    @SerializedName(value = "zpboss.app.boss.birth.check")
    public GetUserBirthEditCheckResponse birthEditCheckResponse;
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
    @SerializedName(value = "zpgeek.app.panel.query")
    public GeekPanelQueryResponse panelQueryResponse;
    @SerializedName(value = "zpitem.resume.guideResumeRefresh")
    public ResumeRefreshGuideResponse resumeRefreshGuideResponse;
    @SerializedName(value = "zpitem.geek.getItemMallF4")
    public GetItemMallF4Response itemMallF4Response;
    @SerializedName(value = "zpchat.fastreply.get")
    public GetUserQuickReplyResponse quickReplyResponse;
    @SerializedName(value = "interview.geekFitCount")
    public GetUserInterviewGeekFitCountResponse geekFitCountResponse;
    @SerializedName(value = "zpchat.group.getGroupCard")
    public GetUserGroupCardResponse groupCardResponse;
    /**
     * The field and its type are spelled Reponse. Gson maps by the key above, so only that key has
     * to match the reply.
     */
    @SerializedName(value = "zpitem.geek.vip.info")
    public GeekVipInfoReponse geekVipInfoReponse;
}
