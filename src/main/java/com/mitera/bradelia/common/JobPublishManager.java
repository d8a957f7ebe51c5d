/*
 * Sends a boss's job create, update, open, close, extend-recruit and delete requests to the
 * server, mirrors each result into the cached login user's job list, and then opens the follow-up
 * screens. Callers build it with an activity and a progress view. For a publish they set the job
 * and, optionally, brand, custom position, area and extra params, then call requestJobCreate or
 * requestJobUpdate, and buildRequestParams turns that state into the form map. Each request shows
 * a progress dialog, patches and saves the cached user in handleInChildThread, and in onSuccess
 * checks a server block page, then a block dialog, before showing a result. The last update and
 * open responses are kept in fields so that onActivityResult can finish the flow when a block page
 * returns with request code 1300 or 1100.
 */
package com.mitera.bradelia.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.listeners.ActionCallback;
import com.mitera.bradelia.common.dialog.JobCommonDialog;
import com.mitera.bradelia.common.dialog.JobUnpaidNotifyDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.DataCacheManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.task.UserDataRefreshTask;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.BlockActivity;
import com.mitera.bradelia.module.commend.callback.JobStatusCallback;
import com.mitera.bradelia.module.login.loader.GreenSeedLoader;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.BossPublishedPositionActivity;
import com.mitera.bradelia.module.my.activity.boss.PositionCheckResultActivity;
import com.mitera.bradelia.module.my.activity.boss.helper.HotJobUpdater;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;
import com.mitera.bradelia.module.my.activity.boss.share.HandlePositionResultActivity;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossJobListSortResponse;
import net.bradelia.api.GetBusinessAreaResponse;
import net.bradelia.api.JobDelayRecruitRequest;
import net.bradelia.api.JobDelayRecruitResponse;
import net.bradelia.api.JobDeleteRequest;
import net.bradelia.api.JobStatusUpdateRequest;
import net.bradelia.api.JobStatusUpdateResponse;
import net.bradelia.api.JobUpdateRequest;
import net.bradelia.api.JobUpdateResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerJobUpdateShareResult;
import net.bradelia.api.bean.ServerShareTextBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理BOSS职位的发布、更新、上下线、延长招聘、删除等功能，与服务端API交互并处理UI反馈。
 */
public class JobPublishManager {
    /**
     * Boolean extra put on the intent to BossPublishedPositionActivity when a publish block page
     * returns with a payment flag set and no PayResult.
     */
    public static final String UNPAID_NOTIFY_ACTION = ConfigKeys.packageName + ".JOB_UN_PAID_NOTIFY";
    /**
     * Job being published. buildRequestParams reads it without a null check, so it must be set
     * before requestJobCreate or requestJobUpdate. The update callback then writes the server id,
     * status and share text back into it.
     */
    private JobBean job;
    private long customPositionId;
    private long brandId;
    private Activity activity;
    private BaseView progressView;
    /**
     * Last non-null update response. onActivityResult overwrites its remind title, text and audit
     * status from a PayResult before the result screen is shown.
     */
    private JobUpdateResponse jobUpdateResponse;
    /**
     * Set only by requestJobCreate and never cleared, so later requestJobUpdate calls on the same
     * instance are also handled as creates.
     */
    private boolean isCreate;
    private JobUpdateCompleteListener completeListener;
    /**
     * Only honoured for updates; on success the activity closes without the block checks or the
     * result screen.
     */
    private boolean shouldFinishOnSuccess = false;
    /**
     * When set, its area fields are added to the request, and its businessName replaces the job's
     * businessDistrict under the same key.
     */
    private GetBusinessAreaResponse.JobAreaListBean jobAreaBean;
    /**
     * Copied into the request map first, so any key it shares with a job field is overwritten by
     * the job's value.
     */
    public Map<String, String> extraParams; // 附加参数
    /**
     * Last non-null response from changeJobStatusWithSource, read by handleJobOpenSuccess and by
     * onActivityResult for request code 1100.
     */
    private JobStatusUpdateResponse jobStatusResponse;

    public void setJobAreaBean(GetBusinessAreaResponse.JobAreaListBean jobAreaBean) {
        this.jobAreaBean = jobAreaBean;
    }

