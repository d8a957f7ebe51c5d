/*
 * Carries out the actions offered on a geek's resume: toggling interest, reporting, sharing with
 * forwarding, and opening a chat. The caller must supply a GeekBean and a ParamBean through the
 * setters first. Each action quietly returns when a bean it needs is still null. ParamBean
 * supplies the user, job, expect and lid ids sent with each action. GeekBean supplies the interest
 * flag, the securityId and the share text. Interest changes are stored back into GeekBean and
 * shown through ResumeActionView.setActionState with type 0 once FavorHelper runs the supplied
 * callback.
 */
package com.mitera.bradelia.module.resume.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.common.FavorHelper;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.common.share.ShareInfoBuilder;
import com.mitera.bradelia.common.share.ShareLauncher;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.share.ForwardParams;
import com.mitera.bradelia.module.share.ForwardSender;
import com.mitera.bradelia.module.share.linteners.ShareType;

import net.bradelia.api.bean.geek.ServerGeekCommonBizInfoBean;

/**
 * 处理简历上的操作<br>
 * 1，感兴趣<br>
 * 2，举报<br>
 * 3，分享<br>
 * 4，转发<br>
 * 5，会话
 */
public class GeekResumeActions {

    /**
     * Used to show dialogs and start screens. share() also casts it to BaseActivity, so it must be
     * one for sharing to work.
     */
    private Activity activity;
    private ResumeActionView view;

    /**
     * Both beans stay null until their setters are called, and each public action checks the one
     * it needs.
     */
    private ParamBean paramBean;
    private GeekBean geekBean;

    //感兴趣 或 取消感兴趣
    private FavorHelper interestHelper;

    public GeekResumeActions(Activity activity, ResumeActionView view) {
        this.activity = activity;
        this.view = view;

        // The helper gets this screen's view so it can report back to it during interest requests.
        this.interestHelper = new FavorHelper(activity, view);
    }

    public ParamBean getParamBean() {
        return paramBean;
    }

    public void setGeekBean(GeekBean geekBean) {
        this.geekBean = geekBean;
    }

    public void setParamBean(ParamBean paramBean) {
        this.paramBean = paramBean;
    }

    public void setInterested(boolean interested) {
        // With no GeekBean or relation info there is nowhere to store the flag, so the call does
        // nothing.
        if (geekBean == null || geekBean.relationInfoBean == null) return;
        geekBean.relationInfoBean.interested = interested;
    }

    public boolean isInterested() {
        // Reports false while no GeekBean is set, so toggleInterest then goes the add-interest
        // way.
        return geekBean != null && geekBean.isInterested();
    }

    public String getSecurityId() {
        // Returns "" when the business info is missing. Otherwise it returns the stored securityId
        // as it is, which can itself be null.
        if (geekBean == null || geekBean.bizInfoBean == null) return "";
        return geekBean.bizInfoBean.securityId;
    }

    public boolean isDianZhangSource() {
        return geekBean != null && geekBean.isDianZhangZpSource();
    }

    public void toggleInterest() {
        // The branch is picked from the current local flag. The flag and button are changed only
        // inside the Runnable that FavorHelper is given, not here, so local state moves only when
        // FavorHelper calls back.
        if (paramBean == null) return;
        final long bossId = paramBean.userId;
        final long expectId = paramBean.expectId;
        final long jobId = paramBean.jobId;
        final String lid = paramBean.lid;
        if (isInterested()) {
            interestHelper.removeInterest(bossId, expectId, jobId, lid, getSecurityId(), new Runnable() {
                @Override
                public void run() {
                    markUninterested();
                }
            });
        } else {
            interestHelper.addInterest(bossId, expectId, jobId, lid, getSecurityId(), new Runnable() {
                @Override
                public void run() {
                    markInterested();
                }
            });
        }
    }

    private void markUninterested() {
        setInterested(false);
        // Type 0 is the action slot this class uses for the interest button.
        view.setActionState(0, false);
    }

    private void markInterested() {
        setInterested(true);
        view.setActionState(0, true);
    }

    public void reportResume() {
        if (paramBean == null) {
            return;
        }
        // The dialog gets the user, job and expect ids. The choice made in it comes back through
        // the listener and goes on to launchReport.
        ReportDialog dialog = new ReportDialog();
        dialog.setListener(new ReportDialog.ReportActionListener() {
            @Override
            public void onReportAction(int type, long userId, long bossId, long jobId, long jobExpectId) {
                launchReport(type, userId, bossId, jobId, jobExpectId);
            }
        });
        dialog.show(activity, paramBean.userId, paramBean.jobId, paramBean.expectId);
    }

    private void launchReport(int source, long userId, long bossId, long jobId, long jobExpectId) {
        // Forwards the dialog's ids to ReportEvidenceActivity together with the constant 2 and the
        // current securityId.
        ReportEvidenceActivity.launch(activity, userId, bossId, jobId, jobExpectId, 2, getSecurityId());
    }

