/*
 * Lets an employer edit an existing job posting. It loads the job from the launching intent and
 * shows its fields as rows in a RecyclerView. Each row opens a child screen, dialog or wheel
 * picker, and the result is written back into the shared job object before the rows are rebuilt. A
 * position-divider request can then replace the validation rules, the skill keywords, the intern
 * type and the position class. Saving validates the job, may show an edit warning, asks for fine
 * location, runs a location lookup and hands the job, recommended position id and business area to
 * JobPublishManager. Leaving compares the job's Gson form with a snapshot taken at load time to
 * decide whether to ask for confirmation.
 */
package com.mitera.bradelia.module.my.activity.boss;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.JobPublishManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InternRequireDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.ExpectPositionOtherActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.my.activity.boss.location.SelectWorkLocationConfirmActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.PayPerformanceFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.PositionDescribeFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.PositionSKillFragment;
import com.mitera.bradelia.module.position.BossJobClassSelectActivity;
import com.mitera.bradelia.module.position.BossJobNameEditActivity;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module.position.utils.JobSuggestFetcher;
import com.mitera.bradelia.module.register.BaseCompletionActivity;
import com.mitera.bradelia.module.register.boss.adapter.JobModifyAdapter;
import com.mitera.bradelia.module.register.boss.entity.InternRequireBean;
import com.mitera.bradelia.module.register.boss.entity.JobClassCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobCompleteBaseBean;
import com.mitera.bradelia.module.register.boss.entity.JobDescCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobExpDegreeSalaryCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobKeyWordCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobNameCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobWorkLocationCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.PayForPerformanceBean;
import com.mitera.bradelia.module.register.boss.listener.JobModifyListener;
import com.mitera.bradelia.module.webview.SingleWebPageActivity;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.JobBeanCopier;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.jobpost.Tab;
import com.mitera.bradelia.views.wheelview.jobpost.WesParams;
import com.mitera.bradelia.views.wheelview.jobpost.WesPicker;
import com.mitera.bradelia.views.wheelview.jobpost.WheelSelectionListener;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GetBusinessAreaResponse;
import net.bradelia.api.GetRecommendBrandRequest;
import net.bradelia.api.GetRecommendBrandResponse;
import net.bradelia.api.PositionDividerRequest;
import net.bradelia.api.PositionDividerResponse;
import net.bradelia.api.bean.PositionLevel1Bean;
import net.bradelia.api.bean.ServerBrandInfoBean;
import net.bradelia.api.bean.ServerJobInputRemindBean;
import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONObject;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Extends the job completion base with JobBean and receives row clicks from JobModifyAdapter
 * through JobModifyListener. The job field is the one mutable model that each handler writes into
 * before refreshAdapter redraws the list.
 */
