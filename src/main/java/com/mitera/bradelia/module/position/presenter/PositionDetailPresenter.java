/*
 * Handles the user actions on a single job's detail page: report, share, favourite toggle and
 * starting a chat. The host page must call setParam and setJobDetail before these actions. Until
 * then the actions return early and the predicates return false. Results go back through
 * PositionDetailView. Favourite changes write the new state into the held response, so later
 * isInterested calls see it.
 */
package com.mitera.bradelia.module.position.presenter;

import android.app.Activity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.FavorHelper;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.common.share.listener.ShareListener;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.share.ShareDialog;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.GetJobDetailResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one detail response and one ParamBean at a time. Each setter replaces the previous value
 * with no merging.
 */
public class PositionDetailPresenter {
    private Activity activity;
    private ParamBean param;
    private GetJobDetailResponse jobDetail;
    private FavorHelper favoriteHelper;
    private PositionDetailView view;

    public PositionDetailPresenter(Activity activity, PositionDetailView view) {
        this.activity = activity;
        this.view = view;
        // The favourite helper gets the same view, so it can report to the page directly.
        favoriteHelper = new FavorHelper(activity, view);
    }

    public void setParam(ParamBean paramBean) {
        param = paramBean;
    }

    public void setJobDetail(GetJobDetailResponse jobDetail) {
        this.jobDetail = jobDetail;
    }

    public GetJobDetailResponse getJobDetail() {
        return jobDetail;
    }

    /**
     * The null checks make this false until a detail with relation info has been set.
     */
    public boolean isFriend() {
        return jobDetail != null && jobDetail.relationInfo != null && jobDetail.relationInfo.isFriend;
    }

    public boolean isDianZhangSource() {
        return jobDetail != null && jobDetail.bossBaseInfo != null && jobDetail.bossBaseInfo.isDianZhangZpSource();
    }

    public boolean isJobInvalid() {
        return jobDetail != null && jobDetail.bossBaseInfo != null && jobDetail.bossBaseInfo.jobPageInvalid;
    }

    /**
     * Reports against the param's userId, jobId and expectId, not against the detail response, so
     * it works before the detail loads.
     */
    public void showReport() {
        if (param == null) return;
        ReportDialog reportDialog = new ReportDialog();
        reportDialog.setListener((type, bossId, jobId, geekId, lid) -> reportEvidence(type, bossId, jobId, geekId, lid));
        reportDialog.show(activity, param.userId, param.jobId, param.expectId);
    }

    /**
     * Forwards the ids from the dialog with the fixed value 3 and the param's securityId. The type
     * argument is not used here.
     */
    private void reportEvidence(int type, long bossId, long jobId, long geekId, long lid) {
        ReportEvidenceActivity.launch(activity, bossId, jobId, geekId, lid, 3, param.securityId);
    }

