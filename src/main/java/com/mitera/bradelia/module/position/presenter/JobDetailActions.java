/*
 * Holds the loaded job detail and screen parameters, and carries out the actions a job-seeker
 * takes on a job detail screen: favoring, reporting, sharing, sending a resume, answering a red
 * envelope and opening chat. The host passes in state with setJobDetail, setParam, setChatRemind
 * and setContact before acting, and getters fall back between the detail response and ParamBean.
 * Each server call reports back through PositionBaseView. A favor tap runs onInterestClick,
 * requestUsingItemType, LikeJobDispatcher, handleInterest, FavorHelper and then onInterestAdded,
 * which may go on to sendLikeWithBomb or through runAfterFriendCheck to sendOneKeyResume and
 * handleResumeList. The relation status stored in usingItemHelper by one response is read by later
 * steps, so the order of these calls matters.
 */
package com.mitera.bradelia.module.position.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.FavorHelper;
import com.mitera.bradelia.common.dialog.OpenEnvelopeDialog;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.helper.RecommendHelper;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.module.contacts.entity.actions.ContactCallback2;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ChoosePostResumeDialog;
import com.mitera.bradelia.module.my.activity.geek.resume.pick.ResumePickHelper;
import com.mitera.bradelia.module.position.utils.LikeJobDispatcher;
import com.mitera.bradelia.module.share.ShareDialog;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.request.ContactActionManager;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekCallEnvelopeFeedbackRequest;
import net.bradelia.api.GeekCallEnvelopeFeedbackResponse;
import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.GetUsingItemTypeRequest;
import net.bradelia.api.GetUsingItemTypeResponse;
import net.bradelia.api.LikeJobWithBombRequest;
import net.bradelia.api.LikeJobWithBombResponse;
import net.bradelia.api.OneKeySendResumeRequest;
import net.bradelia.api.SendResumeResponse;
import net.bradelia.api.bean.ServerChatRemindBean;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.api.bean.ServerResumeDeliveryBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many actions return early when paramBean is null, so setParam has to run before the buttons that
 * use it are live.
 */
public class JobDetailActions {

    /**
     * sendResumeRequest calls this only from onSuccess and passes the raw response, so a nested
     * resume pick can feed the result back into handleResumeList.
     */
    public interface ResumeSendListener {
        void onSuccessListener(HttpResponse2<SendResumeResponse> response);
    }

    /**
     * Holds the code from the latest runAfterFriendCheck call: 100 from chatAfterDelay, 200 from
     * chatWithHint. onActivityResult compares it with 100 to decide whether to send the resume
     * again after a pick result.
     */
    private int requestCode;


    public int getRequestCode() {
        return requestCode;
    }

    private GetJobDetailResponse jobDetail;
    private PositionBaseView view;
    private Activity activity;
    private ParamBean paramBean;
    private FavorHelper favorHelper;
    private ServerChatRemindBean chatRemind;
    private ContactBean contactBean;

    /**
     * Set by updateJobChanged when a positive id differs from the current one. It makes
     * runAfterFriendCheck show the recommend helper even for friends, and it is the only case in
     * which getPositionName returns a name.
     */
    private boolean jobChanged;

    /**
     * Keeps the relation status from the last usingItemType response. onInterestAdded and
     * sendResumeRequest read it later, so it must be set before those run.
     */
    private LikeJobDispatcher usingItemHelper;

    /**
     * FavorHelper gets the same activity and view, so its results land on this screen.
     */
    public JobDetailActions(Activity activity, PositionBaseView view) {
        this.activity = activity;
        this.view = view;
        usingItemHelper = new LikeJobDispatcher();
        favorHelper = new FavorHelper(activity, view);
    }

    public boolean isFriend() {
        return jobDetail != null && jobDetail.relationInfo != null && jobDetail.relationInfo.isFriend;
    }

    public boolean isFriendEver() {
        return jobDetail != null && jobDetail.relationInfo != null && jobDetail.relationInfo.isFriendEver;
    }

