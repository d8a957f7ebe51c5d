/*
 * Bundles fifteen separate sub-requests for the boss account into one GET call to the shared batch
 * URL. Each sub-request is an exposed field the caller assigns before sending. The results come
 * back in UserAccountBossBatchResponse, keyed by method name rather than by field order. Eight of
 * the sub-request types, including feature, sticker and security, also appear in
 * UserAccountGeekBatchRequest. That class targets the same URL with the same method.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

public class UserAccountBossBatchRequest extends BaseBatchApiRequest<UserAccountBossBatchResponse> {
    public UserAccountBossBatchRequest(HttpCallback<UserAccountBossBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH_REQUEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Expose
    public GetUserAccountBossDetailRequest bossDetailRequest;
    @Expose
    public GetJobSortListRequest jobSortListRequest;
    @Expose
    public GetUserFeatureRequest featureRequest;
    @Expose
    public GetUserStickerRequest stickerRequest;
    @Expose
    public GetUserGenderCheckRequest genderCheckRequest;
    @Expose
    public GetUserDynamicBarRequest dynamicBarRequest;
    @Expose
    public GetUserBottomBtnsRequest bottomBtnsRequest;
    @Expose
    public GetUserSecurityRequest securityRequest;
    @Expose
    public BossGetItemMallF3Request bossGetItemMallF3Request;
    @Expose
    public GetUserF1PageGuideRequest f1PageGuideRequest;
    @Expose
    public BossIsDisplaySwitchRequest mBossIsDisplaySwitchRequest;
    @Expose
    public GetBossBlockVipStatusRequest vipStatusRequest;
    @Expose
    public GetUserQuickReplyRequest quickReplyRequest;
    @Expose
    public GetUserGroupCardRequest groupCardRequest;
    @Expose
    public GetRefinedGeekEntranceRequest refinedGeekEntranceRequest;


    /**
     * A constant tag, distinct from the geek batch's "UserAccountGeek". Together with the field
     * set, it is what separates the two batch requests that share a URL and a method.
     */
    @Override
    protected String getBatchTag() {
        return "UserAccountBoss";
    }
}
