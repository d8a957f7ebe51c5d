/*
 * Edits an existing job posting that is loaded by id from the intent and held in one mutable
 * JobRecord. Every change, whether from a wheel picker, the age wheel or a sub-page result in
 * onActivityResult, writes into that record and then calls saveJobRecord. That call asks the view
 * model to rebuild the form items, which the observer pushes into the RecyclerView adapter. Save
 * and delete go through the view model too. The observed update response then decides whether to
 * open a materials web page, a verify screen, the exposure card page or the job manage page.
 */
package com.mitera.hunter.component.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.webview.SingleWebPageActivity;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.jobpost.WheelSelectionListener;
import com.mitera.hunter.R;
import com.mitera.hunter.common.HCitySelectActivity;
import com.mitera.hunter.common.sub.HunterJobBonusFragment;
import com.mitera.hunter.common.sub.HunterJobClassSelectActivity;
import com.mitera.hunter.common.sub.HunterJobDescFragment;
import com.mitera.hunter.common.sub.HunterJobDivisionFragment;
import com.mitera.hunter.common.sub.HunterJobReportObjectFragment;
import com.mitera.hunter.common.sub.HunterPositionNameEditActivity;
import com.mitera.hunter.common.sub.HunterSkillRequireFragment;
import com.mitera.hunter.common.sub.HunterThreeLevelPositionPickActivity;
import com.mitera.hunter.component.exposure.HJobExposureCardActivity;
import com.mitera.hunter.component.job.dialog.EnjoyJobDialog;
import com.mitera.hunter.component.job.dialog.EnjoyJobDialog.ConfirmListener;
import com.mitera.hunter.component.job.adapter.HJobPostAdapter;
import com.mitera.hunter.component.job.entity.typeditem.BaseTypedEntity;
import com.mitera.hunter.component.job.viewmodel.HunterJobPostAndEditViewModel;
import com.mitera.hunter.component.job.views.HAgeWheelView;
import com.mitera.hunter.component.job.views.HTab;
import com.mitera.hunter.component.job.views.HWesParams;
import com.mitera.hunter.component.job.views.HWesPicker;
import com.mitera.hunter.component.proxycom.HProxyComSelectActivity;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.HSubPageTransferActivity;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.mitera.hunter.net.response.HJobUpdateResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the adapter's action listener, so each form row tap lands in one of the
 * on...Click methods below.
 */
public class HunterJobEditActivity extends HunterBaseActivity<HunterJobPostAndEditViewModel> implements HJobPostAdapter.OnJobPostActionListener {

    /**
     * The key is built from the package name. It is used only when passing the job id to
     * HunterJobManageActivity in doNext, not when starting this screen.
     */
    public static final String EXTRA_JOB_ID = ConfigKeys.packageName + ".JOB_ID";

    /**
     * 跳转至编辑职位界面
     *
     * @param context 上下文对象
     * @param jobId   岗位id
     */
    public static void start(Context context, long jobId, int requestCode) {
        // initData reads the id back with the plain "job_id" key written here. The caller's
        // requestCode is forwarded, so it receives a result when this screen closes.
        Intent intent = new Intent(context, HunterJobEditActivity.class);
        intent.putExtra("job_id", jobId);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    /**
     * Set from the intent in initData, defaulting to 0 when absent. Loading, deleting and the
     * status-4 verify path use this value.
     */
    private long jobId;
    private HJobPostAdapter jobPostAdapter;


    // 职位类型是否为三级
    private boolean isThreeLevelPosition;
    /**
     * Starts as an empty record so the pickers and click handlers never see null before loading
     * finishes. initData replaces it only with a non-null loaded record.
     */
    private JobRecord jobRecord = new JobRecord();
    /**
     * One builder is kept for the screen's lifetime. Its params are refreshed from jobRecord
     * before each build, so every opening shows the current values.
     */
    private HWesPicker.Builder wesPicker;
    // true表示wesPicker被开启，等待被关闭
    private boolean isPickerBusy;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_job_edit;
    }

