package com.mitera.hunter.component.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.webview.SingleWebPageActivity;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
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
import com.mitera.hunter.component.job.adapter.HJobPostAdapter;
import com.mitera.hunter.component.job.dialog.EnjoyJobDialog;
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
 * Screen for posting a new job. All edits go into the single jobRecord; every change ends in
 * syncRecord so the view model rebuilds the form rows and re-checks whether posting is allowed.
 */
public class HunterJobPostActivity extends HunterBaseActivity<HunterJobPostAndEditViewModel>
        implements HJobPostAdapter.OnJobPostActionListener {

    /**
     * Key prefixed with the package name; start() writes it and initActivity reads it.
     */
    private static final String FROM_KEY = ConfigKeys.packageName + ".FROM_KEY";

    private final JobRecord jobRecord = new JobRecord();
    private HWesPicker.Builder wesPicker;
    private boolean isWesShowing;
    private HJobPostAdapter adapter;
    private MButton postButton;
    private int from;
    private boolean isThreeLevelPick;

    public static void start(Context context, int from) {
        Intent intent = new Intent(context, HunterJobPostActivity.class);
        intent.putExtra(FROM_KEY, from);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_job_post;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    /**
     * Order matters: views first because the observers use postButton and adapter; defaults before
     * syncRecord so the first form build already shows them. Observers are attached after
     * syncRecord, and LiveData still hands them the latest value.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // A missing extra gives 0. The value is reported as "p" here and later passed to postJob.
        from = getIntent().getIntExtra(FROM_KEY, 0);
        EventTracker.obtain().action("hunter-add-job-start").param("p", String.valueOf(from)).send();
        initViews();
        fillDefaultLevels();
        syncRecord();
        observeViewModel();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        // The title action goes through validate; onSubmitResult posts only when the message comes
        // back empty.
        titleView.setActionButton("发布", v -> viewModel.updateValidationMessage(jobRecord));
        titleView.applyDefaultStyle();

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        adapter = new HJobPostAdapter(null, this);
        View headerView = LayoutInflater.from(this).inflate(R.layout.hunter_common_view_header, null);
        if (headerView != null) {
            MTextView headerTitle = headerView.findViewById(R.id.tv_view_title);
            MTextView headerContent = headerView.findViewById(R.id.tv_view_content);
            headerTitle.setText("发布职位");
            headerContent.setText("职位名称、职位类型和工作城市发布后不可修改");
            adapter.addHeaderView(headerView);
        }
        View footerView = LayoutInflater.from(this).inflate(R.layout.hunter_job_post_view_footer, null);
        if (footerView != null) {
            postButton = footerView.findViewById(R.id.btn_post_job);
            MTextView tvProtocol = footerView.findViewById(R.id.tv_protocol);
            tvProtocol.setText(buildProtocolText());
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            adapter.addFooterView(footerView);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * The link span must cover exactly protocol2. Its start is the length of protocol1 (11
     * characters) and its end is the length of protocol1 + protocol2. Changing protocol1 means
     * changing both 11s.
     */
    private SpannableStringBuilder buildProtocolText() {
        String protocol1 = "发布职位即表示同意遵守";
        String protocol2 = "《Demo招聘平台职位信息发布规则》";
        String protocol3 = "，如违反规则将可能导致您的账号被锁定";
        String tips = protocol1 + protocol2 + protocol3;
        int start = (protocol1 + protocol2).length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tips);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark)), 11, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(HunterJobPostActivity.this, R.color.app_green_dark));
            }

            @Override
            public void onClick(View view) {
                ((TextView) view).setHighlightColor(0);
                SingleWebPageActivity.show("https://m.recruit.example/H5/html/hunter/publishJobHunter.html");
            }
        }, 11, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Defaults are applied only when the value is 0 or negative. The picker is built afterwards so
     * it opens on these values.
     */
    private void fillDefaultLevels() {
        if (jobRecord.experience <= 0) {
            jobRecord.experience = 101;
            jobRecord.experienceName = "不限";
        }
        if (jobRecord.degree <= 0) {
            jobRecord.degree = 203;
            jobRecord.degreeName = "本科";
        }
        initWesPicker();
    }

    private void observeViewModel() {
        viewModel.errorLiveData.observe(this, HunterJobPostActivity::showError);
        viewModel.getUpdateResultLive().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((HJobUpdateResponse) o);
            }

            // A materials URL wins over status 3. The materials page is opened with request code
            // 1100, and its result posts the job again.
            public void handleResponse(HJobUpdateResponse response) {
                if (response == null) {
                    T.ss("数据错误");
                } else {
                    if (!LText.empty(response.materialsUrl)) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("DATA_URL", response.materialsUrl);
                        startActivityForResult(intent, 1100);
                    } else if (response.status == 3) {
                        openVerify(response);
                    } else {
                        onPublishSuccess(response);
                    }
                }
            }

            private void openVerify(HJobUpdateResponse response) {
                long jobId = response.jobId;
                boolean isEnjoy = response.isEnjoy;
                boolean showJobExposure = response.showJobExposure;
                if (isEnjoy) {
                    new EnjoyJobDialog(HunterJobPostActivity.this, new EnjoyJobDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            HunterJobPostVerifyActivity.start(HunterJobPostActivity.this, String.valueOf(jobId), showJobExposure);
                            ActivityNavigator.finishActivity(HunterJobPostActivity.this);
                        }
                    }).show();
                } else {
                    HunterJobPostVerifyActivity.start(HunterJobPostActivity.this, String.valueOf(jobId), showJobExposure);
                    ActivityNavigator.finishActivity(HunterJobPostActivity.this);
                }
            }

            // When there is no exposure card and jobId is 0 or less, nothing is shown and the page
            // stays open.
            private void onPublishSuccess(HJobUpdateResponse response) {
                long jobId = response.jobId;
                boolean isEnjoy = response.isEnjoy;
                boolean showJobExposure = response.showJobExposure;
                if (showJobExposure) {
                    T.ss("发布成功");
                    HJobExposureCardActivity.start(HunterJobPostActivity.this, String.valueOf(jobId), 2);
                    ActivityNavigator.finishActivity(HunterJobPostActivity.this);
                } else if (jobId > 0) {
                    T.ss("发布成功");
                    showConfirmOrFinish(isEnjoy);
                }
            }

            private void showConfirmOrFinish(boolean isEnjoy) {
                if (isEnjoy) {
                    // this is the Observer, so the dialog's confirm calls the Observer's
                    // finishPage.
                    new EnjoyJobDialog(HunterJobPostActivity.this, this::finishPage).show();
                } else {
                    finishPage();
                }
            }

            private void finishPage() {
                ActivityNavigator.finishActivity(HunterJobPostActivity.this);
            }
        });
        viewModel.getFormItemsLive().observe(this, this::setPostItems);
        viewModel.getValidationPassedLive().observe(this, this::setSubmitEnabled);
        viewModel.getValidationMessageLive().observe(this, this::onSubmitResult);
    }

    /**
     * A null error is ignored.
     */
    private static void showError(HttpError error) {
        if (error != null) {
            T.ss(error.getErrorReason());
        }
    }

    private void onSubmitResult(String message) {
        if (TextUtils.isEmpty(message)) {
            submitJob();
        } else {
            T.ss(message);
        }
    }

    private void syncRecord() {
        viewModel.loadFormItems(jobRecord);
        viewModel.updateValidationPassed(jobRecord);
    }

    private void setPostItems(List<BaseTypedEntity> list) {
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    /**
     * The footer button calls submitJob directly, without the validate step used by the title
     * action.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            postButton.setEnabled(true);
            postButton.setOnClickListener(v -> submitJob());
        } else {
            postButton.setEnabled(false);
        }
    }

    private void submitJob() {
        viewModel.submitJobUpdate(jobRecord, from);
    }

    @Override
    public void onJobNameClick() {
        HunterPositionNameEditActivity.start(this, jobRecord.jobName, 2, 1);
    }

    @Override
    public void onJobClassClick() {
        if (isThreeLevelPick) {
            HunterThreeLevelPositionPickActivity.start(this, jobRecord.jobName);
        } else {
            HunterJobClassSelectActivity.start(this, jobRecord.jobName);
        }
    }

    /**
     * Experience comes from onLevelSelected, degree from onLevelChanged and salary from
     * onRangeSelected. Each one writes the record and rebuilds the form. onReset is the only place
     * that clears isWesShowing.
     */
    private void initWesPicker() {
        wesPicker = HWesPicker.newBuilder(this)
                .setListener(new WheelSelectionListener() {
                    @Override
                    public void onReset() {
                        isWesShowing = false;
                    }

                    @Override
                    public void onLevelSelected(LevelBean levelBean) {
                        jobRecord.experience = LText.getInt(levelBean.code);
                        jobRecord.experienceName = levelBean.name;
                        syncRecord();
                    }

                    @Override
                    public void onLevelChanged(LevelBean levelBean) {
                        jobRecord.degree = LText.getInt(levelBean.code);
                        jobRecord.degreeName = levelBean.name;
                        syncRecord();
                    }

                    @Override
                    public void onRangeSelected(int lower, int upper, int month) {
                        jobRecord.lowSalary = lower;
                        jobRecord.highSalary = upper;
                        jobRecord.salaryMonth = month;
                        syncRecord();
                    }
                });
        updateWesParams();
    }

    /**
     * Experience is passed only when it has both a name and a non-zero code. Degree needs only a
     * name. Otherwise null is passed for that tab.
     */
    private void updateWesParams() {
        LevelBean experienceLevel = null;
        if (!LText.empty(jobRecord.experienceName) && jobRecord.experience != 0) {
            experienceLevel = new LevelBean();
            experienceLevel.name = jobRecord.experienceName;
            experienceLevel.code = jobRecord.experience;
        }

        LevelBean degreeLevel = null;
        if (!TextUtils.isEmpty(jobRecord.degreeName)) {
            degreeLevel = new LevelBean();
            degreeLevel.name = jobRecord.degreeName;
            degreeLevel.code = jobRecord.degree;
        }

        int lowSalary = jobRecord.lowSalary;
        int highSalary = jobRecord.highSalary;
        int salaryMonth = jobRecord.salaryMonth;
        wesPicker.setParams(HWesParams._new()
                .workExp(experienceLevel)
                .eduExp(degreeLevel)
                .salary(lowSalary, highSalary, salaryMonth));
    }

    /**
     * Params are refreshed from the record before every build, so the picker reflects edits made
     * since the last time it opened.
     */
    private HWesPicker getWesPicker() {
        updateWesParams();
        return wesPicker.build();
    }

    @Override
    public void onExperienceClick() {
        // Guards against opening a second picker while one is up. The flag stays set until the
        // listener's onReset.
        if (!isWesShowing) {
            isWesShowing = true;
            getWesPicker().show(HTab.WES_WORK);
        }
    }

    @Override
    public void onDegreeClick() {
        if (!isWesShowing) {
            isWesShowing = true;
            getWesPicker().show(HTab.WES_EDUCATION);
        }
    }

    @Override
    public void onSalaryClick() {
        if (!isWesShowing) {
            isWesShowing = true;
            getWesPicker().show(HTab.WES_MONTH_SALARY);
        }
    }

    @Override
    public void onBonusClick() {
        HSubPageTransferActivity.start(this,
                HunterJobBonusFragment.class,
                HunterJobBonusFragment.newInstance(jobRecord.performance),
                4);
    }

    @Override
    public void onAgeClick() {
        HAgeWheelView view = new HAgeWheelView(this);
        view.setOnAgeSelectedListener((minAge, maxAge) -> setAgeRange(minAge, maxAge));
        // A stored range is reused only when ageMin > 0 and ageMax > ageMin. Otherwise the wheel
        // starts at 22 to 23.
        if (jobRecord.ageMin > 0 && jobRecord.ageMax > jobRecord.ageMin) {
            view.setSelectedRange(jobRecord.ageMin, jobRecord.ageMax);
        } else {
            view.setSelectedRange(22, 23);
        }
        view.show("年龄偏好");
    }

    private void setAgeRange(int minAge, int maxAge) {
        jobRecord.ageMin = minAge;
        jobRecord.ageMax = maxAge;
        syncRecord();
    }

    @Override
    public void onDescriptionClick() {
        HSubPageTransferActivity.start(this,
                HunterJobDescFragment.class,
                HunterJobDescFragment.newInstance(jobRecord.postDescription),
                5);
    }

    @Override
    public void onSkillClick() {
        // Skills depend on the position type, so a position code of 0 or less stops here.
        if (jobRecord.position <= 0) {
            T.ss("请先选择职位类型");
            return;
        }
        // The cast needs skillList to be null or an ArrayList. This file only ever assigns
        // ArrayList.
        HSubPageTransferActivity.start(this,
                HunterSkillRequireFragment.class,
                HunterSkillRequireFragment.buildArguments(jobRecord.position, (ArrayList<String>) jobRecord.skillList, jobRecord.postDescription),
                3);
    }

    @Override
    public void onCityClick() {
        HCitySelectActivity.start(this, 1, 9);
    }

    @Override
    public void onCompanyClick() {
        HProxyComSelectActivity.start(this);
    }

    @Override
    public void onDivisionClick() {
        HSubPageTransferActivity.start(this,
                HunterJobDivisionFragment.class,
                HunterJobDivisionFragment.newInstance(jobRecord.department),
                6);
    }

    @Override
    public void onReportObjectClick() {
        HSubPageTransferActivity.start(this,
                HunterJobReportObjectFragment.class,
                HunterJobReportObjectFragment.buildArguments(jobRecord.reportObject),
                7);
    }

    /**
     * Request codes launched here: 3 skills, 4 bonus, 5 description, 6 division, 7 report object,
     * 9 city, 1100 materials page. Nothing is applied unless the result is RESULT_OK with data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                HunterLevelBean levelFirst = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.firstPositionItem);
                HunterLevelBean levelSecond = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.secondPositionItem);
                HunterLevelBean levelThird = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.thirdPositionItem);
                String jobName = data.getStringExtra(ConfigKeys.dataString);
                applyPositionResult(jobName, levelFirst, levelSecond, levelThird);
            } else if (requestCode == 2) {
                boolean isThreeLevelPick = data.getBooleanExtra(ConfigKeys.dataBoolean, false);
                HunterLevelBean lv2 = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.secondPositionItem);
                HunterLevelBean positionSecondBean = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.thirdPositionItem);
                applyLevelResult(lv2, positionSecondBean, isThreeLevelPick);
            } else if (requestCode == 4) {
                // Unlike the other text fields, an empty bonus text clears the stored value.
                String performance = data.getStringExtra(ConfigKeys.dataString);
                if (!TextUtils.isEmpty(performance)) {
                    jobRecord.performance = performance;
                } else {
                    jobRecord.performance = "";
                }
            } else if (requestCode == 5) {
                // An empty description, department or report object keeps the previous value.
                String postDescription = data.getStringExtra(ConfigKeys.dataString);
                if (!TextUtils.isEmpty(postDescription)) {
                    jobRecord.postDescription = postDescription;
                }
            } else if (requestCode == 8) {
                JobRecord.ProxyCompanyBean proxyCompany = (JobRecord.ProxyCompanyBean) data.getSerializableExtra(ConfigKeys.dataEntity);
                if (proxyCompany != null) {
                    jobRecord.proxyCompany = proxyCompany;
                }
            } else if (requestCode == 6) {
                String department = data.getStringExtra(ConfigKeys.dataString);
                if (!TextUtils.isEmpty(department)) {
                    jobRecord.department = department;
                }
            } else if (requestCode == 7) {
                String reportObject = data.getStringExtra(ConfigKeys.dataString);
                if (!TextUtils.isEmpty(reportObject)) {
                    jobRecord.reportObject = reportObject;
                }
            } else if (requestCode == 3) {
                ArrayList<String> skillList = data.getStringArrayListExtra(ConfigKeys.dataString);
                // An empty list keeps the previous skills. Otherwise the list is replaced in
                // place.
                if (!LList.isEmpty(skillList)) {
                    if (jobRecord.skillList == null) {
                        jobRecord.skillList = new ArrayList<>();
                    }
                    jobRecord.skillList.clear();
                    jobRecord.skillList.addAll(skillList);
                }
            } else if (requestCode == 9) {
                HunterLevelBean levelBean = (HunterLevelBean) data.getSerializableExtra(ConfigKeys.dataEntity);
                if (levelBean != null) {
                    jobRecord.location = levelBean.code;
                    jobRecord.locationName = levelBean.name;
                }
            }
            // Runs for every code, including unknown ones.
            syncRecord();
            // back from the materials page: post the job again
            if (requestCode == 1100) {
                submitJob();
            }
        }
    }

    /**
     * If any of the three levels is missing, the next job-class click opens the three-level
     * picker. In that case positionLv2, position and positionName keep their old values, and an
     * empty jobName becomes "".
     */
    private void applyPositionResult(String jobName, HunterLevelBean levelFirst, HunterLevelBean levelSecond, HunterLevelBean levelThird) {
        String position;
        if (levelFirst == null || levelSecond == null || levelThird == null) {
            isThreeLevelPick = true;
            position = "";
        } else {
            isThreeLevelPick = false;
            int newLv2 = LText.getInt(levelSecond.code);
            // A different second-level code clears the chosen skills. They were picked for the old
            // code, and onSkillClick passes the position code to the skill page.
            if (newLv2 != jobRecord.positionLv2) {
                if (jobRecord.skillList == null) {
                    jobRecord.skillList = new ArrayList<>();
                }
                jobRecord.skillList.clear();
            }
            jobRecord.positionLv2 = newLv2;
            jobRecord.positionName = levelThird.name;
            jobRecord.position = LText.getInt(levelThird.code);
            position = levelThird.name;
        }
        if (TextUtils.isEmpty(jobName)) {
            // Falls back to the third-level name when no job name came back.
            jobName = position;
        }
        jobRecord.jobName = jobName;
    }

    /**
     * The flag only picks the branch here; the field isThreeLevelPick is left unchanged.
     */
    private void applyLevelResult(HunterLevelBean levelSecond, HunterLevelBean positionSecondBean, boolean isThreeLevelPick) {
        if (isThreeLevelPick) {
            HunterThreeLevelPositionPickActivity.start(this, "");
        } else {
            // A missing second level counts as 0, which clears the skills unless positionLv2 was
            // already 0.
            int newLv2 = levelSecond == null ? 0 : LText.getInt(levelSecond.code);
            if (newLv2 != jobRecord.positionLv2) {
                if (jobRecord.skillList == null) {
                    jobRecord.skillList = new ArrayList<>();
                }
                jobRecord.skillList.clear();
            }
            jobRecord.positionLv2 = newLv2;
            // Without a third-level item the previous position code and name stay, even though
            // positionLv2 has changed.
            if (positionSecondBean != null) {
                jobRecord.positionName = positionSecondBean.name;
                jobRecord.position = LText.getInt(positionSecondBean.code);
            }
        }
    }
}
