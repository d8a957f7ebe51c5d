/*
 * Hosts the management screen for one posted job. It reads a ParamBean from the launching intent,
 * builds a PositionManagePresenter with it, and hands the same presenter and bean to a
 * MyJobFragment that shows the detail. The presenter reports back through the PositionManageView
 * methods here, which fill the title bar, set the bottom buttons for the job's state, and open
 * dialogs for welfare hints, unpaid jobs, reject suggestions and revise suggestions. Edit screens
 * are opened for result with code 700, or code 2 when the bean asks for salary editing. Every
 * result is passed on to the presenter.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.JobInfoInvalidTipDialog;
import com.mitera.bradelia.common.dialog.JobRejectSuggestDialog;
import com.mitera.bradelia.common.dialog.JobUnpaidNotifyDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.JobPublishManager;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.BossEditPositionActivity2;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.my.adapter.PublishedPositionAdapter;
import com.mitera.bradelia.module.position.presenter.PositionManagePresenter;
import com.mitera.bradelia.module.position.presenter.PositionManageView;
import com.mitera.bradelia.module.position.fragment.MyJobFragment;
import com.mitera.bradelia.module.position.holder.btb.MyJobTitleActionView;
import com.mitera.bradelia.utils.record.PageRecorder;
import com.mitera.bradelia.views.BottomButtonView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.util.GsonUtils;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.JobSuggestReviseGiveUpRequest;
import net.bradelia.api.JobSuggestReviseRequest;
import net.bradelia.api.JobSuggestReviseResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerJobInputRemindBean;
import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerJobSuggestBean;
import net.bradelia.api.bean.ServerReviseJobSuggestionBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 工作管理
 *
 * <p>
 * {@link MyJobFragment}
 */
public class MyJobActivity extends BaseActivity implements PositionManageView {

    /**
     * Per-user key part for the unpaid-job flag: the full key is ConfigKeys.packageName + this +
     * the uid, stored in the PrefStore named by JOB_UNPAID_DIALOG_SP_KEY.
     */
    private static final String JOB_UNPAID_DIALOG_KEY = "_job_unpaid_dialog_";
    private static final String JOB_UNPAID_DIALOG_SP_KEY = "JOB_UNPAID_DIALOG";

    /**
     * Created in initFragment; stays null when onCreate leaves early for a missing extra, which is
     * why several callbacks check it first.
     */
    private MyJobFragment jobFragment;
    private BottomButtonView bottomButtonView;
    private MyJobTitleActionView titleActionView;
    /**
     * The same instance is given to the fragment, so both sides read and change one job-detail
     * state.
     */
    private PositionManagePresenter jobPresenter;

    /**
     * Read from the intent in onCreate; once onCreate gets past its null check, every method that
     * reads it can rely on it being set.
     */
    private ParamBean paramBean;

    /**
     * The result comes back through onActivityResult, which passes it on to the presenter.
     */
    public static void startForResult(Context context, ParamBean bean, int requestCode) {
        Intent intent = new Intent(context, MyJobActivity.class);
        intent.putExtra(ConfigKeys.RQ_DATA, bean);
        ActivityNavigator.startForResult(context, intent, requestCode);
    }

    /**
     * Same as startActivity with fade set to false.
     */
    public static void start(Context context, ParamBean bean) {
        startActivity(context, bean, false);
    }

    public static void startActivity(Context context, ParamBean bean, boolean fade) {
        Intent intent = new Intent(context, MyJobActivity.class);
        intent.putExtra(ConfigKeys.RQ_DATA, bean);
        ActivityNavigator.startWithAnimation(context, intent, fade);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this extra there is nothing to manage, so the screen closes before the
        // presenter, layout or fragment are created.
        paramBean = (ParamBean) getIntent().getSerializableExtra(ConfigKeys.RQ_DATA);

        if (paramBean == null) {
            ActivityNavigator.back(this);
            return;
        }

        // The presenter gets its param before initFragment, which passes the presenter on to the
        // fragment.
        jobPresenter = new PositionManagePresenter(this, this);
        jobPresenter.setParam(paramBean);

        setContentView(R.layout.activity_my_job);

        // Views must exist before the fragment is added, because the presenter's callbacks here
        // write straight into titleActionView and bottomButtonView.
        initViews();
        initFragment();
        checkJobUnPaid();

        PageRecorder.getInstance().recordPageView();
    }