public class BossEditPositionActivity2 extends BaseCompletionActivity<JobBean> implements BaseView, JobModifyListener {
    /**
     * Intent key for a JobExtraParamBean that carries the launch source and URL-encoded extra
     * parameters, read in initViews.
     */
    private static final String PARAMS_BEAN_EXTRA = ConfigKeys.packageName + ".PARAMS_BEAN";
    /**
     * Intent key for the ServerJobInputRemindBean that is passed into the name, class, salary,
     * description and location rows.
     */
    public static final String INPUT_REMIND_EXTRA = ConfigKeys.packageName + ".KEY_INPUT_REMIND";
    // 标记 BossEditPositionActivity2 是否在运行中
    public static boolean running;
    private ZPUIRoundButton saveButton;
    private JobModifyAdapter adapter;
    private JobBean job;
    /**
     * Snapshot taken in prepareJob after the loaded job is normalized. isJobUnchanged compares
     * against it, so the resets made while loading never count as edits.
     */
    private JobBean originalJob = new JobBean();
    /**
     * Builder created by initExperiencePicker. Each experience, degree or salary tap builds a
     * fresh picker from it after syncPickerData refreshes its parameters.
     */
    private WesPicker.Builder wheelPicker;
    private JobPublishManager presenter;
    /**
     * Recommended position id from the name or class screens, or 0 after a divider response
     * rewrites the class. It is sent to the presenter as the custom position id on save.
     */
    private long selectedPositionCode;
    /**
     * Keeps a second wheel picker from opening while one is showing. The three click handlers set
     * it, and the picker's onReset clears it.
     */
    private boolean pickerShowing;
    /**
     * Business area chosen on the work location screen. It may be null and is handed to the
     * presenter as it is on save.
     */
    private GetBusinessAreaResponse.JobAreaListBean businessArea;
    private ServerJobInputRemindBean remindBean;
    private boolean positionCheck;  // 是否要求选择职位类型
    private boolean skillCheck = true; // 是否要求填写技能关键词
    /**
     * Latest position-divider response. applyDividerResponse copies its check flags, skill
     * keywords, practice flag and hidden position class into this screen's state; until one
     * arrives, skillCheck keeps its default of true.
     */
    private PositionDividerResponse dividerResponse;
    private AppTitleView titleView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_boss_edit_position2;
    }

    @Override
    protected void initViews() {
        // Marks the screen as open; onDestroy clears it.
        running = true;
        titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        // The title back button closes at once only when the job still serializes the same as the
        // loaded snapshot. Otherwise confirmLeave asks first, the same as onKeyDown does for the
        // back key.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJobUnchanged()) {
                    ActivityNavigator.finishActivity(BossEditPositionActivity2.this);
                    return;
                }
                confirmLeave();
            }
        });
        // May be null when the launcher passes no reminders; the row beans receive it unchanged.
        remindBean = (ServerJobInputRemindBean) getIntent().getSerializableExtra(INPUT_REMIND_EXTRA);
        //get RecyclerView
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_list);
        //header view
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_header_job_modify, null);
        // The header text states which fields cannot be changed after publishing.
        if (headerView != null) {
            MTextView tvTitle = headerView.findViewById(R.id.tv_header_title);
            MTextView tvDesc = headerView.findViewById(R.id.tv_header_desc);
            tvTitle.setText("");
            tvDesc.setText("职位名称、职位类型和工作城市发布后不可修改");
        }
        //footer view
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_job_modify, null);
        // The footer holds the delete button, the save button and the agreement line, and scrolls
        // with the rows because it is added to the adapter.
        if (footerView != null) {
            ZPUIRoundButton btnDelete = footerView.findViewById(R.id.btn_delete);
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkDeletable returns true only when deletion may go ahead without a
                    // prompt. In the other cases it shows a dialog whose confirm button calls
                    // deletePosition itself, so deletion is not lost.
                    if (checkDeletable()) {
                        deletePosition();
                    }
                }
            });
            saveButton = footerView.findViewById(R.id.btn_save);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Step 10 is logged on every tap, before validation, so failed attempts are
                    // counted too.
                    trackAddJobStep(10);
                    // validateJob returns the message of the first missing field, or null when the
                    // form passes. An empty result continues to the optional edit warning and then
                    // to the location permission check that leads to submission.
                    String message = validateJob();
                    if (TextUtils.isEmpty(message)) {
                        if (job.isEditWarn()) {
                            showEditWarningDialog();
                        } else {
                            checkLocationPermission();
                        }
                    } else {
                        // A failing field is only reported as a toast, and the job is not sent.
                        T.ss(message);
                    }
                }
            });
            MTextView tvProtocol = footerView.findViewById(R.id.tv_protocol);
            // LinkMovementMethod is what lets the ClickableSpan in the protocol text receive taps.
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setText(buildProtocolText());
        }
        adapter = new JobModifyAdapter(this);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        listView.setAdapter(adapter);
        // Created before the intent extras and the brand lookup below, because both of them
        // configure it.
        presenter = new JobPublishManager(this, this);
        JobExtraParamBean paramBean = (JobExtraParamBean) getIntent().getSerializableExtra(PARAMS_BEAN_EXTRA);
        if (paramBean != null) {
            // Only the source value "safe" makes the presenter finish the screen after a
            // successful publish.
            presenter.setShouldFinishOnSuccess("safe".equals(paramBean.getFrom()));
            // zpParams is URL-decoded as UTF-8 and parsed as a flat JSON object whose values
            // become strings through optString; for example, a decoded {"k":1} yields k mapped to
            // "1". A parse error is only printed, and any entries read before it are still passed
            // to the presenter.
            if (!LText.empty(paramBean.zpParams)) {
                String zpParams = paramBean.zpParams;
                Map<String, String> params = new HashMap<>();
                try {
                    JSONObject jsonObject = new JSONObject(URLDecoder.decode(zpParams, "UTF-8"));
                    Iterator<String> it = jsonObject.keys();
                    if (it != null) {
                        while (it.hasNext()) {
                            String key = it.next();
                            String value = jsonObject.optString(key);
                            params.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presenter.setExtraParams(params);
            }
        }
        // Uses the first brand of the logged-in boss, and asks the server for a recommended one
        // when the list has none. With no user or no boss info, neither runs and no brand id is
        // set.
        UserBean bean = UserManager.getLoginUser();
        if (bean != null && bean.bossInfo != null) {
            BrandInfoBean brandInfoBean = LList.getElement(bean.bossInfo.brandList, 0);
            if (brandInfoBean != null) {
                presenter.setBrandId(brandInfoBean.brandId);
            } else {
                loadRecommendBrand();
            }
        }
    }

    /**
     * Shown before saving when the job carries an edit warning. Confirming continues the same save
     * path as the buttons, and cancelling stops it.
     */
    public void showEditWarningDialog() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(R.string.string_edit_position_warning)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkLocationPermission();
                    }
                })
                .setCancelAction(R.string.string_cancel)
                .build()
                .show();
    }

    /**
     * A job under payment gets a single-button notice and is never deleted. A job that is not
     * online gets a confirmation, and an online job gets one of two confirmations depending on
     * whether the boss's online list counts one job or more. The method returns true, for
     * immediate deletion, only when the job is online but that list counts zero. With no logged-in
     * user or boss info it returns false and shows nothing.
     */
    private boolean checkDeletable() {
        boolean isDeletable = false;
        if (isNotOnPay()) {
            UserBean bean = UserManager.getLoginUser();
            if (bean != null && bean.bossInfo != null) {
                // Counts online jobs in the logged-in boss's cached job list.
                int count = LList.getCount(UserManager.getOnlineJobList(bean.bossInfo.jobList));
                if (UserManager.isJobOnline(job)) {
                    if (count == 1) {
                        showWarningDialog(getString(R.string.confirm_to_delete_only_online_position));
                    } else if (count > 1) {
                        showWarningDialog(getString(R.string.confirm_to_delete_online_position));
                    } else{
                        isDeletable = true;
                    }
                } else {
                    showWarningDialog(getString(R.string.confirm_to_delete_position));
                }
            }
        } else {
            new DialogUtils.DialogBuilder(BossEditPositionActivity2.this)
                    .setSingleButton().setTitle(R.string.warm_prompt)
                    .setDesc("该职位正在付费中，无法删除")
                    .setNegativeAction("")
                    .build().show();
        }
        return isDeletable;
    }

    /**
     * Sends the delete for the current job id through the presenter; nothing happens if the
     * presenter was not created.
     */
    private void deletePosition() {
        if (presenter != null) {
            presenter.deleteJob(job.id);
        }
    }

    private boolean isNotOnPay() {
        return !job.isPositionOnPay;
    }

    /**
     * Confirmation used for each prompted delete case. The positive button performs the deletion,
     * and cancel leaves the job unchanged.
     */
    private void showWarningDialog(String text) {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(text)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePosition();
                    }
                })
                .setCancelAction(R.string.string_cancel)
                .build()
                .show();
    }

    /**
     * Builds the footer agreement line by joining the prefix, the link text and the suffix. A
     * colour span and a click span both cover the link text.
     */
    private SpannableStringBuilder buildProtocolText() {
        String baseStr = "发布职位即表示同意遵守";
        String inciting = "";
        String suffixStr = "，如违反规则将可能导致您的账号被锁定";
        String content = baseStr + inciting + suffixStr;
        // Span bounds: start is the prefix length and end adds the link text length, so both spans
        // cover exactly the middle part of content.
        int incitingStart = baseStr.length(), incitingEnd = incitingStart + inciting.length();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
        spanBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark)), incitingStart, incitingEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour but removes the default ClickableSpan underline.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(BossEditPositionActivity2.this, R.color.app_green_dark));
            }

            @Override
            public void onClick(@NonNull View widget) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                //jump webpage
                SingleWebPageActivity.show(AppConfig2.JOB_PUBLISH_PROTOCOL_URL);
            }
        }, incitingStart, incitingEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    /**
     * Fetches recommended brands and takes the first one as the brand id, behind a progress
     * dialog. An empty list leaves the brand unset, and a failure only shows a toast.
     */
    private void loadRecommendBrand() {
        HttpExecutor.execute(new GetRecommendBrandRequest(new ApiRequestCallback<GetRecommendBrandResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("");
            }

            @Override
            public void onSuccess(HttpResponse2<GetRecommendBrandResponse> response) {
                GetRecommendBrandResponse result = response.data;
                if (result != null) {
                    ServerBrandInfoBean serverBrandInfoBean = LList.getElement(result.brandList, 0);
                    if (serverBrandInfoBean != null) {
                        BrandInfoBean brandInfoBean = BrandInfoBean.transfer(serverBrandInfoBean);
                        presenter.setBrandId(brandInfoBean.brandId);
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError errorInfo) {
                T.ss(errorInfo.getErrorReason());
            }
        }));
    }

    /**
     * Loads the job to edit from the intent, normalizes it, snapshots it, and then either asks
     * whether a type 2 job should become an intern job or requests the divider rules directly.
     * Returns false when the intent carries no job under either key, and nothing else is set up in
     * that case.
     */
    @Override
    protected boolean prepareJob(JobBean defaultJob) {
        JobBean ed = (JobBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        // The job's own page hands the job under RQ_DATA, the protocol router under dataEntity.
        if (ed == null) ed = (JobBean) getIntent().getSerializableExtra(ConfigKeys.RQ_DATA);
        if (ed == null) return false;
        job = ed;
        if (job.experienceName != null && job.experienceName.contains("")) {
            job.experienceName = "";
        }
        if (job.degreeName != null && job.degreeName.contains("")) {
            job.degreeName = "";
        }
        // A deprecated job loses all its location data, so a work location must be picked again
        // before validation passes.
        if (job.isPositionDeprecated()) {
            //职位过期重置城市相关数据
            job.latitude = 0;
            job.longitude = 0;
            job.locationIndex = 0;
            job.workAddress = "";
            job.province = "";
            job.poiTitle = "";
            job.city = "";
            job.officeStreet = "";
            job.houseNumber = "";
            job.area = "";
            job.areaDistrict = "";
            job.businessDistrict = "";
        }

        // A missing or non-positive city code is replaced by a fixed default code, and its name is
        // cleared.
        if (job.locationIndex <= 0) {
            job.locationIndex = 101010100;
            job.locationName = "";
        }

        // The snapshot is taken after the resets above and before the intern dialog and divider
        // response. Later changes therefore count as unsaved edits, while the resets do not.
        originalJob = JobBeanCopier.copy(job);
        // setupActionView writes to saveButton, which initViews assigns, so initViews must have
        // run first.
        setupActionView();
        // A type 2 job gets a choice between becoming an intern job (type 4) and a regular one
        // (type 0). The list and the picker builder are only set up once the user answers.
        if (job.jobType == 2) {
            EventTracker.obtain().action("intern-job-popup").param("", "2").send();
            new DialogUtils.DialogBuilder(this)
                    .setTitle("是否要发布实习职位")
                    .setDesc("实习职位发布后，我们将为您精准推荐在校找实习的牛人")
                    .setDoubleButton()
                    .setPositiveAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing intern sets experience code 108, the same code
                            // onLevelSelected treats as intern. It also clears the minimum months
                            // and the salary, so a daily salary has to be picked again.
                            job.jobType = 4;
                            job.experienceIndex = 108;
                            job.experienceName = "";
                            job.leastMonth = 0;
                            job.lowSalary = 0;
                            job.highSalary = 0;
                            if (!LText.empty(job.positionName)) {
                                // checkIntern is true only here, so only this path lets the
                                // divider response also force the intern type.
                                requestPositionDivider(job.positionName, job.positionClassIndex, true);
                            } else {
                                refreshAdapter();
                            }

                            initExperiencePicker();
                            EventTracker.obtain().action("intern-job-popup-click").param("", "1").param("", "2").send();
                        }
                    })
                    .setNegativeAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining marks the job as regular, moves the intern experience code
                            // 108 to 102 and sets denyChangeIntern, which the picker receives
                            // through syncPickerData.
                            job.jobType = 0;
                            if (job.experienceIndex == 108) {
                                job.experienceIndex = 102;
                                job.experienceName = "";
                            }
                            job.denyChangeIntern = true;
                            if (!LText.empty(job.positionName)) {
                                requestPositionDivider(job.positionName, job.positionClassIndex, false);
                            } else {
                                refreshAdapter();
                            }
                            initExperiencePicker();
                            EventTracker.obtain().action("intern-job-popup-click").param("", "0").param("", "2").send();
                        }
                    })
                    .build()
                    .show();
        } else {
            // The rows are redrawn at once here, and again if the divider request succeeds.
            if (!LText.empty(job.positionName)) {
                requestPositionDivider(job.positionName, job.positionClassIndex, false);
            }
            refreshAdapter();
            initExperiencePicker();
        }
        // Runs on every successful load, even while the intern dialog is still open.
        autoOpenSkillKeywords();
        return true;
    }

    /**
     * Opens the skill keyword screen directly when the launcher asks for it through
     * KEY_AUTO_OPEN_SKILL_KEYWORDS.
     */
    private void autoOpenSkillKeywords() {
        boolean openKeywords = getIntent().getBooleanExtra("KEY_AUTO_OPEN_SKILL_KEYWORDS", false);
        if (openKeywords) {
            onClickKeyWord();
        }
    }

    /**
     * The title bar action mirrors the footer save button: it logs step 10, validates, and
     * continues to the edit warning or the location permission check. Its text, and the save
     * button's, depends on whether the job failed authentication.
     */
    private void setupActionView() {
        if (isAuthFailed()) {
            saveButton.setText("");
        }
        titleView.setActionButton(isAuthFailed() ? "" : "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackAddJobStep(10);
                String message = validateJob();
                if (TextUtils.isEmpty(message)) {
                    if (job.isEditWarn()) {
                        showEditWarningDialog();
                    } else {
                        checkLocationPermission();
                    }
                } else {
                    T.ss(message);
                }
            }
        });
    }

    /**
     * Rebuilds all rows from job and then updates the save button's enabled state.
     */
    private void refreshAdapter() {
        if (adapter != null) adapter.setNewData(buildCompleteList());
        refreshSaveButton();
    }

    private boolean isAuthFailed() {
        return job.isPositionAuthenticatedFailed();
    }

    // 是否为实习职位
    private boolean isIntern() {
        return job.jobType == 4;
    }

    /**
     * In the intern rows, the internship requirement row (minimum months and days per week) takes
     * the place of pay for performance. The class and keyword rows appear only once a position
     * name is set.
     */
    private List<JobCompleteBaseBean> buildInternCompleteList() {
        List<JobCompleteBaseBean> result = new ArrayList<>();
        result.add(new JobNameCompleteBean(job.positionName, isAuthFailed(), remindBean));
        if (!LText.empty(job.positionName)) {
            result.add(new JobClassCompleteBean(job.positionClassName, isAuthFailed(), remindBean));
        }
        result.add(new JobExpDegreeSalaryCompleteBean(job, remindBean));
        result.add(new InternRequireBean(job.leastMonth, job.daysPerWeek));
        result.add(new JobDescCompleteBean(job.responsibility, remindBean));

        if (!LText.empty(job.positionName)) {
            result.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        result.add(new JobWorkLocationCompleteBean(job.workAddress, remindBean));
        return result;
    }

    /**
     * The row set follows the current job type, so a type change shows only after the next
     * refreshAdapter.
     */
    private List<JobCompleteBaseBean> buildCompleteList() {
        return isIntern() ? buildInternCompleteList() : buildNormalCompleteList();
    }

    /**
     * In the regular rows, pay for performance appears only when checkShowPayForPerformance allows
     * it. The class and keyword rows need a position name.
     */
    private List<JobCompleteBaseBean> buildNormalCompleteList() {
        List<JobCompleteBaseBean> result = new ArrayList<>();
        result.add(new JobNameCompleteBean(job.positionName, isAuthFailed(), remindBean));
        if (!LText.empty(job.positionName)) {
            result.add(new JobClassCompleteBean(job.positionClassName, isAuthFailed(), remindBean));
        }
        result.add(new JobExpDegreeSalaryCompleteBean(job, remindBean));
        if (job.checkShowPayForPerformance()) {
            result.add(new PayForPerformanceBean(job.payForPerformance));
        }
        result.add(new JobDescCompleteBean(job.responsibility, remindBean));
        if (!LText.empty(job.positionName)) {
            result.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        result.add(new JobWorkLocationCompleteBean(job.workAddress, remindBean));
        return result;
    }

    /**
     * Applies the latest divider response and refreshes the rows even when there is no response.
     * The check flags replace the current ones, the keywords are replaced only by a non-empty
     * server value, and a hidden position class is written through applyPositionLevels.
     */
    private void applyDividerResponse(boolean checkIntern) {
        if (dividerResponse != null) {
            positionCheck = dividerResponse.positionCheck;
            skillCheck = dividerResponse.skillCheck;
            if (!LText.empty(dividerResponse.skillRequire)) {
                job.skillRequire = dividerResponse.skillRequire;
            }
            // Only when checkIntern is set can a practice response switch a regular job to intern,
            // with the same resets as the dialog's intern choice.
            if (checkIntern && job.jobType != 4 && dividerResponse.practice) {
                job.jobType = 4;
                job.experienceIndex = 108;
                job.experienceName = "";
                job.leastMonth = 0;
                job.lowSalary = 0;
                job.highSalary = 0;
            }
            // A missing level becomes an empty LevelBean. If the server's second-level code
            // differs from job.secondCode, applyPositionLevels clears the keywords set just above,
            // and it sets selectedPositionCode to 0.
            if (dividerResponse.positionHide && dividerResponse.position != null) {
                LevelBean l1 = new LevelBean();
                PositionLevel1Bean first = dividerResponse.position.positionL1;
                if (first != null) {
                    l1.name = first.name;
                    l1.code = first.code;
                }

                LevelBean l2 = new LevelBean();
                PositionLevel1Bean second = dividerResponse.position.positionL2;
                if (second != null) {
                    l2.name = second.name;
                    l2.code = second.code;
                }

                LevelBean l3 = new LevelBean();
                PositionLevel1Bean third = dividerResponse.position.positionL3;
                if (third != null) {
                    l3.name = third.name;
                    l3.code = third.code;
                }
                applyPositionLevels(l1, l2, l3, 0, false);
            }
        }
        refreshAdapter();
    }

    /**
     * Opens the name editor with the current name under request code 1; the result arrives in
     * onActivityResult.
     */
    @Override
    public void onClickJobName() {
        if (job == null) return;
        EventTracker.obtain().action("choose-job-title").param("", "2").send();
        Intent intent = new Intent(this, BossJobNameEditActivity.class);
        intent.putExtra(ConfigKeys.dataString, job.positionName);
        ActivityNavigator.startActivityForResult(this, intent, 1);
    }

    /**
     * Fetches class suggestions for the current name, or for an empty keyword when there is no
     * name, and continues in onJobPositionsPicked.
     */
    @Override
    public void onClickJobType() {
        if (job == null) return;
        String helpKeyword = TextUtils.isEmpty(job.positionName) ? "" : job.positionName;
        new JobSuggestFetcher(this).fetchJobClassSuggest(helpKeyword,
                (JobSuggestFetcher.JobClassSuggestCallback) positions -> onJobPositionsPicked(positions));
    }

    /**
     * No suggestions opens the full three-level position picker; otherwise the suggestion list
     * opens BossJobClassSelectActivity under request code 2. The event records 0 or 1 for whether
     * suggestions existed.
     */
    private void onJobPositionsPicked(List positions) {
        EventTracker.obtain().action("choose-job-position").param("", LList.isEmpty(positions) ? "0" : "1").param("", "2").send();
        if (LList.isEmpty(positions)) {
            ThreeLevelPositionPickActivity.start(this);
        } else {
            Intent intent = new Intent(this, BossJobClassSelectActivity.class);
            intent.putExtra(ConfigKeys.dataEntity, (Serializable) positions);
            ActivityNavigator.startActivityForResult(this, intent, 2);
        }
    }

    /**
     * Opens the skill keyword page under request code 3. The description is passed as extra input
     * only while no keywords exist yet. The source value comes from KEY_OPEN_SKILL_KEYWORDS_FROM,
     * and 3 is passed instead when LText.empty reports it empty.
     */
    @Override
    public void onClickKeyWord() {
        if (job == null) return;
        int openSkillKeywordsFrom = getIntent().getIntExtra("KEY_OPEN_SKILL_KEYWORDS_FROM", 0);
        if (LText.empty(job.skillRequire)) {
            SubPageTransferActivity.startForResult(this,
                    PositionSKillFragment.class,
                    PositionSKillFragment.createArguments(job.positionClassIndex,
                            job.skillRequire,
                            job.responsibility, job.id, LText.empty(openSkillKeywordsFrom) ? 3 : openSkillKeywordsFrom),
                    3);
        } else {
            SubPageTransferActivity.startForResult(this,
                    PositionSKillFragment.class,
                    PositionSKillFragment.createArguments(job.positionClassIndex,
                            job.skillRequire,
                            "",
                            job.id, LText.empty(openSkillKeywordsFrom) ? 3 : openSkillKeywordsFrom),
                    3);
        }
    }

    /**
     * The dialog starts from the current minimum months and days per week and reports both back
     * through saveWorkDays.
     */
    @Override
    public void onClickInternRequire() {
        InternRequireDialog internRequireDialog = new InternRequireDialog(this);
        internRequireDialog.setInternRequireListener((leastMonth, daysPerWeek) -> saveWorkDays(leastMonth, daysPerWeek));
        internRequireDialog.setCounts(job.leastMonth, job.daysPerWeek);
        internRequireDialog.show();
    }

    /**
     * Stores the internship requirement, redraws and logs step 13.
     */
    private void saveWorkDays(int leastMonth, int daysPerWeek) {
        job.daysPerWeek = daysPerWeek;
        job.leastMonth = leastMonth;
        refreshAdapter();
        trackAddJobStep(13);
    }

    /**
     * Opens the pay for performance editor under request code 6 with the current text.
     */
    @Override
    public void onClickPayForPerformance() {
        if (job == null) return;
        SubPageTransferActivity.startForResult(this,
                PayPerformanceFragment.class, PayPerformanceFragment.createArguments(job.payForPerformance),
                6);
    }

    /**
     * Creates the wheel picker builder, whose listeners write experience, degree and salary into
     * job and redraw. It must run before any experience, degree or salary tap. It runs again after
     * the intern choice so that the builder reflects the new job type.
     */
    private void initExperiencePicker() {
        if (job == null) return;
        wheelPicker = WesPicker.builder(this).setListener(new WheelSelectionListener() {
            @Override
            public void onReset() {
                pickerShowing = false;
            }

            @Override
            public void onLevelSelected(LevelBean levelBean) {
                if (isFormComplete()) trackAddJobStep(11);
                // Choosing experience code 108 on a regular job turns it into an intern job (type
                // 4); choosing another code does not turn it back.
                job.experienceIndex = LText.getInt(levelBean.code);
                job.experienceName = levelBean.name;
                if (job.jobType != 4 && job.experienceIndex == 108) job.jobType = 4;
                refreshAdapter();
            }

            @Override
            public void onLevelChanged(LevelBean levelBean) {
                job.degreeIndex = LText.getInt(levelBean.code);
                job.degreeName = levelBean.name;
                if (isFormComplete()) trackAddJobStep(11);
                refreshAdapter();
            }

            @Override
            public void onRangeSelected(int minValue, int maxValue, int selectPos) {
                job.lowSalary = minValue;
                job.highSalary = maxValue;
                // selectPos is stored as the salary month count, and syncPickerData feeds it back
                // into the picker.
                job.salaryMonthCount = selectPos;
                if (isFormComplete()) trackAddJobStep(11);
                refreshAdapter();
            }

            // Used only for logging step 11. It is true when experience and degree are set and the
            // salary range is valid; for example, 8 to 12 passes and 12 to 12 does not.
            private boolean isFormComplete() {
                return job.experienceIndex > 0 && job.degreeIndex > 0 && job.lowSalary > 0 && job.lowSalary < job.highSalary;
            }
        });
        syncPickerData();
    }

    /**
     * Copies the job's current experience, degree, salary, intern flag and denyChangeIntern into
     * the builder. Experience is passed only when both its name and code are set, degree whenever
     * its name is set, and null otherwise.
     */
    private void syncPickerData() {
        if (job == null) return;
        LevelBean expLevelBean = null;
        if (!LText.empty(job.experienceName) && job.experienceIndex != 0) {
            expLevelBean = new LevelBean();
            expLevelBean.name = job.experienceName;
            expLevelBean.code = job.experienceIndex;
        }

        LevelBean degLevelBean = null;
        if (!TextUtils.isEmpty(job.degreeName)) {
            degLevelBean = new LevelBean();
            degLevelBean.name = job.degreeName;
            degLevelBean.code = job.degreeIndex;
        }
        int lowSalary = job.lowSalary, highSalary = job.highSalary;

        wheelPicker.setParams(WesParams._new()
                .workExp(expLevelBean)
                .setIntern(isIntern())
                .eduExp(degLevelBean)
                .setDenyChangeIntern(job.denyChangeIntern)
                .salary(lowSalary, highSalary, job.salaryMonthCount));
    }

    /**
     * Builds a new picker from the freshly synced builder. Campus mode is on when the divider
     * response turned the skill check off.
     */
    private WesPicker showPicker() {
        syncPickerData();
        WesPicker picker = wheelPicker.build();
        picker.setCampusMode(!skillCheck);
        return picker;
    }

    /**
     * The pickerShowing guard stays set until the picker calls onReset.
     */
    @Override
    public void onClickExp(View v) {
        if (!pickerShowing) {
            pickerShowing = true;
            showPicker().showTab(Tab.WES_WORK);
        }
    }

    @Override
    public void onClickDegree(View v) {
        if (!pickerShowing) {
            pickerShowing = true;
            showPicker().showTab(Tab.WES_EDUCATION);
        }
    }

    /**
     * Intern jobs pick a daily salary range, and regular jobs a monthly one.
     */
    @Override
    public void onClickSalary(View v) {
        if (!pickerShowing) {
            pickerShowing = true;
            if (isIntern())
                showPicker().showTab(Tab.WES_DAILY_SALARY);
            else
                showPicker().showTab(Tab.WES_MONTH_SALARY);
        }
    }

    /**
     * Logs whether a business district is already set, then opens the location screen under
     * request code 4 with the current job.
     */
    @Override
    public void onClickWorkLocation() {
        if (job == null) return;
        EventTracker.obtain().action("job-position-click").param("", TextUtils.isEmpty(job.businessDistrict) ? "2" : "1").send();
        ActivityNavigator.startActivityForResult(this, SelectWorkLocationConfirmActivity.newIntent(this, job, true), 4);
    }

    /**
     * Opens the description editor under request code 5 with the current text.
     */
    @Override
    public void onClickJobDesc() {
        if (job == null) return;
        SubPageTransferActivity.startForResult(this,
                PositionDescribeFragment.class,
                PositionDescribeFragment.createArguments(job.responsibility),
                5);
    }

    /**
     * Dispatches child results by request code, only for RESULT_OK with data. Code 1300 goes to
     * the presenter and returns early without a redraw; the other codes update job and end in
     * refreshAdapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1300) {
                if (presenter != null) {
                    presenter.onActivityResult(requestCode, data);
                }
                return;
            }
            // Name result: the name and the picked levels are applied first. Then a divider
            // request uses the returned keyword and the third-level code, or 0 when there is no
            // third level.
            if (requestCode == 1) {
                long recommendPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
                String reportedName = data.getStringExtra(ExpectPositionOtherActivity.REPORTED_NAME_EXTRA);
                LevelBean firstBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
                LevelBean secondBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                LevelBean thirdBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                String helpKeyword = data.getStringExtra(ConfigKeys.dataString);
                onJobNamePicked(helpKeyword, firstBean, secondBean, thirdBean, recommendPositionId, reportedName);
                requestPositionDivider(helpKeyword, thirdBean != null ? thirdBean.code : 0, false);
            } else if (requestCode == 2) {
                long recommendPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
                boolean fromEdit = data.getBooleanExtra(ConfigKeys.dataBoolean, false);
                LevelBean firstBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
                LevelBean secondBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                LevelBean thirdBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                applyPositionLevels(firstBean, secondBean, thirdBean, recommendPositionId, fromEdit);
                if (!fromEdit) {
                    String helpKeyword = data.getStringExtra(ConfigKeys.dataString);
                    requestPositionDivider(helpKeyword, thirdBean != null ? thirdBean.code : 0, false);
                }
            } else if (requestCode == 3) {
                // The keywords are replaced by the returned string, which is null if the extra is
                // missing, and then logged.
                job.skillRequire = data.getStringExtra(ConfigKeys.dataString);
                onSkillKeywordsSaved(job.skillRequire);
            } else if (requestCode == 4) {
                // POI fields are copied only when the POI extra exists. The address, house number,
                // vague flag and business area are always replaced from the extras.
                ServerTranslatedPoiAddressBean poiBean = (ServerTranslatedPoiAddressBean) data.getSerializableExtra("POI_TRANSLATE_ADDRESS");
                if (poiBean != null) {
                    job.province = poiBean.poiProvince;
                    job.city = poiBean.poiCity;
                    job.locationIndex = poiBean.poiCityCode;
                    job.latitude = poiBean.poiLatitude;
                    job.longitude = poiBean.poiLongitude;
                    job.officeStreet = poiBean.poiStreet;
                    job.poiTitle = poiBean.poiTitle;
                    job.areaDistrict = poiBean.poiArea;
                    job.area = poiBean.poiArea;
                    job.poiType = poiBean.poiType;
                }
                job.workAddress = data.getStringExtra("com.mitera.LOCATION_ADDRESS");
                job.houseNumber = data.getStringExtra("com.mitera.LOCATION_HOUSE_NUMBER");
                job.addressVague = data.getBooleanExtra("com.mitera.LOCATION_ADDRESS_VAGUE", false);
                businessArea = (GetBusinessAreaResponse.JobAreaListBean)
                        data.getSerializableExtra("com.mitera.LOCATION_BUSINESS_AREA");
                // With no business area returned, the business district keeps its previous value.
                if (businessArea != null) {
                    job.businessDistrict = businessArea.businessName;
                }

                EventTracker.obtain().action("boss-add-job")
                        .param("", String.valueOf(3))
                        .param("", TextUtils.isEmpty(job.houseNumber) ? "0" : "1")
                        .param("", poiBean != null ? poiBean.poiType : "")
                        .param("", UserManager.isCertified() ? "" : "0")
                        .param("", businessArea == null || businessArea.index <= 0 ?
                                "" : String.valueOf(businessArea.index))
                        .send();
            } else if (requestCode == 5) {
                // Step 9 is logged before the new description is stored.
                trackAddJobStep(9);
                job.responsibility = data.getStringExtra(ConfigKeys.dataString);
            } else if (requestCode == 6) {
                job.payForPerformance = data.getStringExtra(ConfigKeys.dataString);
                EventTracker.obtain().action("boss-add-job")
                        .param("", String.valueOf(12))
                        .param("", UserManager.isCertified() ? "" : "0")
                        .send();
            }
            refreshAdapter();
        }
    }

    /**
     * Asks the server how the given name and position code divide. The response is kept in
     * dividerResponse and applied with checkIntern; a failure only shows a toast and keeps the
     * current rules.
     */
    private void requestPositionDivider(String jobName, long positionCode, boolean checkIntern) {
        PositionDividerRequest request = new PositionDividerRequest(new ApiRequestCallback<PositionDividerResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("");
            }

            @Override
            public void onSuccess(HttpResponse2<PositionDividerResponse> response) {
                dividerResponse = response.data;
                applyDividerResponse(checkIntern);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError errorInfo) {
                T.ss(errorInfo.getErrorReason());
            }
        });
        request.jobName = jobName;
        request.positionCode = positionCode;
        HttpExecutor.execute(request);
    }

    /**
     * Always stores the returned keyword as the name, but changes the class only when all three
     * levels are present. A new second-level code clears the keywords. A non-empty reported name
     * replaces the keyword as the name, and the recommended id is kept for saving.
     */
    private void onJobNamePicked(String jobOldName,
                                 final LevelBean firstBean,
                                 final LevelBean secondBean,
                                 final LevelBean thirdBean,
                                 long recommendPositionId,
                                 String reportedName) {
        job.positionName = jobOldName;
        if (firstBean == null || secondBean == null || thirdBean == null) {
            return;
        }
        int newIndustry = LText.getInt(secondBean.code);
        if (newIndustry != job.secondCode) {
            job.skillRequire = "";
        }
        job.secondCode = newIndustry;
        job.positionClassName = thirdBean.name;
        job.positionClassIndex = LText.getInt(thirdBean.code);
        if (!TextUtils.isEmpty(reportedName)) {
            job.positionName = reportedName;
        }
        selectedPositionCode = recommendPositionId;
    }

    /**
     * With fullReset it only reopens the three-level picker and changes nothing. Otherwise a
     * missing second level counts as industry 0, so the keywords are cleared when job.secondCode
     * was nonzero. The class changes only with a third level, and the recommended id is always
     * stored.
     */
    private void applyPositionLevels(final LevelBean firstBean,
                                     final LevelBean secondBean,
                                     final LevelBean thirdBean,
                                     long recommendPositionId,
                                     boolean fullReset) {
        if (fullReset) {
            ThreeLevelPositionPickActivity.start(this);
        } else {
            int newIndustry = secondBean == null ? 0 : LText.getInt(secondBean.code);
            if (newIndustry != job.secondCode) {
                job.skillRequire = "";
            }
            job.secondCode = newIndustry;
            if (thirdBean != null) {
                job.positionClassName = thirdBean.name;
                job.positionClassIndex = LText.getInt(thirdBean.code);
            }
            selectedPositionCode = recommendPositionId;
        }
    }

    /**
     * Enables saving only when validation returns no message; each failure is written to the debug
     * log.
     */
    private void refreshSaveButton() {
        String message = validateJob();
        if (TextUtils.isEmpty(message)) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
            L.d("FirstJobCompletion", "" + message);
        }
    }

    private String validateJob() {
        if (isIntern()) {
            return validateInternJob();
        }
        return validateNormalJob();
    }

    /**
     * Checks the fields in order and returns the first failing message, or null when all pass.
     * Unlike regular jobs, it also needs minimum months and days per week. Location needs only
     * coordinates and fails only when both are zero or below; for example, latitude 0 with
     * longitude 116 passes.
     */
    private String validateInternJob() {
        if (TextUtils.isEmpty(job.positionName)) return "";
        // The class is required only when the divider response asked for positionCheck.
        if (positionCheck && job.positionClassIndex <= 0) return "";
        if (job.experienceIndex <= 0) return "请选择经验要求";
        if (job.degreeIndex <= 0) return "";
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) return "请选择日薪范围";
        if (job.leastMonth <= 0 || job.daysPerWeek <= 0) return "请选择实习要求";
        if (job.latitude <= 0 && job.longitude <= 0) return "请选择工作地点";
        if (TextUtils.isEmpty(job.responsibility)) return "";
        // Keywords are required while skillCheck holds, which is until a divider response turns it
        // off.
        if (skillCheck && TextUtils.isEmpty(job.skillRequire)) return "";
        return null;
    }

    /**
     * Uses the same order as the intern check, without the internship requirement, and the
     * location also needs a positive city code. Salary needs a positive lower bound below the
     * upper one; for example, 8 to 12 passes and 12 to 12 fails.
     */
    private String validateNormalJob() {
        if (TextUtils.isEmpty(job.positionName)) return "";
        if (positionCheck && job.positionClassIndex <= 0) return "";
        if (job.experienceIndex <= 0) return "请选择经验要求";
        if (job.degreeIndex <= 0) return "";
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) return "";
        if (job.locationIndex <= 0 || (job.latitude <= 0 && job.longitude <= 0)) return "请选择工作地点";
        if (TextUtils.isEmpty(job.responsibility)) return "";
        if (skillCheck && TextUtils.isEmpty(job.skillRequire)) return "";

        return null;
    }

    /**
     * Explains why location is needed when permission was refused. Confirming opens the system
     * settings, and nothing is submitted from this dialog.
     */
    private void showGpsPermissionDialog() {
        DialogUtils dialog = new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle("")
                .setDesc("发布职位需要使用您的位置信息。点击「去设置」以允许访问您的位置信息。")
                .setCancelAction(R.string.string_cancel)
                .setPositiveAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("setting-gps-popup-click").send();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                })
                .build();

        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            EventTracker.obtain().action("setting-gps-popup").send();
            dialog.show();
        }
    }

    /**
     * Asks for fine location. If granted, it continues to the location lookup and submission; if
     * refused, it shows the settings dialog.
     */
    private void checkLocationPermission() {
        PermissionHelper helper = new PermissionHelper(this);
        helper.request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean granted, boolean firstDenied) {
                if (granted) {
                    requestLocation();
                } else {
                    showGpsPermissionDialog();
                }
            }
        });
    }

    /**
     * Starts a LocationService whose callback goes to onLocationResult.
     */
    private void requestLocation() {
        startLocation((success, location) -> onLocationResult(success, location));
    }

    /**
     * When the presenter exists, the job is submitted whether or not a location was found; the
     * location result is only logged. The presenter receives the edited job, the recommended
     * position id and the business area before requestJobCreate.
     */
    private void onLocationResult(boolean success, LocationService.LocationBean location) {
        if (success && location != null) {
            L.i("lll", "", success + "  :" + location.toString());
        } else {
            L.i("lll", "", success + "  location is null");
        }
        if (presenter != null) {
            presenter.setJob(job);
            presenter.setCustomPositionId(selectedPositionCode);
            presenter.setJobAreaBean(businessArea);
            presenter.requestJobCreate();
        }
    }

    /**
     * A new LocationService is created for each save attempt.
     */
    private void startLocation(final LocationService.LocationCallback callback) {
        LocationService locationService = new LocationService(this);
        locationService.setCallback(callback);
        locationService.start();
    }

    /**
     * Handles the hardware back key like the title back button and returns true so the system does
     * not also close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isJobUnchanged()) {
                confirmLeave();
            } else {
                ActivityNavigator.finishActivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks whether to discard the edits. The positive button finishes the screen, and the negative
     * one only closes the dialog.
     */
    private void confirmLeave() {
        String message = isAuthFailed() ? "您修改了职位，尚未发布。要放弃修改吗？" : "";
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(message)
                .setPositiveAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.finishActivity(BossEditPositionActivity2.this);
                    }
                })
                .setNegativeAction("")
                .build().show();
    }

    /**
     * Compares the Gson JSON of the current job with the snapshot, so any serialized field change
     * counts as an edit, including changes from the intern dialog and divider responses. A
     * serialization exception is only printed.
     */
    private boolean isJobUnchanged() {
        String newJsonStr = "";
        String oldJsonStr = "";
        try {
            newJsonStr = GsonUtils.getGson().toJson(job);
            oldJsonStr = GsonUtils.getGson().toJson(originalJob);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.equals(newJsonStr, oldJsonStr);
    }

    /**
     * Logs the saved keywords in two events. The first is step 5, with the comma list from
     * joinKeywords and the intern flag. The second has the job id, the keyword count and the list,
     * split on "#&#"; for example, "A#&#B" gives 2 and "A,B".
     */
    public void onSkillKeywordsSaved(String skillStr) {
        EventTracker.obtain().action("boss-add-job")
                .param("", String.valueOf(5))
                .param("", joinKeywords(skillStr))
                .param("", "3")
                .param("", isIntern() ? "1" : "0")
                .send();
        // The try block keeps a null keyword string, on which split throws, from reaching the
        // caller.
        try {
            EventTracker.obtain().action("job-keyword-save")
                    .param("", String.valueOf(job.id > 0 ? job.id : ""))
                    .param("", skillStr.split("#&#").length)
                    .param("", skillStr.replaceAll("#&#", ","))
                    .send();
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Appends a comma after each keyword from StringUtils2.split, including the last; for example,
     * A and B give "A,B,".
     */
    private String joinKeywords(String skillStr) {
        StringBuilder sb = new StringBuilder();
        for (String keyword : StringUtils2.split(skillStr)) {
            sb.append(keyword).append(",");
        }
        return sb.toString();
    }

    /**
     * Logs an add-job step with the current intern flag, using the step number the caller passes.
     */
    public void trackAddJobStep(int stepNum) {
        EventTracker.obtain().action("boss-add-job")
                .param("", String.valueOf(stepNum))
                .param("", isIntern() ? "1" : "0")
                .send();
    }

    /**
     * Clears the running flag after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
    }
}
