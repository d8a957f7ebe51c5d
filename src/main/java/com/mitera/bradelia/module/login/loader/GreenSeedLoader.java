/*
 * Fetches the signed-in account in one batch request chosen by role, either employer or job
 * seeker. Each part of the reply is written into the stored UserBean and the shared managers from
 * the callback's child-thread step. The save steps share no object: each reads the user back from
 * UserManager and saves it again. Because of that, saveBoss or saveGeek must run first to create
 * the role part that the later steps need. On success a refresh broadcast goes out and both
 * observers are notified; a missing token or a request error reports failure instead.
 */
package com.mitera.bradelia.module.login.loader;

import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.common.JobSortRequester;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.login.entity.BottomButtons;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.manager.BarItemManager;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.lordera.http.HttpExecutor;
import com.lordera.util.GsonUtils;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossGetItemMallF3Request;
import net.bradelia.api.GetUserAccountBossDetailRequest;
import net.bradelia.api.GetUserAccountBossDetailResponse;
import net.bradelia.api.GetUserAccountGeekDetailRequest;
import net.bradelia.api.GetUserAccountGeekDetailResponse;
import net.bradelia.api.UserAccountBossBatchRequest;
import net.bradelia.api.GetUserFeatureRequest;
import net.bradelia.api.GetUserFeatureResponse;
import net.bradelia.api.GetUserQuickReplyRequest;
import net.bradelia.api.GetUserQuickReplyResponse;
import net.bradelia.api.UserAccountBossBatchResponse;
import net.bradelia.api.GetItemMallF4Request;
import net.bradelia.api.GeekPanelQueryRequest;
import net.bradelia.api.GeekVipInfoRequest;
import net.bradelia.api.GetBossBlockVipStatusRequest;
import net.bradelia.api.GetJobSortListRequest;
import net.bradelia.api.GetRefinedGeekEntranceRequest;
import net.bradelia.api.GetUserBottomBtnsRequest;
import net.bradelia.api.GetUserStickerRequest;
import net.bradelia.api.GetUserStickerResponse;
import net.bradelia.api.ResumeRefreshGuideRequest;
import net.bradelia.api.GetResumeDetailResponse;
import net.bradelia.api.bean.geek.ServerGeekDetailInfoBean;
import net.bradelia.api.GetUserDynamicBarRequest;
import net.bradelia.api.UserAccountGeekBatchRequest;
import net.bradelia.api.UserAccountGeekBatchResponse;
import net.bradelia.api.bean.ServerJobBean;
import net.bradelia.api.bean.ServerShareTextBean;
import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.api.bean.user.ServerMyGeekDetailBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the signed-in user's account (the employer or job seeker detail, by the current role)
 * and saves it into the stored user. It ends a sign-in: the sign-in screens open the main screen
 * once it reports success. Screens that show the user's data use it to refresh.
 *
 * <p>Progress goes to the attached JobListView (start, then the result) and to the
 * LoginFlowListener (a wait in the background thread, then the result or the error).
 */
public class GreenSeedLoader {
    /**
     * Both observers are optional and notified independently; either may be null, and each holds
     * only the last one set.
     */
    private JobListView view;
    private LoginFlowListener loginFlowListener;

    /**
     * Attaches the view told about the load; returns this for chaining.
     */
    public GreenSeedLoader setView(JobListView view) {
        this.view = view;
        return this;
    }

    /**
     * Same as setView.
     */
    public GreenSeedLoader attach(JobListView view) {
        return setView(view);
    }

    /**
     * Same as setView.
     */
    public GreenSeedLoader attachView(JobListView view) {
        return setView(view);
    }

    public GreenSeedLoader setLoginFlowListener(LoginFlowListener loginFlowListener) {
        this.loginFlowListener = loginFlowListener;
        return this;
    }

    /**
     * Same as load.
     */
    public void start() {
        load();
    }

    /**
     * Same as load.
     */
    public void loadJobs() {
        load();
    }