    /**
     * Shows the welfare hint at most once for each uid, user-id-holder value and job id. For uid
     * 7, holder value 3 and job 42 the flag key ends in "_7_3_42". The flag reads true when
     * absent, and the dialog only appears for a published blue-collar job.
     */
    @Override
    public void setJob(final JobBean job) {
        // 职位福利字段未完善，弹窗提示
        String sharedKey = "KEY_BLUE_COLLAR_WELFARE_UNCOMPLETE_" + UserManager.getUid()
                + "_" + UserManager.getUserIdHolder().get() + "_" + job.id;
        if (PublishedPositionAdapter.isPublishedJob(job) && UserManager.isBlueCollarJob(job) && SP.get().getBoolean(sharedKey, true)) {
            // Kept in a field so both button listeners can dismiss the same dialog; "去完善" opens
            // the editor with the skill keywords panel auto-opened and source 5.
            welfareDialog = new DialogUtils.DialogBuilder(this)
                    .init()
                    .setTitle("职位福利关键词未完善")
                    .setDesc("完善职位福利词可提高牛人关注度，提高招聘效果")
                    .setPositiveButton("去完善", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openEditPosition(job, true, 5);
                            welfareDialog.dismiss();

                            EventTracker.obtain().action("welfare-unfinish-popup-ok")
                                    .param("p", job.id)
                                    .send();
                        }
                    })
                    .setNegativeAction("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            welfareDialog.dismiss();
                        }
                    }).build();
            welfareDialog.show();

            EventTracker.obtain().action("welfare-unfinish-popup")
                    .param("p", job.id)
                    .send();

            // The flag is cleared as soon as the dialog is shown, so it does not come back
            // whichever button is pressed.
            SP.get().putBoolean(sharedKey, false);
        }
    }

    private DialogUtils welfareDialog;

    /**
     * The title bar's back arrow defers to the fragment, just as the hardware back key does in
     * onKeyDown.
     */
    private void initViews() {
        titleActionView = findViewById(R.id.title_action_view);
        bottomButtonView = findViewById(R.id.bottom_button_view);
        bottomButtonView.setDividerVisible(true);

        titleActionView.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobFragment.handleBack();
            }
        });
    }

    /**
     * The fragment gets the same ParamBean through its arguments bundle, plus this view and the
     * shared presenter. commitAllowingStateLoss lets the add go through even if state was already
     * saved.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ConfigKeys.RQ_DATA, paramBean);
        jobFragment = MyJobFragment.newInstance(bundle);
        jobFragment.setManageView(this);
        jobFragment.setPresenter(jobPresenter);
        transaction.add(R.id.fl_container, jobFragment);
        transaction.commitAllowingStateLoss();
    }

    private void checkJobUnPaid() {
        // Only the launching bean decides whether the unpaid check runs; showJobUnpaidDialog then
        // applies its own once-per-user and job-list checks.
        if (paramBean.isJobUnPaid) {
            showJobUnpaidDialog();
        }
    }

    /**
     * The resource id becomes the title bar's share action, and tapping it asks the presenter to
     * share.
     */
    @Override
    public void showMessageRes(int resId) {
        titleActionView.setShareAction(resId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobPresenter.share();
            }
        });
    }

    @Override
    public void showTip(int icon, String title) {
        titleActionView.showInstruction(icon, title);
    }

    @Override
    public void showJob(int status, final JobBean job) {
        // Only status 0 gets the left edit button; any other status leaves the bottom bar as it
        // was.
        if (status == 0) {
            bottomButtonView.setLeftButton(R.string.string_job_detail_btn_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editJob(job);
                }
            });
        }
    }

    /**
     * Opens the editor with keywords auto-opened, using the tab index as the source value.
     */
    @Override
    public void setJobWithTab(JobBean job, int tabIndex) {
        openEditPosition(job, true, tabIndex);
    }

    private void editJob(JobBean job) {
        openEditPositionAuto(job, false);
    }

    /**
     * An uneditable job shows its reason as a toast and opens nothing. A null job skips that check
     * and still launches the editor. The request code is 2 for salary editing from advance search,
     * otherwise 700; both return through onActivityResult to the presenter.
     */
    private void openEditPosition(JobBean job, boolean autoOpenSkillKeywords, int openSkillKeywordsFrom) {
        if (job != null && !job.isPositionEditable()) {
            T.ss(job.positionUneditableReason);
            return;
        }

        Intent intent = new Intent(MyJobActivity.this, BossEditPositionActivity2.class);
        intent.putExtra("KEY_AUTO_OPEN_SKILL_KEYWORDS", autoOpenSkillKeywords);
        intent.putExtra("KEY_OPEN_SKILL_KEYWORDS_FROM", openSkillKeywordsFrom);
        intent.putExtra(ConfigKeys.RQ_DATA, job);
        if (paramBean.isEditSalaryForAdvanceSearch) {
            ActivityNavigator.startForResult(MyJobActivity.this, intent, 2);
        } else {
            ActivityNavigator.startForResult(MyJobActivity.this, intent, 700);
        }
    }

    /**
     * Source 0 marks a plain edit with no particular keywords entry point.
     */
    private void openEditPositionAuto(JobBean job, boolean autoOpenSkillKeywords) {
        openEditPosition(job, autoOpenSkillKeywords, 0);
    }

    @Override
    public void setTitle(String name) {
        titleActionView.setTitleText(name);
    }

    @Override
    public void setAlpha(float alpha) {
        titleActionView.setFadingTitle(alpha);
    }

    /**
     * Picks the bottom bar from the first state that matches, in this order: deleted, deprecated
     * or auth-failed, closed, open or about to overdue. A job in none of these keeps whatever
     * visibility and buttons it had before.
     */
    @Override
    public void setJobInfo(final JobBean job) {
        if (job.isPositionDeleted()) {
            bottomButtonView.setVisibility(View.GONE);
        } else if (job.isPositionDeprecated() || job.isPositionAuthenticatedFailedWithOutValidate()) {
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonView.setLeftButton(R.string.string_job_detail_btn_delete, deleteClickListener);
            // Deprecated jobs get "reopen"; auth-failed jobs override it with "modify job", and
            // the click handler below checks the same condition again for tracking.
            int btnText = R.string.string_job_detail_btn_reopen;
            if (job.isPositionAuthenticatedFailedWithOutValidate()) {
                btnText = R.string.string_job_detail_btn_modify_job;
            }
            bottomButtonView.setRightButton(btnText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (job.isPositionAuthenticatedFailedWithOutValidate()) {
                        EventTracker.obtain().action("job-update-click").param("p", job.id)
                                .param("p2", 0)
                                .send();
                    }
                    // Started without a request code, unlike the other editor launches, so its
                    // outcome never reaches onActivityResult.
                    Intent intent = new Intent(MyJobActivity.this, BossEditPositionActivity2.class);
                    intent.putExtra(ConfigKeys.RQ_DATA, job);
                    // The presenter's input reminder is attached only when one exists, so the
                    // editor can tell the two cases apart by whether the extra is present.
                    ServerJobInputRemindBean inputRemind = jobPresenter.getInputRemind();
                    if (inputRemind != null) {
                        intent.putExtra(BossEditPositionActivity2.INPUT_REMIND_EXTRA, inputRemind);
                    }
                    ActivityNavigator.startActivity(MyJobActivity.this, intent);
                }
            });
        } else if (job.isJobStatusClosed()) {// 已关闭
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonView.setRightButton(R.string.string_job_detail_btn_open, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reopening goes through the presenter with value 0, while closing below goes
                    // through the fragment with value 1.
                    jobPresenter.applyJobUpdate(job.id, 0);
                }
            });
        } else if (job.isJobStatusOpen() || job.isJobStatusAboutToOverdue()) {
            bottomButtonView.setVisibility(View.VISIBLE);
            bottomButtonView.setRightButton(R.string.string_job_detail_btn_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jobFragment.changeStatus(job.id, 1);
                }
            });
        }
    }

    /**
     * Used as the signal that loading has finished: the presenter's user, job detail and boss Q&A
     * list are pushed into the fragment in one call.
     */
    @Override
    public void hideLoading() {
        if (jobFragment == null) return;
        jobFragment.setData(jobPresenter.getUser(), jobPresenter.getJobDetail(), jobPresenter.getBossQaList());
    }

    @Override
    public void refreshUi() {
        if (jobFragment == null) return;
        jobFragment.refreshData();
    }

    /**
     * Shared listener for the delete button set in setJobInfo; it asks for confirmation before
     * calling the presenter.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new DialogUtils.DialogBuilder(MyJobActivity.this)
                    .init()
                    .setTitle(R.string.warm_prompt)
                    .setMessage(R.string.string_dialog_delete_position_desc)
                    .setNegativeButton(R.string.string_cancel)
                    .setPositiveButton(R.string.string_confirm,
                            view -> onDeleteConfirm(view)
                    )
                    .build()
                    .show();
        }

        // Confirming calls the presenter's loadJobStatus; cancelling only closes the dialog.
        private void onDeleteConfirm(View view) {
            jobPresenter.loadJobStatus();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including request codes 700 and 2 from the edit screens, is handled by the
        // presenter.
        jobPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showDialog(String title, String content) {
        // With no fragment the method returns before both the refresh and the dialog, so the
        // message is not shown at all.
        if (jobFragment == null) return;
        jobFragment.refreshData();

        new DialogUtils.DialogBuilder(this)
                .setSingleButton()
                .setTitle(title)
                .setDesc(content)
                .setPositiveText(R.string.string_confirm)
                .build().show();

    }

    /**
     * The flag allows the dialog once per user in this store. It is shown only when the job in
     * paramBean.jobId is among the logged-in user's jobs. The flag is cleared only when the dialog
     * reports that it was shown, so a call that does not show it leaves the next attempt open.
     */
    private void showJobUnpaidDialog() {
        PrefStore prefStore = PrefStores.getStore(this, JOB_UNPAID_DIALOG_SP_KEY);
        String key = ConfigKeys.packageName + JOB_UNPAID_DIALOG_KEY + UserManager.getUid();
        if (!prefStore.getBoolean(key, true)) {
            return;
        }

        List<JobBean> jobBeans = UserManager.getJobList(UserManager.getLoginUser());
        boolean hasJob = false;
        if (!LList.isEmpty(jobBeans)) {
            for (JobBean bean : jobBeans) {
                // Null entries are skipped; an empty or null list leaves hasJob false.
                if (bean != null && bean.id == paramBean.jobId) {
                    hasJob = true;
                    break;
                }
            }
        }

        if (hasJob) {
            boolean shown = new JobUnpaidNotifyDialog(this).show();
            if (shown) {
                // Rebuilds the same key as above, so the check and the write use one entry.
                PrefStores.getStore(this, JOB_UNPAID_DIALOG_SP_KEY).putBoolean(ConfigKeys.packageName + JOB_UNPAID_DIALOG_KEY + UserManager.getUid(), false);
            }
        }
    }

    /**
     * Kept so the network callbacks can close the dialog once the server accepts the choice.
     */
    private JobInfoInvalidTipDialog reviseSuggestDialog;

    /**
     * Wires the revise-suggestion dialog. Giving up and applying a suggestion go to the server.
     * Other edit types open the editor for result 700. A typed new name is written into the job
     * and republished.
     */
    @Override
    public void showReviseSuggest(final ServerReviseJobSuggestionBean reviseJobSuggestion, final JobBean job) {
        final long jobId = job.id;
        reviseSuggestDialog = new JobInfoInvalidTipDialog(this, jobId, reviseJobSuggestion, new JobInfoInvalidTipDialog.Listener() {
            @Override
            public void onGiveUp() {
                giveUpReviseSuggestion(jobId);
            }

            @Override
            public void onModify(int type) {
                // Types 1 and 5 differ only in which tracking event is sent; both apply the
                // server-side suggestion.
                if (type == 1) {
                    EventTracker.obtain().action("use-suggested-position")
                            .param("p", String.valueOf(jobId))
                            .param("p2", reviseJobSuggestion.unPassReason)
                            .param("p3", String.valueOf(job.positionClassIndex))
                            .send();
                    applyReviseSuggestion(jobId);
                } else if (type == 5) {
                    EventTracker.obtain().action("use-suggested-name").param("p", jobId).send();
                    applyReviseSuggestion(jobId);
                } else {
                    EventTracker.obtain().action("click-modify-job")
                            .param("p", String.valueOf(jobId))
                            .param("p2", reviseJobSuggestion.unPassReason)
                            .send();
                    Intent intent = new Intent(MyJobActivity.this, BossEditPositionActivity2.class);
                    intent.putExtra(ConfigKeys.RQ_DATA, job);
                    ActivityNavigator.startForResult(MyJobActivity.this, intent, 700);
                }
            }

            @Override
            public void onNewName(String newName) {
                // Changes the caller's job object in place before republishing it.
                job.positionName = newName;
                long brandId = 0;
                UserBean user = UserManager.getLoginUser();
                if (user != null && user.bossInfo != null) {
                    // The first brand of the logged-in boss is used; brand id stays 0 when the
                    // user, boss info or brand list is missing or empty.
                    BrandInfoBean brand = LList.getElement(user.bossInfo.brandList, 0);
                    if (brand != null) {
                        brandId = brand.brandId;
                    }
                }

                JobPublishManager manager = new JobPublishManager(MyJobActivity.this, MyJobActivity.this);
                manager.setJob(job);
                manager.setBrandId(brandId);
                // After a successful republish the fragment reloads, if it still exists.
                manager.setOnJobUpdateCompleteListener(new JobPublishManager.JobUpdateCompleteListener() {
                    @Override
                    public void onJobUpdateComplete() {
                        if (jobFragment == null) return;
                        jobFragment.refreshData();
                    }
                });
                manager.requestJobCreate();
            }
        });
        reviseSuggestDialog.refresh();
    }

    @Override
    public void showRejectSuggest(ServerJobRejectSuggestBean rejectSuggestBean, JobBean jobBean) {
        showRejectSuggestDialog(rejectSuggestBean, jobBean);
    }

    /**
     * Tab 1 opens the reject-suggestion dialog and tab 2 the revise-suggestion dialog, each only
     * when the presenter's detail has both the job and that suggestion. Any other index does
     * nothing.
     */
    @Override
    public void setTabIndex(int tabIndex) {
        if (tabIndex == 1) {
            JobDetailBean bean = jobPresenter.getJobDetail();
            if (bean != null && bean.job != null && bean.jobRejectSuggest != null) {
                showRejectSuggest(bean.jobRejectSuggest, bean.job);
            }
        } else if (tabIndex == 2) {
            JobDetailBean bean = jobPresenter.getJobDetail();
            if (bean != null && bean.job != null && bean.reviseJobSuggestion != null) {
                showReviseSuggest(bean.reviseJobSuggestion, bean.job);
            }
        }
    }

    private void showRejectSuggestDialog(ServerJobRejectSuggestBean bean, final JobBean job) {
        // Sends the job id and the suggestion's template id before the dialog is shown.
        EventTracker.obtain().action("job-update-suggest").param("p", job.id).param("p2", bean.templateId).send();
        JobRejectSuggestDialog dialog = new JobRejectSuggestDialog(this, bean);
        dialog.setListener(new JobRejectSuggestDialog.Listener() {
            @Override
            public void onUseMachineSuggest(ServerJobSuggestBean suggestBean) {
                EventTracker.obtain().action("machine-job-suggest-click").param("p", job.id).param("p2", 2).send();
                applyMachineSuggest(suggestBean);
            }

            @Override
            public void onEditJob() {
                EventTracker.obtain().action("machine-job-suggest-click").param("p", job.id).param("p2", 1).send();
                // Editing here goes through openEditPosition, so the uneditable check and the
                // request-code choice apply.
                editJob(job);
            }

            @Override
            public void onEditWithRemind(ServerJobInputRemindBean inputRemind) {
                EventTracker.obtain().action("job-update-click").param("p", job.id)
                        .param("p2", 1)
                        .send();
                Intent intent = new Intent(MyJobActivity.this, BossEditPositionActivity2.class);
                intent.putExtra(ConfigKeys.RQ_DATA, job);
                intent.putExtra(BossEditPositionActivity2.INPUT_REMIND_EXTRA, inputRemind);
                ActivityNavigator.startForResult(MyJobActivity.this, intent, 700);
            }

            // The Gson round trip copies the job, so the suggested job class is set on the copy
            // and the dialog's job stays unchanged. Config code goes to positionClassIndex and
            // parent config code to secondCode, both parsed with LText.getInt. If the copy comes
            // back null, nothing is submitted.
            private void applyMachineSuggest(ServerJobSuggestBean suggestBean) {
                // 复制一份职位，再套用建议的职类
                String old = GsonUtils.getGson().toJson(job);
                JobBean result = GsonUtils.getGson().fromJson(old, JobBean.class);
                if (result != null) {
                    if (suggestBean.config != null) {
                        result.positionClassIndex = LText.getInt(suggestBean.config.code);
                    }
                    if (suggestBean.parentConfig != null) {
                        result.secondCode = LText.getInt(suggestBean.parentConfig.code);
                    }
                    long brandId = 0;
                    UserBean user = UserManager.getLoginUser();
                    if (user != null && user.bossInfo != null) {
                        BrandInfoBean brand = LList.getElement(user.bossInfo.brandList, 0);
                        if (brand != null) {
                            brandId = brand.brandId;
                        }
                    }
                    JobPublishManager manager = new JobPublishManager(MyJobActivity.this, MyJobActivity.this);
                    manager.setJob(result);
                    manager.setBrandId(brandId);
                    manager.setOnJobUpdateCompleteListener(new JobPublishManager.JobUpdateCompleteListener() {
                        @Override
                        public void onJobUpdateComplete() {
                            if (jobFragment == null) return;
                            jobFragment.refreshData();
                        }
                    });
                    manager.requestJobCreate();
                }
            }
        });
        dialog.show();
    }

    /**
     * The progress dialog follows onStart and onComplete. On success the revise dialog closes and
     * the fragment reloads through refreshAfterGiveUp; on failure the error reason is shown as a
     * toast.
     */
    private void giveUpReviseSuggestion(long jobId) {
        JobSuggestReviseGiveUpRequest request = new JobSuggestReviseGiveUpRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在处理中");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                if (reviseSuggestDialog != null) {
                    reviseSuggestDialog.dismiss();
                }
                jobFragment.refreshAfterGiveUp();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        HttpExecutor.execute(request);
    }

    // 应用修改建议
    private void applyReviseSuggestion(long jobId) {
        // On success with data, the dialog closes, the fragment switches to the new job by
        // newJobId and securityId, and any non-empty tip is shown as a toast. A response without
        // data only ends the progress dialog.
        JobSuggestReviseRequest request = new JobSuggestReviseRequest(new ApiRequestCallback<JobSuggestReviseResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在处理中");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<JobSuggestReviseResponse> response) {
                JobSuggestReviseResponse data = response.data;
                if (data != null) {
                    if (reviseSuggestDialog != null) {
                        reviseSuggestDialog.dismiss();
                    }
                    //开启新工作
                    jobFragment.openNewJob(data.newJobId, data.securityId);
                    if (!TextUtils.isEmpty(data.tip)) {
                        T.ss(data.tip);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        HttpExecutor.execute(request);
    }


    /**
     * The back key is always consumed here and the fragment's handleBack decides what happens;
     * other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jobFragment.handleBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns true for the base activity's shared behaviour switch.
     */
    protected boolean shouldEnableBaseFeature() {
        return true;
    }
}