    /**
     * The adapter is created in initTitleView before any observer can deliver form items, so
     * setJobPostItems has somewhere to put them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitleView();
        initWesPicker();

        // The default 0 is used when the extra is missing; the id is still passed to loadJobRecord
        // and deleteJob.
        jobId = getIntent().getLongExtra("job_id", 0);
        // A null load result keeps the empty default record. saveJobRecord runs in both cases, so
        // the form is always rendered once loading reports back.
        viewModel.loadJobRecord(jobId).observe(this, jobRecord -> {
            if (jobRecord != null) {
                this.jobRecord = jobRecord;
            }
            saveJobRecord();
        });

        observeViewModel();
    }

    /**
     * This sets up both the title bar and the list: header text, the footer buttons and the
     * protocol line. Both the title Save action and the footer edit button call submitJob.
     */
    private void initTitleView() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setDividerInvisible();
        titleView.setActionButton(R.string.string_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitJob();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // Created with no data; items arrive later through setJobPostItems.
        jobPostAdapter = new HJobPostAdapter(null, this);

        // The header and footer are inflated without a parent and handed to the adapter, which
        // places them above and below the form rows.
        View headerView1 = LayoutInflater.from(this).inflate(R.layout.hunter_common_view_header, null);
        if (headerView1 != null) {
            MTextView tvJobEditHeaderTitle = headerView1.findViewById(R.id.tv_view_title);
            MTextView tvJobEditHeaderContent = headerView1.findViewById(R.id.tv_view_content);
            tvJobEditHeaderTitle.setText("编辑职位");
            tvJobEditHeaderContent.setText("职位名称、职位类型和工作城市发布后不可修改");
            jobPostAdapter.addHeaderView(headerView1);
        }


        View footerView = LayoutInflater.from(this).inflate(R.layout.hunter_job_edit_view_footer, null);
        if (footerView != null) {
            footerView.findViewById(R.id.btn_edit).setOnClickListener(v -> submitJob());
            footerView.findViewById(R.id.btn_delete).setOnClickListener(v -> confirmDelete());

            MTextView tv_promise = footerView.findViewById(R.id.tv_protocol);
            tv_promise.setText(buildProtocolText());
            // Without LinkMovementMethod the ClickableSpan in the protocol text would not receive
            // taps.
            tv_promise.setMovementMethod(LinkMovementMethod.getInstance());

            jobPostAdapter.addFooterView(footerView);
        }


        recyclerView.setAdapter(jobPostAdapter);
    }