    /**
     * Requests the account of the current role and saves it. Without a signed-in user nothing is
     * requested and the result is a failure.
     */
    public void load() {
        // Both start callbacks fire because screens override different pairs; they fire even when
        // the load then fails for lack of a token.
        if (view != null) {
            view.onLoadStart();
            view.onLoginStart();
        }
        // With no token no request is sent: the failure is reported at once, on the calling
        // thread, with the message 未登录.
        if (TextUtils.isEmpty(UserManager.getToken())) {
            onFailed("未登录");
            return;
        }
        // The role is read from UserManager at call time, so the request matches the role the
        // preceding sign-in saved.
        if (UserManager.isBoss()) {
            loadBoss();
        } else {
            loadGeek();
        }
    }

    private void loadBoss() {
        UserAccountBossBatchRequest request = new UserAccountBossBatchRequest(new ApiRequestCallback<UserAccountBossBatchResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<UserAccountBossBatchResponse> response) {
                // Order matters here: saveBoss creates bossInfo and sets the role to BOSS, and
                // saveChatSettings and saveBossTools write into bossInfo only when the stored user
                // already has it.
                if (response != null && response.data != null) {
                    saveBoss(response.data.bossDetailResponse);
                    saveChatSettings(response.data.quickReplyResponse, response.data.featureResponse);
                    saveBossTools(response.data);
                }
                // Runs even when the reply had no data, so a minimum-wait listener holds the
                // thread on every successful response before the result is reported.
                awaitMinimumTime();
            }

            @Override
            public void onSuccess(HttpResponse2<UserAccountBossBatchResponse> response) {
                onLoaded();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // Qualified because inside this callback the name onFailed resolves to the
                // callback's own onFailed(HttpError), which hides the loader's onFailed(String).
                GreenSeedLoader.this.onFailed(error.getErrorReason());
            }
        });
        GetUserAccountBossDetailRequest detailRequest = new GetUserAccountBossDetailRequest();
        // The detail is requested for the uid UserManager holds, which a preceding sign-in stores.
        detailRequest.userId = UserManager.getUid();
        request.bossDetailRequest = detailRequest;
        request.quickReplyRequest = new GetUserQuickReplyRequest();
        request.featureRequest = new GetUserFeatureRequest();
        // Each sub-request set here is read back as its response field by the save steps, which
        // skip any field that is null.
        request.jobSortListRequest = new GetJobSortListRequest();
        request.stickerRequest = new GetUserStickerRequest();
        request.vipStatusRequest = new GetBossBlockVipStatusRequest();
        request.refinedGeekEntranceRequest = new GetRefinedGeekEntranceRequest();
        // The entrance query is marked SOURCE_F2; its answer sets the refined-geek switch in
        // saveBossTools.
        request.refinedGeekEntranceRequest.source = GetRefinedGeekEntranceRequest.SOURCE_F2;
        request.dynamicBarRequest = new GetUserDynamicBarRequest();
        request.bottomBtnsRequest = new GetUserBottomBtnsRequest();
        request.bossGetItemMallF3Request = new BossGetItemMallF3Request();
        HttpExecutor.execute(request);
    }

    private void loadGeek() {
        UserAccountGeekBatchRequest request = new UserAccountGeekBatchRequest(new ApiRequestCallback<UserAccountGeekBatchResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<UserAccountGeekBatchResponse> response) {
                if (response != null && response.data != null) {
                    // saveGeek runs first so that geekInfo exists, since saveGeekTools returns
                    // early without it. No feature request is sent for a job seeker, so the
                    // feature argument is null and the new-greeting switch is left as it was.
                    saveGeek(response.data.geekDetailResponse);
                    saveGeekTools(response.data);
                    saveChatSettings(response.data.quickReplyResponse, null);
                }
                awaitMinimumTime();
            }

            @Override
            public void onSuccess(HttpResponse2<UserAccountGeekBatchResponse> response) {
                onLoaded();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                GreenSeedLoader.this.onFailed(error.getErrorReason());
            }
        });
        GetUserAccountGeekDetailRequest detailRequest = new GetUserAccountGeekDetailRequest();
        detailRequest.userId = UserManager.getUid();
        request.geekDetailRequest = detailRequest;
        request.dynamicBarRequest = new GetUserDynamicBarRequest();
        request.itemMallF4Request = new GetItemMallF4Request();
        request.quickReplyRequest = new GetUserQuickReplyRequest();
        request.stickerRequest = new GetUserStickerRequest();
        request.panelQueryRequest = new GeekPanelQueryRequest();
        request.geekVipInfoRequest = new GeekVipInfoRequest();
        request.bottomBtnsRequest = new GetUserBottomBtnsRequest();
        request.refreshGuideRequest = new ResumeRefreshGuideRequest();
        HttpExecutor.execute(request);
    }

    private void awaitMinimumTime() {
        if (loginFlowListener != null) {
            loginFlowListener.awaitMinimumTime();
        }
    }

    /**
     * The stored user, or a new one for the signed-in uid, with the role part for the role.
     */
    private static UserBean obtainUser(ROLE role) {
        // Reusing the stored user keeps fields the detail replies do not carry, such as phone and
        // region code; only a new user gets its uid set here.
        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            user = new UserBean();
            user.id = UserManager.getUid();
        }
        // The role is always overwritten, so a stored employer loaded as a job seeker becomes a
        // job seeker while its bossInfo is kept.
        user.role = role;
        return user;
    }

    private static void saveBoss(GetUserAccountBossDetailResponse detail) {
        UserBean user = obtainUser(ROLE.BOSS);
        // bossInfo is created even when there is no detail, so the later save steps have a part to
        // write into.
        if (user.bossInfo == null) {
            user.bossInfo = new BossInfoBean();
        }
        if (detail != null) {
            BossInfoBean boss = user.bossInfo;
            // Name and avatar are replaced only with non-empty values, so an empty reply keeps the
            // old ones; the counts, the password flag and the nickname below are overwritten even
            // with zero or null.
            if (detail.userDetail != null && !TextUtils.isEmpty(detail.userDetail.name)) {
                user.name = detail.userDetail.name;
            }
            if (detail.userDetail != null) {
                boss.company = detail.userDetail.company;
                boss.certification = detail.userDetail.certification;
                boss.positionDesc = detail.userDetail.title;
            }
            // The account's brand is the employer's first brand (the company pages edit it).
            if (detail.brand != null) {
                // A brand in the reply replaces the whole list with a one-item list; with no brand
                // the previous list is kept.
                boss.brandList = new ArrayList<>();
                boss.brandList.add(BrandInfoBean.transfer(detail.brand));
            }
            if (!TextUtils.isEmpty(detail.avatarUrl)) {
                user.avatar = detail.avatarUrl;
            }
            user.zhiDouAmount = detail.beanCount;
            user.walletAmount = detail.walletAmount;
            user.hasPassword = detail.hasPassword;
            user.wxNickname = detail.wxNickname;
            boss.medalUrl = detail.medalUrl;
            boss.companyActiveUrl = detail.companyActiveUrl;
            boss.wapShareUrl = detail.wapShareUrl;
            // The account's share text (JSON) is what the employer's shares read.
            ServerShareTextBean shareText = GsonUtils.getGson().fromJson(detail.userShareText, ServerShareTextBean.class);
            // Gson returns null for a null string, and in that case the previous shareText is
            // kept.
            if (shareText != null) {
                boss.shareText = new ShareTextBean();
                boss.shareText.parse(shareText);
            }
            boss.weixin = detail.weixin;
            boss.couponListUrl = detail.couponListUrl;
            boss.interviewCount = detail.interviewCount;
            // The account carries the employer's jobs (the find tab has a page per job).
            if (detail.jobDetail != null) {
                // The list is rebuilt from the reply in its order, skipping null jobs; a null
                // jobDetail keeps the old list.
                boss.jobList = new ArrayList<>();
                for (ServerJobBean job : detail.jobDetail) {
                    if (job != null) {
                        boss.jobList.add(JobBean.parse(job));
                    }
                }
            }
        }
        // Saved even when detail is null, so the role and the role part are stored before the tool
        // steps read them.
        UserManager.saveUser(user);
    }

    private static void saveGeek(GetUserAccountGeekDetailResponse response) {
        UserBean user = obtainUser(ROLE.GEEK);
        if (user.geekInfo == null) {
            user.geekInfo = new GeekInfoBean();
        }
        // A reply without geekDetail still saves the user with the role GEEK and an empty
        // geekInfo.
        ServerMyGeekDetailBean detail = response != null ? response.geekDetail : null;
        if (detail != null) {
            GeekInfoBean geek = user.geekInfo;
            if (detail.userInfo != null && !TextUtils.isEmpty(detail.userInfo.name)) {
                user.name = detail.userInfo.name;
            }
            if (!TextUtils.isEmpty(detail.avatarUrl)) {
                user.avatar = detail.avatarUrl;
            }
            // Unlike name and avatar, gender and the counts are taken as they come, zero included.
            user.gender = detail.gender;
            user.zhiDouAmount = detail.beanCount;
            user.walletAmount = detail.walletAmount;
            user.hasPassword = detail.hasPassword;
            user.wxNickname = detail.wxNickname;
            geek.ageDesc = detail.ageDesc;
            geek.workYearsDesc = detail.workYearsDesc;
            geek.workEduDesc = detail.workEduDesc;
            geek.workDate8 = detail.workDate8;
            geek.certList = detail.certList;
            geek.f1TabsConfig = detail.f1TabsConfig;
            // The reply's student state carries the code the app sends as freshGraduate.
            geek.graduate = detail.freshGraduate;
            geek.geekQuestInfoV2 = detail.geekQuestInfoV2;
            geek.questAnswerUrl = detail.questAnswerUrl;
            geek.garbageResume = detail.garbage;
            geek.applyStatusContent = detail.applyStatusContent;
            geek.resumeStatus = detail.resumeStatus;
            geek.supportAnnexType = detail.supportAnnexType;
            geek.showResumeParserIcon = detail.showResumeParserIcon;
            geek.showUserDescLabel = detail.showUserDescLabel;
            geek.couponListUrl = detail.couponListUrl;
            geek.wapShareUrl = detail.shareUrl;
            // The account carries the job intents (full-time and intern).
            geek.jobIntentList = toJobIntents(detail.expectPositionList);
            // toJobIntents never returns null, so a missing server list clears the stored intents
            // to an empty list rather than keeping them.
            geek.internJobIntentList = toJobIntents(detail.expectInternList);
            // The work, education and project histories and the social links, read as the resume detail reads them.
            GetResumeDetailResponse resume = new GetResumeDetailResponse();
            resume.geekDetailInfo = new ServerGeekDetailInfoBean();
            resume.geekDetailInfo.geekWorkExpList = detail.workExperienceList;
            resume.geekDetailInfo.geekEduExpList = detail.eduExperienceList;
            resume.geekDetailInfo.geekProjExpList = detail.projectExperienceList;
            resume.geekDetailInfo.geekSocialContactList = detail.socialContactList;
            // Only the four history and contact lists are filled, so GeekBean reads them with the
            // same parsing as the full resume detail; its other results are not used.
            GeekBean histories = new GeekBean();
            histories.parseFromServer(resume);
            geek.workList = histories.workList;
            geek.eduList = histories.eduList;
            geek.projectList = histories.projectList;
            geek.socialURLs = histories.socialList;
        }
        UserManager.saveUser(user);
    }

    /**
     * Saves what the my tab shows beside the account: its dynamic bars and the tools of the mall.
     */
    private static void saveGeekTools(UserAccountGeekBatchResponse data) {
        // data is never null here because the caller checks response.data first. Without a stored
        // job seeker part the whole step is skipped, including stickers and buttons.
        UserBean user = UserManager.getLoginUser();
        if (user == null || user.geekInfo == null) {
            return;
        }
        if (data.dynamicBarResponse != null) {
            user.geekInfo.dynamicBarsList = BarItemManager.groupBarItems(data.dynamicBarResponse.barGroupList, data.dynamicBarResponse.barList);
        }
        if (data.itemMallF4Response != null) {
            user.geekInfo.mallItemList = data.itemMallF4Response.itemList;
        }
        if (data.panelQueryResponse != null) {
            user.geekInfo.cardList = data.panelQueryResponse.cardList;
        }
        if (data.geekVipInfoReponse != null) {
            user.geekInfo.geekVipInfo = data.geekVipInfoReponse.geekVipInfo;
        }
        if (data.bottomBtnsResponse != null) {
            // A new BottomButtons replaces the old one each time the reply carries buttons.
            user.buttons = new BottomButtons();
            user.buttons.showBtns = data.bottomBtnsResponse.showBtns;
            user.buttons.btnList = data.bottomBtnsResponse.btnList;
        }
        if (data.resumeRefreshGuideResponse != null) {
            user.geekInfo.resumeRefreshGuideUrl = data.resumeRefreshGuideResponse.url;
        }
        saveStickers(data.stickerResponse);
        UserManager.saveUser(user);
    }

    /**
     * Saves the quick replies the chat's quick-reply panel lists (for the current role) and the
     * employer's new-greeting entry switch.
     */
    private static void saveChatSettings(GetUserQuickReplyResponse quickReplies, GetUserFeatureResponse feature) {
        UserBean user = UserManager.getLoginUser();
        // The feature switch is applied before the user check, so it is kept even when there is no
        // stored user or no quick replies.
        if (feature != null) {
            UserGrayFeatureManager.getInstance().setBossNewGreeting(feature.f2RecentCallEntryGray);
        }
        if (user == null || quickReplies == null || quickReplies.result == null) {
            return;
        }
        // Replies go to the part of the current role. For example, an employer without bossInfo
        // gets nothing assigned, but the user is still saved.
        if (user.bossInfo != null && UserManager.isBoss()) {
            user.bossInfo.quickReplyList = quickReplies.result;
        } else if (user.geekInfo != null && !UserManager.isBoss()) {
            user.geekInfo.quickReplyList = quickReplies.result;
        }
        UserManager.saveUser(user);
    }

    /**
     * Saves what the employer's screens read beside the account: the hot jobs' order (the find
     * tab's pages), the VIP filter's state, whether the 精选牛人 tab shows, the sticker packs, and
     * the my tab's bars, mall items and bottom buttons.
     */
    private static void saveBossTools(UserAccountBossBatchResponse data) {
        UserBean user = UserManager.getLoginUser();
        // Only the user fields depend on bossInfo; the job sort, VIP state, entrance switch and
        // stickers below are saved regardless.
        if (user != null && user.bossInfo != null) {
            if (data.dynamicBarResponse != null) {
                user.bossInfo.dynamicBarsList = BarItemManager.groupBarItems(data.dynamicBarResponse.barGroupList, data.dynamicBarResponse.barList);
            }
            if (data.bossGetItemMallF3Response != null) {
                user.bossInfo.mallItemList = data.bossGetItemMallF3Response.itemList;
            }
            if (data.bottomBtnsResponse != null) {
                user.buttons = new BottomButtons();
                user.buttons.showBtns = data.bottomBtnsResponse.showBtns;
                user.buttons.btnList = data.bottomBtnsResponse.btnList;
            }
            UserManager.saveUser(user);
        }
        // Passed on even when the reply has no job sort response.
        JobSortRequester.saveJobSort(data.jobSortListResponse);
        if (data.vipStatusResponse != null) {
            UserGrayFeatureManager.getInstance().saveBossVipStatus(data.vipStatusResponse);
        }
        if (data.refinedGeekEntranceResponse != null) {
            UserGrayFeatureManager.getInstance().setRefinedGeekShowOnF2(data.refinedGeekEntranceResponse.showEntrance);
        }
        saveStickers(data.stickerResponse);
    }

    /** Keeps the user's sticker packs for the chat's emotion panel. */
    private static void saveStickers(GetUserStickerResponse stickers) {
        if (stickers != null) {
            EmotionManager.getInstance().saveServerGroups(stickers.packs);
        }
    }

    private static List<JobIntentBean> toJobIntents(List<ServerExpectBean> servers) {
        // Never null: null input gives an empty list, and null entries are dropped while the
        // reply's order is kept.
        List<JobIntentBean> list = new ArrayList<>();
        if (servers != null) {
            for (ServerExpectBean server : servers) {
                if (server != null) {
                    JobIntentBean bean = new JobIntentBean();
                    bean.parseFromServer(server);
                    list.add(bean);
                }
            }
        }
        return list;
    }

    private void onLoaded() {
        // The stored user changed: the screens showing it (the "my" tab) bind it again.
        ReceiverUtils.sendBroadcast(App.getAppContext(), new Intent(ConfigKeys.refreshF3LocalDataAction));
        // Every view callback fires, including the login and list pairs, because each screen
        // overrides only the ones it uses; success always carries a null message.
        if (view != null) {
            view.onLoadResult(true, null);
            view.onLoginResult(true, null);
            view.onJobListResult(true, null);
            view.onRefreshComplete();
        }
        if (loginFlowListener != null) {
            loginFlowListener.onLoadResult(true, null);
        }
    }

    private void onFailed(String message) {
        if (view != null) {
            view.onLoadResult(false, message);
            view.onLoginResult(false, message);
            view.onJobListResult(false, message);
            view.onRefreshComplete();
        }
        if (loginFlowListener != null) {
            // The flow listener gets no message on failure; only the view sees the reason.
            loginFlowListener.onLoadError();
        }
    }

    /**
     * Saves the account a third-party (WeChat) sign-in returned, as a password sign-in does:
     * uid, tokens and key, then the stored user with the phone and role.
     */
    public static void saveThirdPartLogin(ThirdPartParams params) {
        if (params == null) {
            return;
        }
        // Credentials are stored first, then the user; load() needs the token stored here.
        UserManager.setUid(params.uid);
        UserManager.setToken(params.token);
        UserManager.setWtToken(params.wtToken);
        UserManager.setSecretKey(params.secretKey);
        // The stored user is updated rather than replaced, and its id is set from params either
        // way.
        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            user = new UserBean();
        }
        user.id = params.uid;
        // A non-empty account wins over phone; when account is empty or null, the phone is stored.
        user.phone = TextUtils.isEmpty(params.account) ? params.phone : params.account;
        user.role = UserManager.getRoleFromIdentity(params.identity);
        UserManager.saveUser(user);
    }

    /**
     * Told when the load starts and how it ended. Each screen overrides the pair it uses:
     * onLoadStart/onLoadResult, onLoginStart/onLoginResult, onJobListResult/onRefreshComplete.
     */
    public interface JobListView {

        default void onLoadStart() {
        }

        default void onLoadResult(boolean success, String message) {
        }

        default void onLoginStart() {
        }

        default void onLoginResult(boolean success, String message) {
        }

        default void onLoginDismissed() {
        }

        default void onJobListResult(boolean success, String message) {
        }

        default void onRefreshComplete() {
        }
    }

    /**
     * Sign-in flow callbacks: awaitMinimumTime runs in the background thread before the result
     * is delivered (so a loading view can stay up a minimum time), then onLoadResult on success
     * or onLoadError on failure.
     */
    public interface LoginFlowListener {

        void awaitMinimumTime();

        void onLoadResult(boolean success, String message);

        void onLoadError();
    }

    /**
     * What a third-party sign-in returned, built through builder().
     */
    public static class ThirdPartParams {
        /**
         * Package-private so that saveThirdPartLogin reads them directly; the private constructor
         * leaves the Builder as the only way to make one.
         */
        long uid;
        String token;
        String wtToken;
        String secretKey;
        String account;
        String phone;
        int identity;

        private ThirdPartParams() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder of ThirdPartParams; each setter returns the builder.
         */
        public static class Builder {
            /**
             * One instance per builder: build() returns this same object, so setters called after
             * build still change it.
             */
            private final ThirdPartParams params = new ThirdPartParams();

            public Builder setUid(long uid) {
                params.uid = uid;
                return this;
            }

            public Builder setToken(String token) {
                params.token = token;
                return this;
            }

            public Builder setWtToken(String wtToken) {
                params.wtToken = wtToken;
                return this;
            }

            public Builder setSecretKey(String secretKey) {
                params.secretKey = secretKey;
                return this;
            }

            public Builder setAccount(String account) {
                params.account = account;
                return this;
            }

            public Builder setPhone(String phone) {
                params.phone = phone;
                return this;
            }

            public Builder setIdentity(int identity) {
                params.identity = identity;
                return this;
            }

            public ThirdPartParams build() {
                return params;
            }
        }
    }
}