    public void share() {
        if (geekBean == null) {
            return;
        }

        // Sharing needs both beans: GeekBean for the content and ParamBean for the ids.
        if(paramBean == null) return;
        final long userId = paramBean.userId;
        // This local holds paramBean.jobId, and it is what goes out as the job id in both the
        // share params and the forward params.
        final long bossId = paramBean.jobId;
        final long expectId = paramBean.expectId;
        String bossBossId = paramBean.secretUserId;
        String lid = paramBean.lid;
        // The shgo event is sent only for a positive userId. It is tagged self_cv when the resume
        // is the logged-in user's own, and tosee_cv with the userId otherwise.
        if (userId > 0) {
            if (userId == UserManager.getUid()) {
                EventTracker.obtain().action("shgo").param("p2", "self_cv").send();
            } else {
                EventTracker.obtain().action("shgo").param("p2", "tosee_cv").param("p4", String.valueOf(userId)).send();
            }
        }

        // These checks come after tracking, so a shgo event can be sent even when no share follows
        // because the business info or share text is missing.
        ServerGeekCommonBizInfoBean bizInfoBean = geekBean.bizInfoBean;
        if (bizInfoBean == null) {
            return;
        }
        ShareTextBean shareTextBean = bizInfoBean.getShareTextBean();
        if (shareTextBean == null) {
            return;
        }

        ShareController shareController;
        // With the switch on, share params are built with type "2" and no success tracking,
        // because both listener methods are empty. String.valueOf turns a null
        // paramBean.securityId into "null". Otherwise ShareBuilder is used, which also sets an
        // image and logs shok on success.
        if (SwitchManager.isNewShareEnabled()) {
            shareController = ShareLauncher.with(activity)
                    .setShareParams(ShareLauncher.createShareParams(ShareInfoBuilder.newBuilder()
                            .setJobId(String.valueOf(bossId))
                            .setUserId(String.valueOf(userId))
                            .setExpectId(String.valueOf(expectId))
                            .setType("2")
                            .setSecurityId(String.valueOf(paramBean.securityId))
                            .build()))
                    .setWxTitle(shareTextBean.wxTitle)
                    .setWxDesc(shareTextBean.wxDesc)
                    .setShareUrl(bizInfoBean.shareUrl)
                    .setSmsTitle(shareTextBean.smsTitle)
                    .setListener(new ShareController.ShareListener() {
                        @Override
                        public void onComplete(ShareType shareType, boolean isShareSuccess, int status, String statusMsg) {
                        }

                        @Override
                        public void onStart(ShareType shareType, int status, String statusMsg) {

                        }
                    })
                    .build();
        } else {
            ShareBuilder.Builder shareBuilder = ShareBuilder.Builder.create(activity);
            shareBuilder.setWxContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
            shareBuilder.setSmsTitle(shareTextBean.smsTitle);
            shareBuilder.setShareUrl(bizInfoBean.shareUrl);
            // When isBlur is set, 0 is passed in place of userHeadImg.
            shareBuilder.setImage(geekBean.userAvatarLarge, geekBean.isBlur ? 0 : geekBean.userHeadImg);
            shareBuilder.setListener(new ShareController.ShareListener() {
                @Override
                public void onComplete(ShareType shareType, boolean isShareSuccess, int status, String statusMsg) {
                    // The progress dialog is dismissed on every completion, whether the share
                    // succeeded or not.
                    view.dismissProgressDialog();
                    // A success for the current user's own resume is logged as self_cv. Any other
                    // success is logged as tosee_cv with the geek's own userId. Failures are not logged.
                    if (isShareSuccess && userId > 0 && userId == UserManager.getUid()) {
                        EventTracker.obtain().action("shok").param("p", String.valueOf(shareType.get())).param("p2", "self_cv").send();
                    } else if (isShareSuccess) {
                        EventTracker.obtain().action("shok").param("p", String.valueOf(shareType.get())).param("p2", "tosee_cv").param("p4", String.valueOf(geekBean.userId)).send();
                    }
                }

                @Override
                public void onStart(ShareType shareType, int status, String statusMsg) {

                }
            });
            shareController = shareBuilder.build();
        }

        // Both share paths meet here. The controller and the resume ids are wrapped with share
        // type "0" and handed to ForwardSender, which is started by send().
        ForwardParams forwardParams = ForwardParams.newBuilder().setGeekBean(geekBean)
                .setGeekId(userId)
                .setJobId(bossId)
                .setExpectId(expectId)
                .setSecretUserId(bossBossId)
                .setSecurityId(getSecurityId())
                .setLid(lid)
                .setShareType("0")
                .build();
        // Throws ClassCastException if the activity is not a BaseActivity.
        ForwardSender sender = new ForwardSender((BaseActivity) activity, shareController, forwardParams);
        sender.send();
    }

    /**
     * Opens the same chat as startChat, but first logs the add-friend event with source 1.
     */
    public void startChatWithFriendRequest() {

        if (paramBean == null) {
            return;
        }

        trackFriendRequest(1);
        // The securityId goes in as the chat note, and isDianZhangSource() is passed to setGeek
        // unchanged.
        ChatBaseActivity.ChatIntentBuilder.create(activity)
                .setChatUserId(paramBean.userId)
                .setJobId(paramBean.jobId)
                .setGeek(isDianZhangSource())
                .setNote(getSecurityId())
                .setSourceFrom("fastHandleChat").start();
    }

    //会话
    public void startChat() {
        if (paramBean == null) {
            return;
        }
        // The chat is opened with "fastHandleChat" as its source, and with the same ids and note
        // as startChatWithFriendRequest.
        ChatBaseActivity.ChatIntentBuilder.create(activity)
                .setChatUserId(paramBean.userId)
                .setJobId(paramBean.jobId)
                .setGeek(isDianZhangSource())
                .setNote(getSecurityId())
                .setSourceFrom("fastHandleChat").start();
    }

    /**
     * 点击添加好友并继续
     */
    private void trackFriendRequest(int source) {
        // Reads paramBean without a null check, so callers must check it first. A null or empty
        // lid is sent as "", and p7 is always "2".
        EventTracker.obtain().action("detail-geek-addfriend-continue")
                .secId(paramBean.securityId)
                .param("p", String.valueOf(paramBean.userId))
                .param("p2", String.valueOf(paramBean.jobId))
                .param("p3", String.valueOf(paramBean.expectId))
                .param("p4", TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid)
                .param("p6", String.valueOf(source))
                .param("p7", "2")
                .send();
    }
}