    /**
     * Sharing needs both the param and a detail whose boss info, business info and share text are
     * all present. If any is missing, nothing is tracked and no dialog opens.
     */
    public void share() {
        if (param == null) return;
        if (jobDetail == null || jobDetail.bossBaseInfo == null || jobDetail.bossCommonBizInfo == null || jobDetail.bossCommonBizInfo.shareText == null) {
            return;
        }

        String wapShareUrl = jobDetail.bossCommonBizInfo.shareUrl;
        String shareText = jobDetail.bossCommonBizInfo.shareText;
        final ShareTextBean shareTextBean = new ShareTextBean();
        // If the share text is not valid JSON, the exception is only printed. The bean keeps its
        // default fields and the share still goes ahead with them.
        if (!LText.empty(shareText)) {
            try {
                shareTextBean.parseJson(new JSONObject(shareText));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final long userId = param.userId;
        final long jobId = param.jobId;
        // The "shgo" start event is sent before the dialog opens, and only when both ids are
        // positive. Comparing userId with the logged-in uid picks "self_jd" for the owner's own
        // job; otherwise "tosee_jd" is sent with the viewed user's id.
        if (userId > 0 && jobId > 0) {
            if (userId == UserManager.getUid()) {
                EventTracker.obtain().action("shgo").param("p2", "self_jd")
                        .param("p4", String.valueOf(jobId)).send();
            } else {
                EventTracker.obtain().action("shgo").param("p2", "tosee_jd")
                        .param("p3", String.valueOf(userId))
                        .param("p4", String.valueOf(jobId)).send();
            }
        }
        ShareBuilder builder = ShareBuilder.create(activity);
        builder.setWxContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
        builder.setSmsTitle(shareTextBean.smsTitle);
        builder.setShareUrl(wapShareUrl);
        builder.setShareFrom(1);//设置分享来源

        // The image index is always 0 here, whatever boss info holds.
        builder.setImage(jobDetail.bossBaseInfo.largeAvatar, 0);
        builder.setListener(new ShareListener() {
            @Override
            public void onStart(ShareType type, int index, String control) {

            }

            @Override
            public void onComplete(ShareType type, boolean success, int index, String control) {
                // The progress dialog is dismissed on every completion, successful or not, before
                // any success tracking.
                view.dismissProgressDialog();
                // The success event mirrors the start event: for example, userId 5 and jobId 9
                // viewed by uid 7 send "shok" with p2 "tosee_jd", p3 "5" and p4 "9".
                if (success && jobId > 0 && userId > 0)
                    if (userId == UserManager.getUid()) {
                        EventTracker.obtain().action("shok").param("p", String.valueOf(type.get()))
                                .param("p2", "self_jd")
                                .param("p4", String.valueOf(jobId)).send();
                    } else {
                        EventTracker.obtain().action("shok").param("p", String.valueOf(type.get()))
                                .param("p2", "tosee_jd")
                                .param("p3", String.valueOf(userId))
                                .param("p4", String.valueOf(jobId)).send();
                    }
            }
        });
        new ShareDialog(activity, builder.build()).show();
    }

    //=================================收藏======================================================================
    public boolean isInterested() {
        return jobDetail != null && jobDetail.relationInfo != null && jobDetail.relationInfo.interested;
    }

    /**
     * Updates the cached relation info in place, so isInterested reflects the change without a
     * reload. It does nothing when the detail or its relation info is missing.
     */
    private void setInterested(boolean interested) {
        if (jobDetail != null && jobDetail.relationInfo != null) {
            jobDetail.relationInfo.interested = interested;
        }
    }

    /**
     * Whether to remove or add is chosen from the cached flag. The flag and the icon change only
     * in the onSuccess callbacks. If a request fails, both keep their previous state, and the next
     * toggle makes the same request again.
     */
    public void toggleFavorite() {
        if (param == null) return;

        final long jobId = param.jobId;
        long geekId = param.expectId;
        String lid = param.lid;

        if (isInterested()) {
            favoriteHelper.removeFavorite(jobId, geekId, lid, new FavorHelper.FavoriteCallback() {
                @Override
                public void onSuccess() {
                    setInterested(false);
                    view.showStatus(0, R.mipmap.ic_action_favor_off_black);
                }
            });
        } else {
            favoriteHelper.addFavorite(jobId, geekId, lid, new FavorHelper.FavoriteCallback() {
                @Override
                public void onSuccess() {
                    setInterested(true);
                    view.showStatus(0, R.mipmap.ic_action_favor_on_green);
                }
            });
        }
    }

    /**
     * Opens a chat with the job's user. The geek flag comes from whether the boss info is a
     * DianZhang source, which is false when no detail is loaded. The expectId is the source and
     * the securityId is the note.
     */
    public void startChat() {
        if (param == null) return;
        ChatBaseActivity.ChatIntentBuilder.create(activity)
                .setChatUserId(param.userId)
                .setGeek(isDianZhangSource())
                .setJobId(param.jobId)
                .setNote(param.securityId)
                .setSourceId(param.expectId)
                .setSourceFrom("fastHandleChat")
                .start();
    }
}
