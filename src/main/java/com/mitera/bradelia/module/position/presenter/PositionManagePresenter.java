/*
 * Drives the screen where a boss manages one of their jobs. The host sets the param, the user, the
 * job detail and the boss Q&A list through setters. Job operations go to a JobPublishManager built
 * over the same activity and view. Sharing goes through a SharePictureHelper with tracking events.
 * onActivityResult either updates the cached job from the logged-in user's job list or finishes
 * the page with RESULT_OK.
 */
package com.mitera.bradelia.module.position.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.JobPublishManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.common.share.listener.ShareListener;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.callback.JobStatusCallback;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.PositionCheckResultActivity;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.share.SharePictureHelper;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.module.share.position.PositionShareListener;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.JobStatusUpdateResponse;
import net.bradelia.api.bean.ServerBossQaBean;
import net.bradelia.api.bean.ServerJobInputRemindBean;

/**
 * All held data is whatever the host last set. Getters return null or 0 until then, and nothing
 * here loads it.
 */
public class PositionManagePresenter {
    private BaseActivity activity;
    private ParamBean param;
    private UserBean user;
    private JobDetailBean jobDetail;
    private JobPublishManager actionHelper;
    private PositionManageView view;
    private List<ServerBossQaBean> bossQaList;

    public PositionManagePresenter(BaseActivity activity, PositionManageView view) {
        this.activity = activity;
        this.view = view;
        // The helper gets the same view, so its results reach the page without passing through
        // this presenter.
        actionHelper = new JobPublishManager(activity, view);
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setJobDetail(JobDetailBean jobDetail) {
        this.jobDetail = jobDetail;
    }

    public JobBean getJob() {
        return jobDetail == null ? null : jobDetail.job;
    }

    public long getJobId() {
        // Returns 0 when no detail or job is set. Callers such as loadJobStatus and the 1200
        // result pass that 0 on unchanged.
        return jobDetail != null && jobDetail.job != null ? jobDetail.job.id : 0;
    }

    public UserBean getUser() {
        return user;
    }

    public JobDetailBean getJobDetail() {
        return jobDetail;
    }

    public ServerJobInputRemindBean getInputRemind() {
        return jobDetail != null && jobDetail.jobRejectSuggest != null ? jobDetail.jobRejectSuggest.inputRemindMap : null;
    }

    public void setBossQaList(List<ServerBossQaBean> bossQaList) {
        this.bossQaList = bossQaList;
    }

    public List<ServerBossQaBean> getBossQaList() {
        return bossQaList;
    }

    /**
     * Passes the current job id, possibly 0, to the helper's deleteJob.
     */
    public void loadJobStatus() {
        actionHelper.deleteJob(getJobId());
    }

    public void updateJobRemark(long jobId, String remark) {
        actionHelper.delayRecruit(jobId, remark);
    }

    /**
     * The page is refreshed only from the callback, so it redraws after the helper reports a
     * response.
     */
    public void changeJobStatus(long jobId, final int status) {
        actionHelper.updateJobStatus(jobId, status, new JobStatusCallback() {
            @Override
            public void onJobStatusUpdated(JobStatusUpdateResponse response) {
                view.refreshUi();
            }
        });
    }

    /**
     * The helper is given the cached job, which is null when no detail is set, before the default
     * status update is requested.
     */
    public void applyJobUpdate(long jobId, int status) {
        actionHelper.setJob(getJob());
        actionHelper.updateJobStatusDefault(jobId, status);
    }

    public void share() {
        // Sharing needs the detail, the user, the param and the detail's share text. If any is
        // null, the method returns without tracking.
        if (jobDetail == null || user == null || param == null || jobDetail.jobShareText == null) return;

        ShareTextBean textBean = jobDetail.jobShareText;
        final long userId = param.userId;
        final long jobId = param.jobId;
        ShareBuilder.Builder builder = ShareBuilder.Builder.create(activity);
        builder.setWxContent(textBean.wxTitle, textBean.wxDesc);
        builder.setSmsTitle(textBean.smsTitle);
        builder.setShareUrl(jobDetail.wapShareUrl);
        builder.setShareFrom(1);//设置分享来源
        // Without boss info, the default head image index falls back to 0.
        builder.setImage(user.largeAvatar, user.bossInfo != null ? user.bossInfo.headDefaultImageIndex : 0);
        builder.setListener(new ShareListener() {
            @Override
            public void onStart(ShareType type, int index, String control) {
                // Unlike the detail page, the start event is sent from onStart, once per chosen
                // channel. The owner's branch also records the control and the index as p6 and p7.
                if (userId > 0 && jobId > 0) {
                    if (userId == UserManager.getUid()) {
                        EventTracker.obtain().action("shgo").param("p", String.valueOf(type.get())).param("p2", "self_jd")
                                .param("p3", String.valueOf(userId))
                                .param("p4", String.valueOf(jobId))
                                .param("p6", control)
                                .param("p7", String.valueOf(index))
                                .send();
                    } else {
                        EventTracker.obtain().action("shgo").param("p", String.valueOf(type.get())).param("p2", "tosee_jd")
                                .param("p3", String.valueOf(userId))
                                .param("p4", String.valueOf(jobId)).send();
                    }
                }
            }

            @Override
            public void onComplete(ShareType type, boolean success, int index, String control) {
                // The progress dialog is dismissed on every completion. Success tracking needs a
                // successful share and both ids positive.
                view.dismissProgressDialog();
                if (success && jobId > 0 && userId > 0) {
                    trackShareSuccess(type, userId, jobId, index, control);
                }
            }
        });

        SharePictureHelper sharePictureHelper = new SharePictureHelper(activity, builder);
        // Each picture change is tracked as "self_jd" with the day and the session id, whichever
        // user is viewing.
        sharePictureHelper.setShareListener(new PositionShareListener() {
            @Override
            public void onChangePicture(String day, String sessionId) {
                EventTracker.obtain().action("shgo-change-pic").param("p2", "self_jd").param("p4", String.valueOf(jobId))
                        .param("p5", day).param("p6", sessionId).send();
            }
        });
        // The job id must be set before the picture request so that the helper requests the right
        // job.
        sharePictureHelper.setJobId(jobId);
        sharePictureHelper.requestSharePicture();

        // This event fires as soon as the picture request is made, without waiting for its
        // outcome.
        EventTracker.obtain().action("share_jobboss").param("p3", String.valueOf(userId)).param("p4", String.valueOf(jobId)).send();
    }

    /**
     * Sends the same fields as the onStart event, under the action "shok" instead of "shgo".
     */
    private void trackShareSuccess(ShareType type, long userId, long jobId, int index, String control) {
        if (userId == UserManager.getUid()) {
            EventTracker.obtain().action("shok").param("p", String.valueOf(type.get())).param("p2", "self_jd")
                    .param("p3", String.valueOf(userId))
                    .param("p4", String.valueOf(jobId))
                    .param("p6", control)
                    .param("p7", String.valueOf(index))
                    .send();
        } else {
            EventTracker.obtain().action("shok").param("p", String.valueOf(type.get())).param("p2", "tosee_jd")
                    .param("p3", String.valueOf(userId))
                    .param("p4", String.valueOf(jobId)).send();
        }
    }

    /**
     * Results without data, or without RESULT_OK, are ignored. Every other result goes to the
     * helper first, then the request code picks the local handling.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            actionHelper.onActivityResult(requestCode, data);
            if (requestCode == 2) {
                returnToPrevious();
            } else if (requestCode == 700) {
                // A true delete flag finishes the page. Otherwise the job with the returned id is
                // looked up in the logged-in user's job list.
                boolean isDel = data.getBooleanExtra(ConfigKeys.dataBoolean, false);
                if (isDel) {
                    returnToPrevious();
                } else if (jobDetail != null && jobDetail.job != null) {
                    long jobId = data.getLongExtra(ConfigKeys.dataJobId, 0);
                    UserBean user = UserManager.getLoginUser();
                    // The lookup stops if there is no login user, no boss info or an empty job
                    // list.
                    if (user == null || user.bossInfo == null || LList.isEmpty(user.bossInfo.jobList))
                        return;
                    JobBean newJob = null;
                    for (JobBean job : user.bossInfo.jobList) {
                        if (job != null && job.id == jobId) {
                            newJob = job;
                            break;
                        }
                    }
                    // The matched job takes the old job's expireDesc and remainDays before it
                    // replaces the cached job. If no id matches, the cached job stays as it was.
                    if (newJob != null) {
                        newJob.expireDesc = jobDetail.job.expireDesc;
                        newJob.remainDays = jobDetail.job.remainDays;
                        jobDetail.job = newJob;
                        view.hideLoading();
                    }
                }
            } else if (requestCode == 1200) {
                Serializable result = data.getSerializableExtra(ConfigKeys.dataEntity);
                if (result instanceof PayResult) {
                    PayResult payResult = (PayResult) result;
                    // An auditStatus of 6 opens the check result page for the current job. Any
                    // other status shows the result's title and description in a dialog.
                    if (payResult.auditStatus == 6) {
                        PositionCheckResultActivity.launch(activity, getJobId());
                    } else {
                        view.showDialog(payResult.title, payResult.desc);
                    }
                }
            }
        }
    }

    /**
     * Reuses the intent that launched the activity, adds the param's job id when a param is set,
     * and returns RESULT_OK to the caller before finishing.
     */
    public void returnToPrevious() {
        Intent intent = activity.getIntent();
        if (param != null) {
            intent.putExtra(ConfigKeys.dataJobId, param.jobId);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finish((Context) activity);
    }
}
