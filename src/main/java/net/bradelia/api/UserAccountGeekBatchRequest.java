/*
 * Bundles fifteen sub-requests for the geek account into one GET call to the same batch URL that
 * the boss batch uses. The caller assigns each exposed field before sending. Eight sub-request
 * types are shared with the boss batch: feature, sticker, gender check, dynamic bar, bottom
 * buttons, security, quick reply and group card. The rest are specific to the geek side. Results
 * arrive in UserAccountGeekBatchResponse, matched by JSON key.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

public class UserAccountGeekBatchRequest extends BaseBatchApiRequest<UserAccountGeekBatchResponse> {
    public UserAccountGeekBatchRequest(HttpCallback<UserAccountGeekBatchResponse> callback) {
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
    public GetUserAccountGeekDetailRequest geekDetailRequest;
    @Expose
    public GetUserBirthEditCheckRequest birthEditCheckRequest;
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
    public GeekPanelQueryRequest panelQueryRequest;
    @Expose
    public ResumeRefreshGuideRequest refreshGuideRequest;
    @Expose
    public GetItemMallF4Request itemMallF4Request;
    @Expose
    public GetUserQuickReplyRequest quickReplyRequest;
    @Expose
    public GetUserInterviewGeekFitCountRequest interviewGeekFitCountRequest;
    @Expose
    public GetUserGroupCardRequest groupCardRequest;
    @Expose
    public GeekVipInfoRequest geekVipInfoRequest;

    /**
     * A constant tag that separates this batch from the boss one, which shares its URL and HTTP
     * method.
     */
    @Override
    protected String getBatchTag() {
        return "UserAccountGeek";
    }
}