    public void setOnJobUpdateCompleteListener(JobUpdateCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setCustomPositionId(long customPositionId) {
        this.customPositionId = customPositionId;
    }

    /**
     * Both arguments are used without null checks by every request callback, for progress dialogs,
     * navigation and dialogs.
     */
    public JobPublishManager(Activity activity, BaseView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    public void setJob(JobBean job) {
        this.job = job;
    }

    /**
     * 创建或更新职位，根据 isCreate 标志区别。
     */
    public void requestJobUpdate() {
        // A new request is built on each call but shares one callback. The parameter map is built
        // now, so setter calls made while the request is in flight do not change what is sent.
        JobUpdateRequest request = new JobUpdateRequest(jobUpdateCallback);
        request.extra_map = buildRequestParams();
        HttpExecutor.execute(request);
    }

    public void requestJobCreate() {
        // Create and update send the same request. The flag only changes how the response is
        // cached and which result screen opens.
        this.isCreate = true;
        requestJobUpdate();
    }

    /**
     * 当职位创建或更新成功后，是否立即关闭当前页面。
     */
    public void setShouldFinishOnSuccess(boolean shouldFinish) {
        this.shouldFinishOnSuccess = shouldFinish;
    }

    private ApiRequestCallback<JobUpdateResponse> jobUpdateCallback = new ApiRequestCallback<JobUpdateResponse>() {
        @Override
        public void onStart() {
            progressView.showProgressDialog(activity.getString(R.string.loading));
        }

        @Override
        public void handleInChildThread(HttpResponse2<JobUpdateResponse> httpResponse) {
            // With no data, the cached user is left untouched; onSuccess also returns early on
            // null data.
            JobUpdateResponse response = httpResponse.data;
            if (response == null) return;

            ShareTextBean userDetailShareText = null;
            ShareTextBean jobDetailShareText = null;
            // Each of the two server JSON strings becomes a ShareTextBean only when Gson yields a
            // non-null object. A parse exception is logged and leaves the rest null, and those
            // nulls are still assigned below, replacing any earlier share text.
            try {
                if (response.result != null) {
                    ServerShareTextBean serverStb = GsonUtils.getGson().fromJson(response.result.userDetailShareText,
                            ServerShareTextBean.class);
                    if (serverStb != null) {
                        userDetailShareText = new ShareTextBean();
                        userDetailShareText.parse(serverStb);
                    }
                    ServerShareTextBean serverJdsStb = GsonUtils.getGson().fromJson(response.result.jobDetailShareText,
                            ServerShareTextBean.class);
                    if (serverJdsStb != null) {
                        jobDetailShareText = new ShareTextBean();
                        jobDetailShareText.parse(serverJdsStb);
                    }
                }
                if (!TextUtils.isEmpty(response.jobShareText)) {
                    new ShareTextBean().parseJson(new JSONObject(response.jobShareText));
                }
            } catch (Exception e) {
                L.e("\u5206\u4eab\u4fe1\u606f\u89e3\u6790\u51fa\u9519");
            }

            long jobId = response.jobId;
            UserBean user = UserManager.getLoginUser();
            // Without a logged-in boss the cache is skipped, but onSuccess still runs on the same
            // response.
            if (user == null || user.bossInfo == null) return;

            // When a create comes back with a block dialog or page, nothing is cached. The job's
            // id is set later, in onSuccess.
            if (isCreate) {
                if (response.dialog != null || response.page != null) {
                    return;
                }
                applyJobStatus(response);
                job.shareText = jobDetailShareText;
                user.bossInfo.shareText = userDetailShareText;

                List<JobBean> jobList = user.bossInfo.jobList;
                job.id = jobId;
                job.refreshTimeLong = System.currentTimeMillis();
                int size = jobList.size();
                // The created job is moved to the front, replacing an entry with the returned id
                // if one exists; if none matches, it is added at the front.
                for (int i = 0; i < size; i++) {
                    JobBean e = jobList.get(i);
                    if (e != null && e.id == jobId) {
                        jobList.remove(i);
                        jobList.add(0, job);
                        break;
                    }
                }
                if (indexOfJob(jobId, jobList) == -1) jobList.add(0, job);
                new HotJobUpdater(user).updateHotJobs(job);
            } else {
                // Unlike a create, an update is cached even when blocked. A job found in the list
                // moves to the front, while a job not found is appended at the end.
                job.id = jobId;
                job.refreshTimeLong = System.currentTimeMillis();
                job.shareText = jobDetailShareText;
                job.isHotPosition = response.hot;

                user.bossInfo.shareText = userDetailShareText;
                List<JobBean> jobList = user.bossInfo.jobList;
                int index = indexOfJob(jobId, jobList);
                if (index == -1) {
                    jobList.add(job);
                } else {
                    jobList.remove(index);
                    jobList.add(0, job);
                }
                // When blocked, the local status is forced to 1 instead of the server's status,
                // and the hot-job update is skipped.
                if (response.dialog != null || response.page != null) {
                    job.status = 1;
                } else {
                    applyJobStatus(response);
                    new HotJobUpdater(user).updateHotJobs(job);
                }
            }

            // Saved once after either branch, so the share text and list changes are stored
            // together.
            UserManager.saveUser(user);
        }

        /**
         * 从job列表中查找对应id的职位
         *
         * @return 查找到的job索引值，无数据返回-1
         */
        private int indexOfJob(long id, List<JobBean> jobList) {
            // Null entries are skipped and the first match wins, so a later duplicate id is never
            // returned.
            int size = jobList.size();
            for (int i = 0; i < size; i++) {
                JobBean current = jobList.get(i);
                if (current == null) continue;

                if (current.id == id) {
                    return i;
                }
            }
            return -1;
        }

        // Copies the server's status, audit status and rare flag onto the job being edited, not
        // onto any list entry.
        private void applyJobStatus(JobUpdateResponse response) {
            job.status = response.jobStatus;
            job.positionAuthenticationStatus = response.jobAuditStatus;
            job.isRare = response.isRare();
        }

        @Override
        public void onSuccess(HttpResponse2<JobUpdateResponse> httpResponse) {
            JobUpdateResponse response = httpResponse.data;
            if (response == null) return;

            // Kept for navigateAfterUpdate and for the 1300 branch of onActivityResult.
            jobUpdateResponse = response;

            // An update with the finish flag reloads and closes the activity. It skips the
            // listener, the block checks and the result screen.
            if (!isCreate && shouldFinishOnSuccess) {
                new GreenSeedLoader().load();
                ActivityNavigator.finishActivity(activity);
                return;
            }

            // Set again here because handleInChildThread returns early for a blocked create, and
            // the block page below needs the id.
            job.id = response.jobId;
            // Called before the block checks, so the listener fires even when a block page or
            // dialog follows.
            if (completeListener != null) completeListener.onJobUpdateComplete();
            // A block page is started with request code 1300, which onActivityResult picks up. A
            // block dialog opened with isPublish true finishes the activity when closed.
            if (handleBlockPage(response.page, job.id, true, 1300)) {
                return;
            }
            if (showBlockDialog(response.dialog, true)) return;
            showJobUpdateResult();
        }

        @Override
        public void onComplete() {
            // Dismisses the dialog opened in onStart.
            progressView.dismissProgressDialog();
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }
    };

    /**
     * 刷新数据并展示职位创建/更新结果
     */
    private void showJobUpdateResult() {
        // Reached directly after an unblocked publish, and again from onActivityResult when a
        // block page returns a PayResult.
        new JobSortRequester().requestJobList();
        DataCacheManager.getInstance().refresh();
        navigateAfterUpdate();
    }

    /**
     * 根据审核状态跳转到合适页面或展示结果。
     */
    private void navigateAfterUpdate() {
        if (this.jobUpdateResponse == null) {
            T.ss("\u8bf7\u6c42\u6570\u636e\u9519\u8bef");
            return;
        }
        this.jobUpdateResponse.isCreate = !isCreate;
        // Audit status 6 or 7 opens the check-result screen, passing 2 for a create and 1 for an
        // update. Any other status opens the result screen.
        int status = jobUpdateResponse.jobAuditStatus;
        if (status == 6 || status == 7) {
            int from = isCreate ? 2 : 1;
            PositionCheckResultActivity.launch(activity, job.id, from);
            return;
        }
        JobOpSuccessEntity entity = JobOpSuccessEntity.jobUpdateSuccessDataTransfer(jobUpdateResponse);
        entity.isCreate = !isCreate;
        entity.from = isCreate ? 2 : 1;
        // Only the third argument differs: false after a create, true after an update.
        if (this.isCreate) {
            HandlePositionResultActivity.start(activity, entity, false);
        } else {
            HandlePositionResultActivity.start(activity, entity, true);
        }
    }

    /**
     * The host activity must forward its results here; null data is ignored. Code 1100 continues
     * the open flow and code 1300 continues the publish flow. A PayResult extra patches the stored
     * response, if any, and shows the result; otherwise 1100 may show the unpaid dialog.
     */
    public void onActivityResult(int requestCode, Intent data) {
        if (data == null)
            return;
        if (requestCode == 1100) {
            Serializable serializable = data.getSerializableExtra(ConfigKeys.dataEntity);
            if (serializable instanceof PayResult) {
                PayResult payResult = (PayResult) serializable;
                if (jobStatusResponse != null) {
                    jobStatusResponse.remindTitle = payResult.title;
                    jobStatusResponse.remindText = payResult.desc;
                    jobStatusResponse.jobAuditStatus = payResult.auditStatus;
                }
                handleJobOpenSuccess();
            } else {
                showUnpaidDialog();
            }
        } else if (requestCode == 1300) {
            Serializable serializable = data.getSerializableExtra(ConfigKeys.dataEntity);
            if (serializable instanceof PayResult) {
                PayResult payResult = (PayResult) serializable;
                if (jobUpdateResponse != null) {
                    jobUpdateResponse.remindTitle = payResult.title;
                    jobUpdateResponse.remindText = payResult.desc;
                    jobUpdateResponse.jobAuditStatus = payResult.auditStatus;
                }
                showJobUpdateResult();
            } else {
                // Without a PayResult, the publish flow goes on only when the boolean extra is
                // true, opening the published-position page for the current job.
                boolean hasPayment = data.getBooleanExtra(ConfigKeys.dataBoolean, false);
                if (hasPayment) {
                    // Falls back to id 0 and an empty security id when no job was set.
                    long jobId = 0;
                    String securityId = "";
                    if (job != null) {
                        jobId = job.id;
                        securityId = job.securityId;
                    }
                    Intent intent = new Intent(activity, BossPublishedPositionActivity.class);
                    intent.putExtra(UNPAID_NOTIFY_ACTION, true);
                    intent.putExtra(ConfigKeys.dataSecurityId, securityId);
                    intent.putExtra(ConfigKeys.dataJobId, jobId);
                    ActivityNavigator.startActivity(activity, intent, true);
                }
            }
        }
    }

    /**
     * Every value is a string. Fields written with + "" turn a null into the text "null", while
     * String fields put directly, such as positionName, stay null in the map.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> map = new HashMap<>();
        if (extraParams != null && !extraParams.isEmpty()) {
            for (String key : extraParams.keySet()) {
                map.put(key, extraParams.get(key));
            }
        }
        // The jobId key is sent only for a positive id, so a job that has not been saved yet goes
        // without it.
        if (job.id > 0) {
            map.put("jobId", job.id + "");
        }
        map.put("brandId", brandId + "");
        map.put("position", job.positionClassIndex + "");
        map.put("positionName", job.positionName);
        map.put("skillRequire", job.skillRequire);
        map.put("lowSalary", job.lowSalary + "");
        map.put("highSalary", job.highSalary + "");
        map.put("postDescription", job.responsibility);
        map.put("experience", job.experienceIndex + "");
        map.put("degree", job.degreeIndex + "");
        map.put("customPositionId", customPositionId + "");
        map.put("address", job.workAddress);
        map.put("latitude", job.latitude + "");
        map.put("longitude", job.longitude + "");
        map.put("province", job.province);
        map.put("area", job.area);
        map.put("city", job.city);
        map.put("poiTitle", job.poiTitle);
        map.put("jobRoomInfo", job.houseNumber);
        map.put("jobLocationInfo", job.officeStreet);
        map.put("jobStatus", job.status + "");
        // Overwritten below by the area bean's businessName when jobAreaBean is set.
        map.put("businessName", job.businessDistrict + "");
        map.put("jobType", job.jobType + "");
        map.put("salaryMonth", job.salaryMonthCount + "");
        map.put("jobAuditStatus", job.positionAuthenticationStatus + "");
        map.put("addressVague", String.valueOf(job.addressVague));
        if (jobAreaBean != null) {
            map.put("cityCode", jobAreaBean.cityCode);
            map.put("cityName", jobAreaBean.cityName + "");
            map.put("district", jobAreaBean.district + "");
            map.put("adCode", String.valueOf(jobAreaBean.adCode));
            map.put("businessName", String.valueOf(jobAreaBean.businessName));
            map.put("jobAreaShowType", String.valueOf(jobAreaBean.jobAreaShowType));
        }
        // The performance key is sent only when the job says pay-for-performance should show.
        if (job.checkShowPayForPerformance()) {
            map.put("performance", job.payForPerformance);
        }
        // Keeps poiType present, as an empty string when unset.
        map.put("poiType", !TextUtils.isEmpty(job.poiType) ? job.poiType : "");

        // Days per week and least months are sent only when positive; zero or negative values
        // leave the keys out.
        if (job.daysPerWeek > 0) {
            map.put("daysPerWeek", job.daysPerWeek + "");
        }

        if (job.leastMonth > 0) {
            map.put("leastMonth", job.leastMonth + "");
        }

        // actionEntry follows the published-position page's static page type. Any type other than
        // 0 or 1 leaves the key out.
        if (BossPublishedPositionActivity.sPageType == 1) {
            map.put("actionEntry", "1");
        } else if (BossPublishedPositionActivity.sPageType == 0) {
            map.put("actionEntry", "0");
        }
        return map;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * 关闭职位（更新职位状态）
     */
    public void updateJobStatus(long jid, int jobStatus, final JobStatusCallback callback) {
        // Closes a job. A non-positive id only shows a message and sends nothing. On success the
        // cached entry's status is set to 1 whatever jobStatus was sent.
        if (jid <= 0) {
            T.ss("\u6570\u636e\u5f02\u5e38");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("jobId", String.valueOf(jid));
        map.put("jobStatus", String.valueOf(jobStatus));
        JobStatusUpdateRequest request = new JobStatusUpdateRequest(new ApiRequestCallback<JobStatusUpdateResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("\u8bf7\u7a0d\u5019");
            }

            @Override
            public void handleInChildThread(HttpResponse2<JobStatusUpdateResponse> httpResponse) {
                JobStatusUpdateResponse response = httpResponse.data;
                if (response == null) return;
                JobBean jobBean = null;
                ShareTextBean userDetailShareText = null, jobDetailShareText = null;
                if (response.result != null) {
                    try {
                        ServerShareTextBean serverStb = GsonUtils.getGson().fromJson(response.result.userDetailShareText,
                                ServerShareTextBean.class);
                        if (serverStb != null) {
                            userDetailShareText = new ShareTextBean();
                            userDetailShareText.parse(serverStb);
                        }
                        ServerShareTextBean serverJdsStb = GsonUtils.getGson().fromJson(response.result.jobDetailShareText,
                                ServerShareTextBean.class);
                        if (serverJdsStb != null) {
                            jobDetailShareText = new ShareTextBean();
                            jobDetailShareText.parse(serverJdsStb);
                        }
                    } catch (Exception e) {
                        L.d("\u6570\u636e\u89e3\u6790\u9519\u8bef");
                    }

                    // These extras, and "job" below, are attached to the response, presumably for
                    // the JobStatusCallback. They are added only when the server returned a result
                    // block.
                    httpResponse.putExtra("jobShare", jobDetailShareText);
                    httpResponse.putExtra("needShareWeiJD", response.result.needShareWeiJD);
                }
                UserBean user = UserManager.getLoginUser();
                if (user != null && user.bossInfo != null) {
                    BossInfoBean bossInfoBean = user.bossInfo;
                    List<JobBean> jobList = bossInfoBean.jobList;
                    if (!LList.isEmpty(jobList)) {
                        int length = jobList.size();
                        for (int i = 0; i < length; i++) {
                            JobBean bean = jobList.get(i);
                            // Only the first entry with a positive id equal to jid is patched. Its
                            // share text is replaced only when a new one was parsed.
                            if (bean != null && bean.id > 0 && bean.id == jid) {
                                bean.status = 1;
                                if (jobDetailShareText != null) {
                                    bean.shareText = jobDetailShareText;
                                }
                                jobList.set(i, bean);
                                jobBean = bean;

                                break;
                            }
                        }
                    }
                    // Carries null when no cached entry matched.
                    httpResponse.putExtra("job", jobBean);

                    if (userDetailShareText != null) {
                        bossInfoBean.shareText = userDetailShareText;
                    }
                    UserManager.saveUser(user);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<JobStatusUpdateResponse> httpResponse) {
                JobStatusUpdateResponse response = httpResponse.data;
                if (response == null)
                    return;

                // The callback gets the response before the closed toast shows.
                if (callback != null) callback.onJobStatusUpdated(response);

                T.ss("\u804c\u4f4d\u5df2\u5173\u95ed");
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = map;
        HttpExecutor.execute(request);
    }

    /**
     * Uses source type 2 with an empty lid and no callback, so success leads to
     * handleJobOpenSuccess rather than a toast.
     */
    public void updateJobStatusDefault(long jid, int jobStatus) {
        changeJobStatusWithSource(jid, jobStatus, 2, "", null);
    }

    /**
     * 开放职位（更新职位状态），并更新本地排序。
     */
    public void changeJobStatusWithSource(final long jobId, int jobStatus, int sourceType, String lid, final JobStatusCallback callback) {
        // Opens a job. The hot and other id lists are read from the cached user when the call is
        // made, not when the response arrives, and are blank when no user is logged in.
        if (jobId <= 0) {
            T.ss("\u6570\u636e\u5f02\u5e38");
            return;
        }
        String hotJobIds = "";
        String otherJobIds = "";
        UserBean currentUser = UserManager.getLoginUser();
        if (currentUser != null) {
            hotJobIds = currentUser.hotJobIds;
            otherJobIds = currentUser.otherJobIds;
        }

        Map<String, String> params = new HashMap<>();
        params.put("jobId", String.valueOf(jobId));
        params.put("jobStatus", String.valueOf(jobStatus));
        params.put("sourceType", String.valueOf(sourceType));
        params.put("lid", lid);
        final String finalHotJobIds = hotJobIds, finalOtherJobIds = otherJobIds;
        JobStatusUpdateRequest request = new JobStatusUpdateRequest(new ApiRequestCallback<JobStatusUpdateResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("\u8bf7\u7a0d\u5019");
            }

            @Override
            public void handleInChildThread(HttpResponse2<JobStatusUpdateResponse> httpResponse) {
                JobStatusUpdateResponse response = httpResponse.data;
                if (response == null) return;
                // Reorders the hot list for any non-null response, even one that carries a block
                // page or dialog.
                updateJobOrder(jobId, finalHotJobIds, finalOtherJobIds);

                JobBean jobBean = null;
                ShareTextBean userDetailShareText = null, jobDetailShareText = null;
                if (response.result != null) {
                    try {
                        ServerShareTextBean serverStb = GsonUtils.getGson().fromJson(response.result.userDetailShareText,
                                ServerShareTextBean.class);
                        if (serverStb != null) {
                            userDetailShareText = new ShareTextBean();
                            userDetailShareText.parse(serverStb);
                        }
                        ServerShareTextBean serverJdsStb = GsonUtils.getGson().fromJson(response.result.jobDetailShareText,
                                ServerShareTextBean.class);
                        if (serverJdsStb != null) {
                            jobDetailShareText = new ShareTextBean();
                            jobDetailShareText.parse(serverJdsStb);
                        }
                    } catch (Exception e) {
                        L.d("\u6570\u636e\u89e3\u6790\u9519\u8bef");
                    }
                    httpResponse.putExtra("jobShare", jobDetailShareText);
                    httpResponse.putExtra("userShare", userDetailShareText);
                    httpResponse.putExtra("needShareWeiJD", response.result.needShareWeiJD);
                    httpResponse.putExtra("weiJDMainTitle", response.result.weiJDMainTitle);
                    httpResponse.putExtra("weiJDSubTitle", response.result.weiJDSubTitle);
                }

                // The cached job is moved to the front with status 0 only when there is no block
                // dialog. A response with only a block page still updates the cache.
                if (response.dialog == null) {
                    UserBean user = UserManager.getLoginUser();
                    if (user != null && user.bossInfo != null) {
                        BossInfoBean bossInfoBean = user.bossInfo;
                        List<JobBean> jobList = bossInfoBean.jobList;
                        if (!LList.isEmpty(jobList)) {
                            int length = jobList.size();
                            for (int i = 0; i < length; i++) {
                                JobBean bean = jobList.get(i);
                                if (bean != null && bean.id > 0 && bean.id == jobId) {
                                    jobBean = jobList.remove(i);
                                    jobBean.status = 0;
                                    if (jobDetailShareText != null) {
                                        jobBean.shareText = jobDetailShareText;
                                    }
                                    jobList.add(0, jobBean);
                                    break;
                                }
                            }
                        }

                        httpResponse.putExtra("job", jobBean);
                        if (userDetailShareText != null) {
                            bossInfoBean.shareText = userDetailShareText;
                        }
                        UserManager.saveUser(user);
                    }
                }
            }

            @Override
            public void onSuccess(HttpResponse2<JobStatusUpdateResponse> httpResponse) {
                JobStatusUpdateResponse response = httpResponse.data;
                if (response == null)
                    return;
                // Stored before the block checks so that a later 1100 result can still reach
                // handleJobOpenSuccess.
                jobStatusResponse = response;

                // The block page uses request code 1100, and a block dialog here never closes the
                // activity.
                if (handleBlockPage(response.page, jobId, false, 1100)) return;
                if (showBlockDialog(response.dialog, false)) return;

                // Source type 2 opens the result screen. Any other source hands the response to
                // the callback and shows a toast.
                if (sourceType == 2) {
                    handleJobOpenSuccess();
                } else {
                    if (callback != null) callback.onJobStatusUpdated(response);

                    T.ss("\u804c\u4f4d\u5df2\u5f00\u653e");
                }
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = params;
        HttpExecutor.execute(request);
    }

    /**
     * Reads the id from the job field, not from the id passed to the open call, so job must be set
     * when this runs.
     */
    private void handleJobOpenSuccess() {
        if (jobStatusResponse == null) {
            T.ss("\u8bf7\u6c42\u6570\u636e\u9519\u8bef");
            return;
        }
        // Audit status 6 opens the check-result screen with source 3. Otherwise an empty remind
        // title gets a default before the result screen opens.
        if (jobStatusResponse.jobAuditStatus == 6) {
            PositionCheckResultActivity.launch(activity, job.id, 3);
        } else {
            if (TextUtils.isEmpty(jobStatusResponse.remindTitle)) {
                jobStatusResponse.remindTitle = "\u53d1\u5e03\u6210\u529f";
            }
            JobOpSuccessEntity entity = JobOpSuccessEntity.jobOpenSuccessDataTransfer(job, jobStatusResponse);
            HandlePositionResultActivity.start(activity, entity, false);
        }
    }

    /**
     * Moves jobId to the front of the hot list and removes it from the other list. Hot entries
     * past the limit spill to the front of the other list. Example: hot 1..10 and other 20,
     * opening 99 gives hot 99,1..9 and other 10,20.
     */
    private void updateJobOrder(long jobId, String finalHotJobIds, String finalOtherJobIds) {
        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            return;
        }

        final String jobIdStr = String.valueOf(jobId);
        List<String> hotIds = StringUtils2.split(finalHotJobIds);// 热门职位列表
        if (hotIds.contains(jobIdStr)) {
            hotIds.remove(jobIdStr);
        }
        hotIds.add(0, jobIdStr);

        List<String> otherIds = StringUtils2.split(finalOtherJobIds);// 其他职位列表
        if (otherIds.contains(jobIdStr)) {
            otherIds.remove(jobIdStr);
        }

        int manualLimit = 10; // 热门职位最多保留数量，超出部分移入其他职位列表
        if (hotIds.size() > manualLimit) {
            List<String> subHotList = hotIds.subList(manualLimit, hotIds.size());
            // subHotList is taken before hotIds is replaced, so it still holds the overflow
            // entries.
            hotIds = hotIds.subList(0, manualLimit);
            if (!LList.isEmpty(subHotList)) {
                otherIds.addAll(0, subHotList);
            }
        }

        String newHotIds = StringUtils2.join(hotIds);
        String newOtherIds = StringUtils2.join(otherIds);
        user.hotJobIds = newHotIds;
        user.otherJobIds = newOtherIds;
        JobSortRequester jobSortRequester = new JobSortRequester();
        // On success the user data is refreshed from the server. Failures are ignored, and the
        // local lists set above stay as they are.
        jobSortRequester.requestSort(newHotIds, newOtherIds, new ApiRequestCallback<BossJobListSortResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossJobListSortResponse> httpResponse) {
                new UserDataRefreshTask(UserManager.getUid(), UserManager.getRole().get()).run();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError errorCtl) {

            }
        });
        // Saved right after the request is sent, without waiting for its result.
        UserManager.saveUser(user);
    }

    /**
     * 延长职位招聘
     */
    public void delayRecruit(final long jobId, String relayData) {
        // relayData is URL-encoded JSON, and each top-level key becomes an extra request
        // parameter. If decoding or parsing fails, no extras are added and the request still goes
        // out.
        if (jobId <= 0) {
            T.ss("\u6570\u636e\u5f02\u5e38");
            return;
        }
        JSONObject jsonObj = null;
        if (!TextUtils.isEmpty(relayData)) {
            jsonObj = parseUrlEncodedJson(relayData);
        }
        JobDelayRecruitRequest request = new JobDelayRecruitRequest(new ApiRequestCallback<JobDelayRecruitResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("\u8bf7\u7a0d\u5019");
            }

            @Override
            public void onSuccess(HttpResponse2<JobDelayRecruitResponse> httpResponse) {
                JobDelayRecruitResponse response = httpResponse.data;
                if (response == null)
                    return;

                // The block page uses request code 1200, which onActivityResult does not handle.
                if (handleBlockPage(response.page, jobId, false, 1200)) return;
                if (showBlockDialog(response.dialog, false)) return;

                T.ss("\u804c\u4f4d\u5ef6\u957f\u62db\u8058\u6210\u529f");
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jid = jobId;
        if (jsonObj != null) {
            Iterator<String> it = jsonObj.keys();
            while (it.hasNext()) {
                // 获得key
                String key = it.next();
                // opt returns the raw value, so nested objects or arrays are sent as their JSON
                // text.
                String value = jsonObj.opt(key).toString();
                request.extra_map.put(key, value);
            }
        }
        HttpExecutor.execute(request);
    }

    /**
     * Returns null for empty input or when URL-decoding or JSON parsing fails; the error is only
     * printed.
     */
    private JSONObject parseUrlEncodedJson(String urlEncodeJson) {
        if (!TextUtils.isEmpty(urlEncodeJson)) {
            try {
                String newStr = URLDecoder.decode(urlEncodeJson, "UTF-8");
                return new JSONObject(newStr);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * boss 删除职位
     */
    public void deleteJob(long jobId) {
        // Deletes a job. On success the first cached entry with that id is removed and saved. The
        // activity then finishes with RESULT_OK and the boolean extra set on its own intent.
        if (jobId <= 0) {
            T.ss("\u6570\u636e\u5f02\u5e38");
            return;
        }
        JobDeleteRequest request = new JobDeleteRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressView.showProgressDialog("\u6570\u636e\u52a0\u8f7d\u4e2d");
            }

            @Override
            public void handleInChildThread(HttpResponse2<SuccessResponse> httpResponse) {
                UserBean user = UserManager.getLoginUser();
                if (user == null || user.bossInfo == null) {
                    return;
                }
                List<JobBean> jobList = user.bossInfo.jobList;
                if (!LList.isEmpty(jobList)) {
                    for (Iterator<JobBean> it = jobList.iterator(); it.hasNext(); ) {
                        JobBean bean = it.next();
                        if (bean != null && bean.id > 0 && bean.id == jobId) {
                            it.remove();
                            break;
                        }
                    }
                }
                UserManager.saveUser(user);
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> httpResponse) {
                T.ss("\u804c\u4f4d\u5220\u9664\u6210\u529f");
                Intent intent = activity.getIntent();
                intent.putExtra(ConfigKeys.dataBoolean, true);
                activity.setResult(Activity.RESULT_OK, intent);
                ActivityNavigator.finishActivity(activity);
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = jobId;

        // actionEntry is set only for page types 0 and 1; any other type leaves the request's own
        // value.
        if (BossPublishedPositionActivity.sPageType == 1) {
            request.actionEntry = 1;
        } else if (BossPublishedPositionActivity.sPageType == 0) {
            request.actionEntry = 0;
        }
        HttpExecutor.execute(request);
    }

    //--------------------------------------公共代码----------------------------------------------

    /**
     * 处理页面拦截逻辑
     **/
    private boolean handleBlockPage(ServerBlockPage pageInfo, long jobId, boolean forPublish, int requestCode) {
        // Returning true means the current flow stops here. Its outcome comes back through
        // onActivityResult with the given request code.
        if (pageInfo != null && pageInfo.isBlocked()) {
            BlockActivity.startForResult(activity, pageInfo, jobId, forPublish, requestCode);
            return true;
        }
        return false;
    }

    /**
     * 服务端下发的拦截弹窗
     **/
    private boolean showBlockDialog(ServerBlockDialog dialogInfo, boolean isPublish) {
        // Only dialogs marked to show immediately are shown. When canShow is false this returns
        // false and the caller goes on with its normal flow.
        if (dialogInfo == null || !dialogInfo.isShowImmediately()) {
            return false;
        }
        JobCommonDialog jobCommonDialog = new JobCommonDialog(activity, new ActionCallback() {
            @Override
            public void onClose() {
                // Closing the dialog finishes the activity only in the publish flow; the open and
                // extend flows stay on the page.
                if (isPublish) {
                    ActivityNavigator.finishActivity(activity);
                }
            }

            @Override
            public void onPayAction(int bAnalyticsId, long cId, long cfId, int blockType, String blockUrl) {
            }

            @Override
            public void onJobAction(long pageId, int type, long jobId, long mForce, int blockButtonStatus) {
            }
        });
        jobCommonDialog.setTitle(dialogInfo.title);
        jobCommonDialog.setDesc(dialogInfo.content);
        jobCommonDialog.setButtons(dialogInfo.buttonList);
        // Not cancelable, so the dialog can be left only through its buttons or onClose.
        jobCommonDialog.setCancelable(false);
        if (jobCommonDialog.canShow()) {
            jobCommonDialog.show();
            // Tracked only when the dialog is actually shown.
            EventTracker.trackBa(dialogInfo.ba);
            return true;
        }
        return false;
    }

    /**
     * Shown at most once per user id. The preference defaults to true and is set to false only
     * after the dialog reports it was shown, and only when the current job is in the unpaid list.
     */
    private void showUnpaidDialog() {
        PrefStore prefs = PrefStores.get(activity, "JOB_UNPAID_DIALOG");
        String key = ConfigKeys.packageName + "_" + "job_unpaid_dialog" + "_" + UserManager.getUid();
        if (!prefs.getBoolean(key, true)) {
            return;
        }
        UserBean user = UserManager.getLoginUser();
        List<JobBean> unPaidList = UserManager.getUnpaidJobs(user);
        boolean inList = false; // 是否在提示列表中
        if (!LList.isEmpty(unPaidList)) {
            for (JobBean jobBean : unPaidList) {
                // A null job field means no entry can match, so the dialog is never shown.
                if (jobBean == null || job == null) continue;

                if (jobBean.id == job.id) {
                    inList = true;
                    break;
                }
            }
        }
        if (inList && new JobUnpaidNotifyDialog(activity).show()) {
            PrefStores.get(activity, "JOB_UNPAID_DIALOG")
                    .putBoolean(ConfigKeys.packageName + "_" + "job_unpaid_dialog" + "_" + UserManager.getUid(), false);
        }
    }

    /**
     * Called from the update callback's onSuccess before the block checks; it is not called when
     * the finish-on-success path returns early.
     */
    public interface JobUpdateCompleteListener {
        void onJobUpdateComplete();
    }
}