    @NonNull
    private SpannableStringBuilder buildProtocolText() {
        String tip1 = "发布职位即表示同意遵守";
        String tip2 = "《示例招聘平台职位信息发布规则》";
        String tip3 = "，如违反规则将可能导致您的账号被锁定";
        String text = tip1 + tip2 + tip3;
        int clickEndIndex = (tip1 + tip2).length();

        SpannableStringBuilder spn = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark));
        // INCLUSIVE_EXCLUSIVE means text inserted at index 11 would take the span and text
        // inserted at index 27 would not.
        spn.setSpan(colorSpan, tip1.length(), clickEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(HunterJobEditActivity.this, R.color.app_green_dark));
            }

            @Override
            public void onClick(@NonNull View widget) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                SingleWebPageActivity.show("https://m.jobsite.example/H5/html/hunter/publishJobHunter.html");
            }
        };
        spn.setSpan(clickableSpan, tip1.length(), clickEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spn;
    }

    /**
     * Registers four observers: errors become toasts, form items fill the adapter, the update
     * result picks the next screen, and a delete result opens job management.
     */
    private void observeViewModel() {
        viewModel.errorLiveData.observe(this, HunterJobEditActivity::showError);
        viewModel.getFormItemsLive().observe(this, this::setJobPostItems);
        viewModel.getUpdateResultLive().observe(this, new Observer<HJobUpdateResponse>() {
            @Override
            public void onChanged(@Nullable HJobUpdateResponse response) {
                // A non-empty materialsUrl wins over any status value. It opens a web page with
                // request code 1100, and a successful return from it triggers submitJob again in
                // onActivityResult. Statuses other than 4, 0 and 3 fall through with no action.
                if (response == null) {
                    T.ss("数据错误");
                } else if (!LText.empty(response.materialsUrl)) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("DATA_URL", response.materialsUrl);
                    startActivityForResult(intent, 1100);
                } else if (response.status == 4) {
                    finishAndEdited(response);
                } else if (response.status == 0) {
                    finishSuccessEdited(response);
                } else if (response.status == 3) {
                    finishAndToVerify(response);
                }
            }

            // The response values are copied into final locals so the dialog's listener can use
            // them. With isEnjoy set, both navigation and finishing wait until the dialog is
            // confirmed.
            private void finishAndToVerify(HJobUpdateResponse response) {
                final long jobId = response.jobId;
                final boolean isEnjoy = response.isEnjoy;
                final boolean showExposure = response.showJobExposure;
                if (isEnjoy) {
                    new EnjoyJobDialog(HunterJobEditActivity.this, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            HunterJobPostVerifyActivity.start(HunterJobEditActivity.this, String.valueOf(jobId), showExposure);
                            ActivityNavigator.finish(HunterJobEditActivity.this);
                        }
                    }).show();
                } else {
                    HunterJobPostVerifyActivity.start(HunterJobEditActivity.this, String.valueOf(jobId), showExposure);
                    ActivityNavigator.finish(HunterJobEditActivity.this);
                }
            }

            // Unlike the other branches, this one takes the id from the activity's jobId field,
            // not from the response, and it does not finish this activity.
            private void finishAndEdited(HJobUpdateResponse response) {
                if (response.isEnjoy) {
                    new EnjoyJobDialog(HunterJobEditActivity.this, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            HunterJobEditVerifyActivity.start(HunterJobEditActivity.this, String.valueOf(jobId), false);
                        }
                    }).show();
                } else {
                    HunterJobEditVerifyActivity.start(HunterJobEditActivity.this, String.valueOf(jobId), false);
                }
            }

            // With showJobExposure set, this opens the exposure card screen with 3 and finishes.
            // Otherwise it goes on to the manage page through doNext, without finishing this
            // activity.
            private void finishSuccessEdited(HJobUpdateResponse response) {
                T.ss("编辑成功");
                long jobId = response.jobId;
                boolean showExposure = response.showJobExposure;
                if (showExposure) {
                    HJobExposureCardActivity.start(HunterJobEditActivity.this, String.valueOf(jobId), 3);
                    ActivityNavigator.finish(HunterJobEditActivity.this);
                } else {
                    final long _jobId = jobId;
                    boolean isEnjoy = response.isEnjoy;
                    doNext(_jobId, isEnjoy);
                }
            }

            // The two-argument overload only decides whether the enjoy dialog must be confirmed
            // first. Both routes end in the single-argument overload.
            private void doNext(final long jobId, boolean isEnjoy) {
                if (isEnjoy) {
                    new EnjoyJobDialog(HunterJobEditActivity.this, () -> doNext(jobId)).show();
                } else {
                    doNext(jobId);
                }
            }

            // The manage page receives the job id under EXTRA_JOB_ID.
            private void doNext(long jobId) {
                Intent intent = new Intent(HunterJobEditActivity.this, HunterJobManageActivity.class);
                intent.putExtra(EXTRA_JOB_ID, jobId);
                ActivityNavigator.startActivity(HunterJobEditActivity.this, intent);
            }
        });

        viewModel.getDeleteSuccessLive().observe(this, this::navigateToManage);
    }

    /**
     * A null error is ignored; otherwise its reason is shown as a toast.
     */
    private static void showError(HttpError error) {
        if (error != null) T.ss(error.getErrorReason());
    }

    /**
     * Only a true value navigates. Unlike doNext, the manage page is opened without a job id
     * extra.
     */
    private void navigateToManage(Boolean isDeleted) {
        if (isDeleted) {
            ActivityNavigator.startActivity(HunterJobEditActivity.this, new Intent(HunterJobEditActivity.this, HunterJobManageActivity.class));
        }
    }

    /**
     * Each picker selection writes its value into jobRecord and calls saveJobRecord, so the form
     * row updates right away. onReset is the only place isPickerBusy is cleared.
     */
    private void initWesPicker() {
        wesPicker = HWesPicker.newBuilder(this)
                .setListener(new WheelSelectionListener() {
                    @Override
                    public void onReset() {
                        isPickerBusy = false;
                    }

                    @Override
                    public void onLevelSelected(LevelBean workExpItem) {
                        // The level code is converted with LText.getInt before it is stored as the
                        // int experience field.
                        jobRecord.experience = LText.getInt(workExpItem.code);
                        jobRecord.experienceName = workExpItem.name;
                        saveJobRecord();
                    }

                    @Override
                    public void onLevelChanged(LevelBean eduExpItem) {
                        jobRecord.degree = LText.getInt(eduExpItem.code);
                        jobRecord.degreeName = eduExpItem.name;
                        saveJobRecord();
                    }

                    @Override
                    public void onRangeSelected(int lowSalary, int highSalary, int salaryMonth) {
                        jobRecord.lowSalary = lowSalary;
                        jobRecord.highSalary = highSalary;
                        jobRecord.salaryMonth = salaryMonth;
                        saveJobRecord();
                    }
                });
        // The first params are built from the still-empty record. getWesPicker refreshes them
        // again before every opening.
        updateWesPickerParams();
    }

    private void updateWesPickerParams() {
        // 经验
        LevelBean expLevel = null;
        // Experience is preselected only when it has both a name and a non-zero code. Education
        // needs only a non-empty name, so a degree code of 0 with a name is still passed on.
        if (!LText.empty(jobRecord.experienceName) && jobRecord.experience != 0) {
            expLevel = new LevelBean();
            expLevel.name = jobRecord.experienceName;
            expLevel.code = jobRecord.experience;
        }
        // 学历
        LevelBean eduLevel = null;
        if (!TextUtils.isEmpty(jobRecord.degreeName)) {
            eduLevel = new LevelBean();
            eduLevel.name = jobRecord.degreeName;
            eduLevel.code = jobRecord.degree;
        }
        // 月薪
        int minSalary = jobRecord.lowSalary;
        int maxSalary = jobRecord.highSalary;
        int salaryMonth = jobRecord.salaryMonth;
        // Salary values are passed as stored, including zeros when nothing has been chosen yet.
        wesPicker.setParams(HWesParams._new()
                .workExp(expLevel)
                .eduExp(eduLevel)
                .salary(minSalary, maxSalary, salaryMonth));
    }

    /**
     * Params are refreshed before build, so a picker opened after other edits starts from the
     * record's latest experience, degree and salary.
     */
    private HWesPicker getWesPicker() {
        updateWesPickerParams();
        return wesPicker.build();
    }

    // 触发view model更新数据
    private void saveJobRecord() {
        // This is the single funnel for every edit. The view model rebuilds the form from the
        // whole record and publishes it through getFormItemsLive, which feeds setJobPostItems.
        viewModel.loadEditFormItems(jobRecord);
    }

    private void setJobPostItems(List<BaseTypedEntity> jobFormItems) {
        // Guards the case where items arrive before the adapter exists.
        if (jobPostAdapter != null) {
            jobPostAdapter.setNewData(jobFormItems);
        }
    }

    // 提交职位编辑
    private void submitJob() {
        // The whole current record is submitted. The outcome comes back through
        // getUpdateResultLive, not as a return value.
        viewModel.submitJobUpdate(jobRecord, 0);
    }

    private void confirmDelete() {
        // While the job uses an exposure item, deletion is refused with a toast and no dialog is
        // shown. Otherwise the job is deleted only after confirmation, and the outcome arrives
        // through getDeleteSuccessLive.
        boolean hasJobExposureItem = jobRecord.hasJobExposureItem;
        if (hasJobExposureItem) {
            T.ss("该职位正在使用【职位曝光卡】，为保障您的权益，付费期间无法删除。如有需求，可联系客服");
        } else {
            new DialogUtils.DialogBuilder(this)
                    .setCancelable()
                    .setTitle(R.string.warm_prompt)
                    .setDesc("确定删除职位？删除后不可恢复")
                    .setNegativeButton(R.string.string_cancel)
                    .setPositiveButton(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewModel.deleteJob(jobId);
                        }
                    }).create().show();
        }

    }

    @Override
    public void onJobNameClick() {
        HunterPositionNameEditActivity.start(this, jobRecord.jobName, 2, 1);
    }

    @Override
    public void onJobClassClick() {
        // isThreeLevelPosition is set only by applyPositionResult, so the choice of picker depends
        // on the last position result received.
        if (isThreeLevelPosition) {
            HunterThreeLevelPositionPickActivity.start(this, jobRecord.jobName);
        } else {
            HunterJobClassSelectActivity.start(this, jobRecord.jobName);
        }
    }

    @Override
    public void onExperienceClick() {
        // All three wheel rows share one picker and one busy flag; each opens it on a different
        // tab.
        if (!isPickerBusy) {
            isPickerBusy = true;
            getWesPicker().show(HTab.WES_WORK);
        }
    }

    @Override
    public void onDegreeClick() {
        if (!isPickerBusy) {
            isPickerBusy = true;
            getWesPicker().show(HTab.WES_EDUCATION);
        }
    }

    @Override
    public void onSalaryClick() {
        if (!isPickerBusy) {
            isPickerBusy = true;
            getWesPicker().show(HTab.WES_MONTH_SALARY);
        }
    }

    @Override
    public void onBonusClick() {
        // Bonus text comes back under request code 4, where a blank result clears performance to
        // an empty string.
        HSubPageTransferActivity.start(this, HunterJobBonusFragment.class,
                HunterJobBonusFragment.newInstance(jobRecord.performance),
                4);
    }

    @Override
    public void onAgeClick() {
        HAgeWheelView ageWheelView = new HAgeWheelView(this);
        ageWheelView.setOnAgeSelectedListener((ageMin, ageMax) -> {
            jobRecord.ageMin = ageMin;
            jobRecord.ageMax = ageMax;
            saveJobRecord();
        });
        // A stored range is reused only when ageMin is positive and ageMax is strictly greater.
        // For example, 25 to 25 or 0 to 30 both fall back to the 22 to 23 default.
        if (jobRecord.ageMin > 0 && jobRecord.ageMax > jobRecord.ageMin) {
            ageWheelView.setSelectedRange(jobRecord.ageMin, jobRecord.ageMax);
        } else {
            ageWheelView.setSelectedRange(22, 23);
        }
        ageWheelView.show("年龄偏好");
    }

    @Override
    public void onDescriptionClick() {
        // The description comes back under request code 5, where a blank result leaves the old
        // description unchanged.
        HSubPageTransferActivity.start(this, HunterJobDescFragment.class,
                HunterJobDescFragment.newInstance(jobRecord.postDescription),
                5);
    }

    @Override
    public void onSkillClick() {
        // Skill tags depend on the position code, so the page opens only after a position has been
        // chosen, meaning position is greater than 0. Tags return under request code 3.
        if (jobRecord.position > 0) {
            HSubPageTransferActivity.start(this, HunterSkillRequireFragment.class,
                    HunterSkillRequireFragment.buildArguments(jobRecord.position, (ArrayList<String>) jobRecord.skillList, jobRecord.postDescription),
                    3);
        } else {
            T.ss("请先选择职位类型");
        }
    }

    @Override
    public void onCityClick() {
        // The city result returns under request code 9 and sets location and locationName.
        HCitySelectActivity.start(this, 1, 9);
    }

    @Override
    public void onCompanyClick() {
        // onActivityResult treats request code 8 as a proxy company result and keeps the old
        // company when none is returned.
        HProxyComSelectActivity.start(this);
    }

    @Override
    public void onDivisionClick() {
        // Department and report object return under codes 6 and 7. Their strings are stored as
        // returned, even when null.
        HSubPageTransferActivity.start(this, HunterJobDivisionFragment.class,
                HunterJobDivisionFragment.newInstance(jobRecord.department),
                6);
    }

    @Override
    public void onReportObjectClick() {
        HSubPageTransferActivity.start(this, HunterJobReportObjectFragment.class,
                HunterJobReportObjectFragment.buildArguments(jobRecord.reportObject),
                7);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results return here, so they skip both the form rebuild and the
        // resubmit for code 1100.
        if (resultCode != RESULT_OK || data == null) return;

        if (requestCode == 1) {
            HunterLevelBean firstPositionItem = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.firstPositionItem);
            HunterLevelBean secondPositionItem = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.secondPositionItem);
            HunterLevelBean thirdPositionItem = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.thirdPositionItem);
            String dataString = data.getStringExtra(ConfigKeys.dataString);
            applyPositionResult(dataString, firstPositionItem, secondPositionItem, thirdPositionItem);
        } else if (requestCode == 2) {
            boolean isSwitchSelected = data.getBooleanExtra(ConfigKeys.dataBoolean, false);
            HunterLevelBean secondPositionItem = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.secondPositionItem);
            HunterLevelBean thirdPositionItem = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.thirdPositionItem);
            applyPositionLevels(secondPositionItem, thirdPositionItem, isSwitchSelected);
        } else if (4 == requestCode) {
            String tag = data.getStringExtra(ConfigKeys.dataString);
            if (!TextUtils.isEmpty(tag)) {
                jobRecord.performance = tag;
            } else {
                jobRecord.performance = "";
            }
        } else if (5 == requestCode) {
            String description = data.getStringExtra(ConfigKeys.dataString);
            if (!TextUtils.isEmpty(description)) {
                jobRecord.postDescription = description;
            }
        } else if (8 == requestCode) {
            JobRecord.ProxyCompanyBean proxyCompanyBean = (JobRecord.ProxyCompanyBean) data.getSerializableExtra(ConfigKeys.dataEntity);
            if (proxyCompanyBean != null) {
                jobRecord.proxyCompany = proxyCompanyBean;
            }
        } else if (6 == requestCode) {
            jobRecord.department = data.getStringExtra(ConfigKeys.dataString);
        } else if (7 == requestCode) {
            jobRecord.reportObject = data.getStringExtra(ConfigKeys.dataString);
        } else if (3 == requestCode) {
            // Skills are replaced only by a non-empty list; an empty result keeps the previous
            // tags. The list is cleared and refilled in place instead of being swapped.
            ArrayList<String> tagList = data.getStringArrayListExtra(ConfigKeys.dataString);
            if (!LList.isEmpty(tagList)) {
                if (jobRecord.skillList == null) {
                    jobRecord.skillList = new ArrayList<>();
                }
                jobRecord.skillList.clear();
                jobRecord.skillList.addAll(tagList);
            }
        } else if (9 == requestCode) {
            HunterLevelBean cityBean = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.dataEntity);
            if (cityBean != null) {
                jobRecord.location = cityBean.code;
                jobRecord.locationName = cityBean.name;
            }
        }

        // This runs for every OK result with data, including codes not handled above and 1100, so
        // the form always reflects the record.
        saveJobRecord();

        // After the materials page returns successfully, the same record is submitted again.
        if (requestCode == 1100) {// 提交认证材料之后再次提交
            submitJob();
        }
    }

    // 处理职位类型选择结果
    private void applyPositionResult(String jobName, HunterLevelBean firstPositionItem, HunterLevelBean secondPositionItem, HunterLevelBean thirdPositionItem) {
        String positionName;
        // If any of the three levels is missing, the three-level picker flag is set and the
        // position fields are left as they were. Only jobName can change, to the returned name or
        // to an empty string.
        if (firstPositionItem == null || secondPositionItem == null || thirdPositionItem == null) {
            isThreeLevelPosition = true;
            positionName = "";
        } else {
            isThreeLevelPosition = false;
            int positionLv2 = LText.getInt(secondPositionItem.code);
            // Skills are cleared only when the level-2 code changes. For example, with a stored
            // positionLv2 of 100, a new value of 100 keeps the tags and 200 clears them.
            if (positionLv2 != jobRecord.positionLv2) {// 职位没有变化则不重置
                if (jobRecord.skillList == null) jobRecord.skillList = new ArrayList<>();
                jobRecord.skillList.clear();
            }
            jobRecord.positionLv2 = positionLv2;
            jobRecord.positionName = thirdPositionItem.name;
            jobRecord.position = LText.getInt(thirdPositionItem.code);
            positionName = thirdPositionItem.name;
        }
        // An empty returned name falls back to the level-3 position name, so the job name follows
        // the chosen type unless a name was supplied.
        if (TextUtils.isEmpty(jobName)) {
            jobName = positionName;
        }
        jobRecord.jobName = jobName;
    }

    // 处理二三级职位类型选择结果
    private void applyPositionLevels(HunterLevelBean secondPositionItem, HunterLevelBean thirdPositionItem, boolean isSwitchSelected) {
        // 切换到三级职位类型选择
        if (isSwitchSelected) {
            // Switching opens the three-level picker and leaves the record untouched, although
            // onActivityResult still rebuilds the form afterwards.
            HunterThreeLevelPositionPickActivity.start(this, "");
            return;
        }
        // 二级类型解析
        int positionLv2 = secondPositionItem == null ? 0 : LText.getInt(secondPositionItem.code);
        if (positionLv2 != jobRecord.positionLv2) {
            if (jobRecord.skillList == null) jobRecord.skillList = new ArrayList<>();
            jobRecord.skillList.clear();
        }
        jobRecord.positionLv2 = positionLv2;
        // 三级类型解析
        if (thirdPositionItem != null) {
            jobRecord.positionName = thirdPositionItem.name;
            jobRecord.position = LText.getInt(thirdPositionItem.code);
        }
    }
}