    /**
     * The loaded detail's securityId wins, then the param's, and otherwise the empty string, so
     * callers never receive null from here.
     */
    public String getSecurityId() {
        if (jobDetail != null && !TextUtils.isEmpty(jobDetail.securityId)) {
            return jobDetail.securityId;
        } else if (paramBean != null && !TextUtils.isEmpty(paramBean.securityId)) {
            return paramBean.securityId;
        } else {
            return "";
        }
    }

    /**
     * Updates the cached detail locally after an automatic send, so isFriend and the chat source
     * flag change without a reload. It does nothing before the detail with relation info is
     * loaded.
     */
    public void markFriend() {
        if (jobDetail != null && jobDetail.relationInfo != null) {
            jobDetail.relationInfo.isFriend = true;
            jobDetail.relationInfo.isFriendEver = true;
        }
    }

    public void markResumeSent() {
        if (jobDetail != null && jobDetail.oneKeyResumeInfo != null) {
            jobDetail.oneKeyResumeInfo.isSendResume = true;
        }
    }

    /**
     * The order is the reverse of getSecurityId: a positive param jobId wins, and the detail's
     * jobId is used only when the param is absent or not positive. For example, param 0 and detail
     * 57 gives 57, and with neither present the result is 0.
     */
    public long getJobId() {
        long jobId = 0;
        if (paramBean != null && paramBean.jobId > 0)
            jobId = paramBean.jobId;
        if (jobId <= 0) {
            if (jobDetail != null && jobDetail.jobBaseInfo != null)
                jobId = jobDetail.jobBaseInfo.jobId;
        }
        return jobId;
    }

    public boolean isResumeSent() {
        return jobDetail != null && jobDetail.oneKeyResumeInfo != null && jobDetail.oneKeyResumeInfo.isSendResume;
    }

    public boolean isTopCardType() {
        return jobDetail != null && jobDetail.oneKeyResumeInfo != null && jobDetail.oneKeyResumeInfo.isTopCardType();
    }

    public String getConcatHintText() {
        return jobDetail != null && jobDetail.relationInfo != null ? jobDetail.relationInfo.concatHintText : "";
    }

    /**
     * Compared against getJobId at call time. For example, current 10 and new 12 gives true, while
     * new 10 or new 0 gives false.
     */
    public void updateJobChanged(long newJobId) {
        this.jobChanged = newJobId > 0 && newJobId != getJobId();
    }

    public boolean isInterested() {
        return jobDetail != null && jobDetail.relationInfo != null && jobDetail.relationInfo.interested;
    }

    /**
     * Private, so only the favor callbacks flip the cached flag, and only after FavorHelper has
     * finished.
     */
    private void setInterested(boolean interested) {
        if (jobDetail != null && jobDetail.relationInfo != null)
            jobDetail.relationInfo.interested = interested;
    }

    public boolean isBossDianZhang() {
        return jobDetail != null && jobDetail.bossBaseInfo != null && jobDetail.bossBaseInfo.isDianZhangZpSource();
    }

    /**
     * The event is sent as soon as the dialog is shown, whatever the user then picks. The dialog's
     * listener opens the evidence screen.
     */
    public void reportJob() {
        if (paramBean == null)
            return;


        ReportDialog dialog = new ReportDialog();
        dialog.setListener((int reportType, long bossId, long jobId, long expectId, long lid) -> {
            reportEvidence(reportType, bossId, jobId, expectId, lid);
        });
        dialog.show(activity, paramBean.userId, getJobId(), paramBean.expectId);

        EventTracker.obtain().action("detail-report-click")
                .param("p", String.valueOf(paramBean.userId))
                .param("p2", String.valueOf(getJobId()))
                .param("p3", String.valueOf(paramBean.expectId))
                .send();

    }

    private void reportEvidence(int reportType, long bizId, long refId, long suspectId, long lid) {
        // The dialog's bossId, jobId and expectId become bizId, refId and suspectId here. The
        // constant 3 and the security id are passed along.
        ReportEvidenceActivity.start(activity, bizId, refId, suspectId, lid, 3, getSecurityId());
    }

