package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossEduExpUpdateRequest and BossEduExpUpdateRequest2 and BossUpdateBrandWorkTimeRequest and BossWithdrawComplaintRequest and BossWorkExpUpdateRequest and BossWorkExpUpdateRequest2 and ChangeMobileRequest and CheckSensitiveWordsRequest and FeedPublishRequest and GroupUpdateMemberSettingRequest and PostIMEIRequest and QuickReplyDeleteRequest and ResetPasswordRequest and RetestCheckRequest and SaveOrUpdateDescRequest and SetWalletPwRequest and ShareInviteCompleteRequest and UnbindRequest and UpdateColleagueStatusRequest and UpdateRecommendColleaguesRequest and UserReportRequest.
 */
public class EmptyResponse extends HttpResponse {
}