    /**
     * Needs paramBean plus boss info and a non-null shareText in the detail. If any is missing,
     * nothing is shown and nothing is reported.
     */
    public void shareJob() {
        if (paramBean == null)
            return;

        if (jobDetail != null
                && jobDetail.bossBaseInfo != null
                && jobDetail.bossCommonBizInfo != null
                && jobDetail.bossCommonBizInfo.shareText != null) {

            final String shareUrl = jobDetail.bossCommonBizInfo.shareUrl;
            String json = jobDetail.bossCommonBizInfo.shareText;

            // An empty or malformed shareText leaves the bean with its default fields. The JSON
            // error is printed and sharing still goes ahead.
            ShareTextBean shareText = new ShareTextBean();
            if (!LText.empty(json)) {
                try {
                    JSONObject jo = new JSONObject(json);
                    shareText.parseJson(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Captured as finals, so the listener below logs the ids as they were when the dialog
            // opened.
            final long bossId = paramBean.userId;
            final long jobId = getJobId();

            ShareBuilder sb = ShareBuilder.create(activity);
            sb.setWxContent(shareText.wxTitle, shareText.wxDesc);
            sb.setSmsTitle(shareText.smsTitle);
            sb.setShareUrl(shareUrl);
            sb.setShareType(1);
            sb.setImage(jobDetail.bossBaseInfo.largeAvatar, 0);


            sb.setListener(new ShareController.ShareListener() {
                @Override
                public void onStart(ShareType type, int shareCount, String reward) {
                    // Logged only when both ids are positive. When the boss is the current user
                    // the event uses "self_jd" and omits p3; otherwise it uses "tosee_jd" with the
                    // boss id.
                    if (bossId > 0 && jobId > 0) {
                        if (bossId == UserManager.getUid()) {
                            EventTracker.obtain().action("shgo")
                                    .param("p", String.valueOf(type.get()))
                                    .param("p2", "self_jd")
                                    .param("p4", String.valueOf(jobId))
                                    .send();
                        } else {
                            EventTracker.obtain().action("shgo")
                                    .param("p", String.valueOf(type.get()))
                                    .param("p2", "tosee_jd")
                                    .param("p3", String.valueOf(bossId))
                                    .param("p4", String.valueOf(jobId))
                                    .send();
                        }
                    }
                }

                @Override
                public void onComplete(ShareType type, boolean success, int shareCount, String reward) {
                    // The progress dialog is dismissed on every outcome, but the success event
                    // needs success plus both ids positive.
                    view.dismissProgressDialog();

                    if (success && jobId > 0 && bossId > 0) {
                        if (bossId == UserManager.getUid()) {
                            EventTracker.obtain().action("shok")
                                    .param("p", String.valueOf(type.get()))
                                    .param("p2", "self_jd")
                                    .param("p4", String.valueOf(jobId))
                                    .send();
                        } else {
                            EventTracker.obtain().action("shok")
                                    .param("p", String.valueOf(type.get()))
                                    .param("p2", "tosee_jd")
                                    .param("p3", String.valueOf(bossId))
                                    .param("p4", String.valueOf(jobId))
                                    .send();
                        }
                    }
                }
            });


            ShareDialog shareDialog = new ShareDialog(activity, sb.build());
            shareDialog.show();

            // Sent when the dialog opens, before any share result is known.
            EventTracker.obtain().action("share_jobboss")
                    .param("p3", String.valueOf(bossId))
                    .param("p4", String.valueOf(jobId))
                    .send();
        }

    }

    /**
     * Asks the server which item flow applies before favoring. The answer decides between a direct
     * favor, a confirmation dialog, or envelope feedback.
     */
    private void requestUsingItemType() {

        GetUsingItemTypeRequest request = new GetUsingItemTypeRequest(new ApiRequestCallback<GetUsingItemTypeResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("\u6b63\u5728\u5904\u7406\u4e2d");
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<GetUsingItemTypeResponse> response) {
                GetUsingItemTypeResponse result = response.data;
                if (result != null) {

                    final int usingItemType = result.usingItemType;
                    // Stored before branching, so onInterestAdded and sendResumeRequest later see
                    // this same status.
                    usingItemHelper.setRelationStatus(usingItemType);

                    if (usingItemType > 0) {

                        // When the status is a resume request and the resume was already sent, the
                        // dialog is skipped and the job is favored with no follow-up.
                        if (usingItemHelper.isResumeRequest() && isResumeSent()) {
                            //收藏范畴！
                            toggleInterestSilently();

                        } else {
                            usingItemHelper.showLikeDialog(activity, new LikeJobDispatcher.LikeJobCallback() {
                                @Override
                                public void onPositiveClick(int usingItemType) {
                                    // Types 2, 3, 9 and 13 favor with follow-ups. Type 8 sends
                                    // envelope feedback as opened. Any other type does nothing.
                                    if (usingItemType == 3
                                            || usingItemType == 9
                                            || usingItemType == 13
                                            ) {
                                        handleInterest(true);

                                    } else if (usingItemType == 8) {
                                        sendCallEnvelopeFeedback(true);

                                    } else if (usingItemType == 2) {
                                        handleInterest(true);
                                    }

                                }

                                @Override
                                public void onNegativeClick(int usingItemType) {
                                    // Since the job is not yet favored here, the silent toggle
                                    // adds a favor without follow-ups. Type 8 and unlisted types
                                    // do nothing on a negative click.
                                    if (usingItemType == 2
                                            || usingItemType == 3
                                            || usingItemType == 9
                                            || usingItemType == 13) {
                                        toggleInterestSilently();
                                    }

                                }
                            });

                        }
                    } else {
                        //收藏
                        toggleInterestSilently();
                    }

                }

            }
        });

        // Fields are filled after the callback is attached and before execute sends the request.
        request.oneKeyType = getOneKeyType();
        request.isUsingGeekInfoRight = isUsingGeekInfoRight();
        request.securityId = getSecurityId();
        HttpExecutor.execute(request);


    }

    private boolean isUsingGeekInfoRight() {
        boolean isUseGeekInfoRight = false;
        if (jobDetail.geekInfoRightInfo != null) {
            isUseGeekInfoRight = jobDetail.geekInfoRightInfo.usingGeekInfoRight;
        }
        return isUseGeekInfoRight;
    }


    /**
     * Only adding consults the server. Removing an existing favor goes straight to FavorHelper
     * with no follow-up.
     */
    public void onInterestClick() {
        if (!isInterested()) {
            requestUsingItemType();
        } else {
            toggleInterestSilently();
        }
    }


    /**
     * Which way to toggle is read from the cached flag at call time. The display flag is carried
     * into the completion lambda, which runs after FavorHelper reports back.
     */
    private void handleInterest(final boolean isDisplayMessage) {
        if (paramBean == null)
            return;

        long jobId = getJobId();
        long expectId = paramBean.expectId;
        String lid = paramBean.lid;

        if (isInterested()) {
            favorHelper.removeFavor(jobId, expectId, lid, () -> onInterestCancelled(isDisplayMessage));
        } else {
            favorHelper.addFavor(jobId, expectId, lid, () -> onInterestAdded(isDisplayMessage));
        }
    }


    /**
     * With the display flag the page is refreshed; a silent removal only swaps the icon.
     */
    private void onInterestCancelled(boolean isDisplayMessage) {
        setInterested(false);
        view.showInterestAction(0, R.mipmap.ic_action_favor_off_black);
        if (isDisplayMessage)
            view.refreshCurrentPage();
    }

    /**
     * Follow-ups run only with the display flag and a loaded detail: status 2 sends the
     * like-with-bomb request, and a resume-request status starts the chat and resume flow. Any
     * other status stops at the icon change.
     */
    private void onInterestAdded(boolean isDisplayMessage) {
        setInterested(true);
        view.showInterestAction(0, R.mipmap.ic_action_favor_on_green);

        if (isDisplayMessage && jobDetail != null) {

            if (usingItemHelper.getRelationStatus() == 2) {

                sendLikeWithBomb();

            } else {
                //发简历聊天！
                if (usingItemHelper.isResumeRequest()) {
                    chatAfterDelay();
                    view.refreshCurrentPage();
                }
            }
        }


    }


    private void toggleInterestSilently() {
        handleInterest(false);
    }


    /**
     * On success the page is refreshed before chat opens with the same parameters as the other
     * chat starts.
     */
    private void sendLikeWithBomb() {
        if (paramBean == null)
            return;

        LikeJobWithBombRequest request = new LikeJobWithBombRequest(new ApiRequestCallback<LikeJobWithBombResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("\u52a0\u8f7d\u4e2d");
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<LikeJobWithBombResponse> response) {
                view.refreshCurrentPage();
                // CLEAR_TOP with SINGLE_TOP brings an existing chat activity in the task to the
                // front and delivers the intent to it, rather than stacking a new one.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // setFromSimilar maps from value 6 to 1 and anything else to 0. The source flag is
                // true while the user is not yet a friend.
                ChatBaseActivity.ChatIntentBuilder.create(activity)
                        .setChatUserId(paramBean.userId)
                        .setJobId(getJobId())
                        .setGeek(isBossDianZhang())
                        .setSourceId(paramBean.expectId)
                        .setNote(getSecurityId())
                        .setSimilarPosition(paramBean.similarPosition)
                        .setLid(paramBean.lid)
                        .setIntent(intent)
                        .setFreeChat(false)
                        .setSourceFlag(!isFriend())
                        .setJobTitle(getPositionName())
                        .setFromSimilar(paramBean.from == 6 ? 1 : 0)
                        .start();

            }
        });


        request.bossId = paramBean.userId;
        request.jobId = getJobId();
        HttpExecutor.execute(request);
    }

    /**
     * Needs a contact from setContact; otherwise this is a no-op. On success, a rejected stage
     * goes to rejection handling. Otherwise the operation selects a top card refresh (1), clearing
     * the favored state (2), or a reset of the bottom action (anything else, including -1 without
     * params).
     */
    public void fetchContactAndNavigate() {
        if (contactBean == null)
            return;

        ContactActionManager.getInstance().operateContact(activity, contactBean, 1, new ContactCallback2<ContactBean>() {
            @Override
            public void onSuccess(ContactBean stage) {
                view.dismissProgressDialog();
                if (stage.isReject) {
                    ActivityNavigator.handleRejected((Context) activity);
                } else {
                    if (getOperation() == 1) {
                        refreshTopCard();
                    } else if (getOperation() == 2) {
                        view.setFavored(false);
                    } else {
                        view.resetBottomAction();
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                view.dismissProgressDialog();
                // A failure with code 0 closes the progress dialog but shows no message.
                if (code != 0)
                    T.ss(message);
            }
        }, true);
    }


    /**
     * Sends flag 1 when the envelope was opened and 0 when it was declined, then stores the
     * returned status. On open it refreshes the top card, shows the envelope and, for status 8,
     * favors with follow-ups. On decline it shows a message and, for status 8, refreshes the page.
     */
    public void sendCallEnvelopeFeedback(final boolean isOpenedRedEnvelope) {
        if (paramBean == null)
            return;


        GeekCallEnvelopeFeedbackRequest request = new GeekCallEnvelopeFeedbackRequest(new ApiRequestCallback<GeekCallEnvelopeFeedbackResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("\u6b63\u5728\u8bf7\u6c42\u4e2d\uff0c\u8bf7\u7a0d\u540e");
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<GeekCallEnvelopeFeedbackResponse> response) {

                GeekCallEnvelopeFeedbackResponse result = response.data;
                if (result != null) {

                    final int usingItemType = result.usingItemType;
                    usingItemHelper.setRelationStatus(usingItemType);

                    refreshTopCard();
                    if (isOpenedRedEnvelope) {
                        showEnvelope();

                        if (usingItemType == 8) {
                            handleInterest(true);
                        }

                    } else {
                        T.ss("\u611f\u8c22\u60a8\u7684\u53cd\u9988\uff0c\u6211\u4eec\u4f1a\u5e2e\u60a8\u5a49\u62d2\u8be5Boss");
                        if (usingItemType == 8) {
                            view.refreshCurrentPage();//关闭掉loading
                        }
                    }

                }
            }
        });

        // The used id comes from the param's geekCallUsedId, and the flag is derived from the
        // argument as 1 or 0.
        request.usedId = paramBean.geekCallUsedId;
        request.jobId = getJobId();
        request.lid = paramBean.lid;
        request.flag = isOpenedRedEnvelope ? 1 : 0;
        HttpExecutor.execute(request);

    }

    /**
     * Chat opens only when the user opens the envelope, through the dialog listener.
     */
    private void showEnvelope() {

        OpenEnvelopeDialog dialog = new OpenEnvelopeDialog(activity);
        dialog.setOnEnvelopeOpenListener(() -> openContactChat());
        dialog.show();
    }

    /**
     * Unlike the other chat starts, this passes no intent flags or free-chat setting and adds a
     * fixed url.
     */
    private void openContactChat() {

        ChatBaseActivity.ChatIntentBuilder.create(activity)
                .setChatUserId(paramBean.userId)
                .setJobId(getJobId())
                .setSourceId(paramBean.expectId)
                .setLid(paramBean.lid)
                .setGeek(isBossDianZhang())
                .setNote(getSecurityId())
                .setSimilarPosition(paramBean.similarPosition)
                .setSourceFlag(!isFriend())
                .setUrl("bosszp://bradelia.app/openwith?type=opencontact")
                .setJobTitle(getPositionName())
                .setFromSimilar(paramBean.from != 6 ? 0 : 1)
                .start();
    }


    /**
     * Sends a local broadcast with the receiverNoviceGuideLeadToListRefresh action, so in-process
     * receivers registered for it can react. It starts no screen.
     */
    private void openSettingsPage() {

        Intent intent = new Intent(ConfigKeys.receiverNoviceGuideLeadToListRefresh);

        ReceiverUtils.sendLocalBroadcast(activity, intent);
    }

    public void jumpToChat() {
        chatWithHint(null);
    }

    /**
     * The broadcast goes out even when the friend check then shows the recommend helper instead of
     * chat. The hint may be null, as jumpToChat passes, and goes to setExtraText as it is.
     */
    public void chatWithHint(String hint) {
        openSettingsPage();
        runAfterFriendCheck(() -> openChatWithText(hint),
                200);
    }

    /**
     * The continue event is logged only for existing friends.
     */
    private void openChatWithText(String hint) {
        if (isFriend())
            trackFriendContinue();

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ChatBaseActivity.ChatIntentBuilder.create(activity)
                .setChatUserId(paramBean.userId)
                .setJobId(getJobId())
                .setSourceId(paramBean.expectId)
                .setLid(paramBean.lid)
                .setExtraText(hint)
                .setGeek(isBossDianZhang())
                .setNote(getSecurityId())
                .setSimilarPosition(paramBean.similarPosition)
                .setIntent(intent)
                .setFreeChat(false)
                .setSourceFlag(!isFriend())
                .setJobTitle(getPositionName())
                .setFromSimilar(paramBean.from == 6 ? 1 : 0)
                .start();


    }

    //沟通系列之自动投递简历
    private void resumeChatAfterDelay() {
        // Runs at once; its only work is the one-key send with resume id 0.
        sendOneKeyResume();
    }

    /**
     * Stores 100 as requestCode, so a later resume pick result in onActivityResult triggers
     * another send.
     */
    public void chatAfterDelay() {
        //如果已经是好友则直接聊天
        runAfterFriendCheck(() -> resumeChatAfterDelay(),
                100);
    }

    private void handleSendResult(HttpResponse2<SendResumeResponse> response) {
        handleResumeList(response);
    }

    public void sendOneKeyResume() {
        // Resume id 0 marks the first attempt; the server may answer with a list of resumes to
        // choose from.
        sendResumeRequest(0, getOneKeyType(), response -> handleSendResult(response));
    }


    /**
     * requestCode is stored even when paramBean is null and the method returns. The runnable runs
     * directly for a friend on an unchanged job, or when there is no chat remind. Otherwise a
     * fresh RecommendHelper built on this instance is shown and the runnable is not run. For
     * example, a friend with jobChanged true and a remind set gets the helper.
     */
    private void runAfterFriendCheck(Runnable runnable, int requestCode) {
        this.requestCode = requestCode;
        if (paramBean == null)
            return;

        if ((isFriend() && !jobChanged) || chatRemind == null) {
            runnable.run();
        } else {
            recommendHelper = new RecommendHelper(activity, this);
            recommendHelper.setChatRemind(chatRemind);//详情页逻辑
            recommendHelper.setParam(paramBean);
            recommendHelper.setPositionName(getPositionName());
            recommendHelper.show();
        }
    }

    /**
     * p7 is "2" for a friend and "1" otherwise; openChatWithText calls this only for friends, so
     * that path always sends "2". A missing lid is sent as an empty string.
     */
    private void trackFriendContinue() {
        if (paramBean == null)
            return;

        EventTracker.obtain().action("detail-geek-addfriend-continue")
                .secId(getSecurityId())
                .param("p", String.valueOf(paramBean.userId))
                .param("p2", String.valueOf(getJobId()))
                .param("p3", String.valueOf(paramBean.expectId))
                .param("p4", TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid)
                .param("p7", isFriend() ? "2" : "1")
                .send();
    }

    /**
     * Kept so isRecommendShowing and dismissRecommend can reach the last helper shown. It is
     * replaced each time runAfterFriendCheck shows one.
     */
    private RecommendHelper recommendHelper;


    /**
     * Used for both the first send and each picked resume. detailInterest is 1 only when the last
     * stored relation status is 13, and 0 otherwise.
     */
    private void sendResumeRequest(final long resumeId, final int oneKeyType, final ResumeSendListener listener) {
        OneKeySendResumeRequest request = new OneKeySendResumeRequest(new ApiRequestCallback<SendResumeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showProgressDialog("\u6b63\u5728\u8bf7\u6c42\u4e2d");
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<SendResumeResponse> response) {
                // The listener is optional. A failure only passes the error reason to T.ss and
                // never reaches the listener.
                if (listener != null) {
                    listener.onSuccessListener(response);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        request.bossId = paramBean.userId;
        request.jobId = getJobId();
        request.expectId = paramBean.expectId;
        request.lid = paramBean.lid;
        request.oneKeyType = oneKeyType;
        request.resumeId = resumeId;
        request.detailInterest = usingItemHelper.getRelationStatus() == 13 ? 1 : 0;
        HttpExecutor.execute(request);

    }

    /**
     * If the response lists resumes, the user picks one and the request repeats with that resume
     * id, and the new response comes back through this method. The loop ends with a response whose
     * list count is zero.
     */
    private void handleResumeList(HttpResponse2<SendResumeResponse> response) {
        // The pick event is sent only when at least one resume is listed, with that count and a
        // fixed "3".
        int sendResumeSize = LList.getCount(response.data.resumeList);
        if (sendResumeSize > 0) {
            EventTracker.obtain().action("choose-resume-send")
                    .param("p", String.valueOf(sendResumeSize))
                    .param("p2", "3").send();
        }
        if (LList.getCount(response.data.resumeList) > 0) {
            //含有多份简历逻辑
            ResumePickHelper.showResumeList(activity, response.data.resumeList, new ChoosePostResumeDialog.ItemClickListener() {
                @Override
                public void onItemClickListener(ServerResumeBean resumeBean) {
                    sendResumeRequest(resumeBean.resumeId, getOneKeyType(), new ResumeSendListener() {
                        @Override
                        public void onSuccessListener(HttpResponse2<SendResumeResponse> response) {
                            handleResumeList(response);
                        }
                    });
                }
            });

        } else {
            //单份简历自动投递后的一系列逻辑
            markResumeSent();
            markFriend();
            // Resume-sent and friend were just marked on the cached detail, so the top card shows
            // the new state and, when relation info exists, the chat source flag below becomes
            // false.
            refreshTopCard();
            ServerResumeDeliveryBean resultInfo = response.data.popupResult;
            // Uses the first popup button's url when present, otherwise the empty string; for
            // example, no popup result gives "".
            String uri = (resultInfo != null && LList.getElement(resultInfo.popupBtnList, 0) != null) ? resultInfo.popupBtnList.get(0).btnUrl : "";

            ChatBaseActivity.ChatIntentBuilder.create(activity)
                    .setChatUserId(paramBean.userId)
                    .setJobId(getJobId())
                    .setSourceId(paramBean.expectId)
                    .setLid(paramBean.lid)
                    .setGeek(isBossDianZhang())
                    .setNote(getSecurityId())
                    .setSimilarPosition(paramBean.similarPosition)
                    .setUrl(uri)
                    .setSourceFlag(!isFriend())
                    .setFromSimilar(paramBean.from == 6 ? 1 : 0)
                    .start();
        }
    }


    /**
     * Returns the name only when jobChanged is true. Otherwise it returns the empty string even if
     * the detail has a name.
     */
    public String getPositionName() {
        ServerJobBaseInfoBean jobInfo = jobDetail != null ? jobDetail.jobBaseInfo : null;
        return jobInfo != null && !TextUtils.isEmpty(jobInfo.positionName) && jobChanged ? jobInfo.positionName : "";
    }

    /**
     * Returns 0 when the detail or its one-key info is missing.
     */
    private int getOneKeyType() {
        if (jobDetail != null && jobDetail.oneKeyResumeInfo != null)
            return jobDetail.oneKeyResumeInfo.oneKeyType;
        return 0;
    }

    /**
     * Before the detail loads, the view gets false, false and an empty hint. The hint is read only
     * when one-key info exists, even though getConcatHintText needs only relation info.
     */
    public void refreshTopCard() {
        boolean isSendResume = false;
        boolean isTopCardType = false;
        String hintText = "";
        if (jobDetail != null && jobDetail.oneKeyResumeInfo != null) {
            isSendResume = jobDetail.oneKeyResumeInfo.isSendResume;
            isTopCardType = jobDetail.oneKeyResumeInfo.isTopCardType();
            hintText = getConcatHintText();
        }
        view.showDialog(isSendResume, isTopCardType, hintText);
    }

    /**
     * Returns false until runAfterFriendCheck has created a helper.
     */
    public boolean isRecommendShowing() {
        return recommendHelper != null && recommendHelper.isShowing();
    }

    public void dismissRecommend() {
        recommendHelper.setShowing(false);
    }

    public void setJobDetail(GetJobDetailResponse jobDetail) {
        this.jobDetail = jobDetail;
    }

    /**
     * Non-OK results are ignored. Code 101 with a positive long extra updates paramBean.expectId
     * and sends again if the last friend-check code was 100; a missing or non-positive extra stops
     * there. Code 400 refreshes the page, and other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;


        if (requestCode == 101) {
            if (data != null) {
                long resumeExpectId = data.getLongExtra(ConfigKeys.dataLong, 0);
                if (resumeExpectId <= 0) return;
                // Changes the shared ParamBean, so every later request and chat start uses the new
                // expect id.
                paramBean.expectId = resumeExpectId;
                if (this.requestCode == 100) {
                    sendOneKeyResume();
                }
            }
        } else if (requestCode == 400) {
            view.refreshCurrentPage();
        }
    }

    public void setParam(ParamBean paramBean) {
        this.paramBean = paramBean;
    }

    public ParamBean getParam() {
        return paramBean;
    }

    public void setChatRemind(ServerChatRemindBean chatRemind) {
        this.chatRemind = chatRemind;
    }

    public void setContact(ContactBean contactBean) {
        this.contactBean = contactBean;
    }

    public GetJobDetailResponse getJobDetail() {
        return jobDetail;
    }

    public ContactBean getContact() {
        return contactBean;
    }

    /**
     * Returns -1 without params, which fetchContactAndNavigate treats like any value other than 1
     * or 2.
     */
    public int getOperation() {
        return paramBean != null ? paramBean.operation : -1;
    }
}
