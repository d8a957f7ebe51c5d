/*
 * Collects the fields of an employer's first job post in a list of editable rows and then submits
 * the post through JobPublishManager. Every row click opens a sub-screen, picker or dialog. Its
 * result comes back by request code (1 to 6) or by a listener, is written into the one shared job
 * bean, and then refreshItems rebuilds the rows and re-runs validation to enable or disable the
 * footer button. A server "divider" response, fetched for the position name or returned by the
 * name screen, decides whether the class row shows and whether class and keywords are required.
 * Submitting runs validation, an optional lock notice, the location permission, a location fix and
 * finally requestJobUpdate.
 */
package com.mitera.bradelia.module.register.boss;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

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
import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONObject;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class FirstJobCompletionActivity extends BaseCompletionActivity<JobBean> implements BaseView, JobModifyListener {
    /**
     * Intent extra key for the JobExtraParamBean that launch stores and initViews reads back.
     */
    private static final String EXTRA_PARAMS_BEAN = ConfigKeys.packageName + ".PARAMS_BEAN";
    /**
     * The single draft that every handler and picker callback mutates; it is also handed to the
     * save manager at submit time.
     */
    private final JobBean job = new JobBean();
    private JobModifyAdapter adapter;
    private ZPUIRoundButton saveButton;
    private JobPublishManager jobPresenter;
    /**
     * Set from position picker results and passed to the save manager as the custom position id;
     * it stays 0 until such a result carries one.
     */
    private long reportedPositionId;

    /**
     * Created in initWheelPicker, so the experience, degree and salary clicks depend on prepareJob
     * having run first.
     */
    private WesPicker.Builder wesPicker;
    /**
     * Stays null until a divider result arrives; while null, the class row shows only when a
     * position name exists.
     */
    private PositionDividerResponse positionDividerResponse;

    /**
     * isPickerShowing blocks a second picker until the picker reports a reset; modified makes
     * confirmExit ask before discarding.
     */
    private boolean isPickerShowing, positionCheck, modified;
    /**
     * Read once from shared preferences, true by default; it turns false for good when the user
     * picks the "don't remind" button in the lock notice.
     */
    private boolean showDiscardPrompt = SP.get().getBoolean(ConfigKeys.spShowFirstTimeJobPostDialog, true);
    /**
     * Keywords are required until a divider response says otherwise; positionCheck defaults to
     * false, so the class is not required until the server sets it.
     */
    private boolean skillCheck = true;

    /**
     * Business area returned by the location screen; it is reported in tracking and handed to the
     * save manager.
     */
    private GetBusinessAreaResponse.JobAreaListBean businessArea;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_first_job_completion;
    }

    /**
     * jobType 4 switches the rows, the validation, the salary tab and the tracking flag to their
     * intern variants.
     */
    private boolean isIntern() {
        return job.jobType == 4;
    }

    @Override
    protected void initViews() {
        // The back arrow, the hardware back key and confirmExit all share one exit path.
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        titleView.applyDefaultStyle();
        titleView.setActionButton(R.string.string_complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 10 is tracked on every press, even when validation then fails and only a
                // toast is shown.
                trackStep(10);
                String error = validateJob();
                if (TextUtils.isEmpty(error)) {
                    if (showDiscardPrompt) {
                        showEditLockDialog();
                    } else {
                        requestLocationPermission();
                    }
                } else {
                    T.ss(error);
                }
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // Inflated without a parent and added to the adapter as a header; its two texts are set
        // once here.
        View header = LayoutInflater.from(this).inflate(R.layout.view_header_job_modify, null);
        if (header != null) {
            MTextView tvHeaderTitle = header.findViewById(R.id.tv_header_title);
            MTextView tvHeaderDesc = header.findViewById(R.id.tv_header_desc);
            tvHeaderTitle.setText("想看看什么样的人");
            tvHeaderDesc.setText("将根据您的要求推荐优质候选人");
        }
        View footer = LayoutInflater.from(this).inflate(R.layout.view_footer_job_modify, null);
        if (footer != null) {
            // Mirrors the title action: same tracking, validation, lock notice and permission
            // flow. refreshSubmitButton enables or disables this button after each change.
            saveButton = footer.findViewById(R.id.btn_save);
            saveButton.setText(R.string.string_complete);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackStep(10);
                    String error = validateJob();
                    if (TextUtils.isEmpty(error)) {
                        if (showDiscardPrompt) {
                            showEditLockDialog();
                        } else {
                            requestLocationPermission();
                        }
                    } else {
                        T.ss(error);
                    }
                }
            });
            MTextView tvProtocol = footer.findViewById(R.id.tv_protocol);
            // LinkMovementMethod is required for the ClickableSpan in the protocol text to receive
            // taps.
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setText(buildProtocolText());
        }
        adapter = new JobModifyAdapter(this);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        recyclerView.setAdapter(adapter);

        jobPresenter = new JobPublishManager(this, this);
        JobExtraParamBean paramBean = (JobExtraParamBean) getIntent().getSerializableExtra(EXTRA_PARAMS_BEAN);
        if (paramBean != null) {
            // The manager is told to finish after a successful save only when the launch source
            // equals "safe".
            jobPresenter.setShouldFinishOnSuccess("safe".equals(paramBean.getFrom()));
            if (!LText.empty(paramBean.zpParams)) {
                String zpParams = paramBean.zpParams;
                Map<String, String> params = new HashMap<>();
                try {
                    // zpParams is URL-decoded, then parsed as one JSON object, and each top-level
                    // key is copied as a string through optString. If decoding or parsing throws,
                    // the map keeps whatever it held so far, possibly nothing, and is still passed
                    // on.
                    JSONObject extraParams = new JSONObject(URLDecoder.decode(zpParams, "UTF-8"));
                    Iterator<String> keys = extraParams.keys();
                    if (keys != null) {
                        while (keys.hasNext()) {
                            String key = keys.next();
                            params.put(key, extraParams.optString(key));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jobPresenter.setExtraParams(params);
            }
        }

        UserBean user = UserManager.getLoginUser();
        if (user != null && user.bossInfo != null) {
            // The first brand of the logged-in boss is used; with an empty list a recommended
            // brand is fetched. No brand is set when there is no user or no bossInfo.
            BrandInfoBean brand = LList.getElement(user.bossInfo.brandList, 0);
            if (brand != null) {
                jobPresenter.setBrandId(brand.brandId);
            } else {
                loadRecommendBrand();
            }
        }
    }

    private SpannableStringBuilder buildProtocolText() {
        String protocolText = "发布职位即表示同意遵守《Acme职位信息发布规则》，如违反规则将可能导致您的账号被锁定";
        // Length of the first clause. The spans run from index 11, the opening bracket after the
        // 11-character lead-in, to the end of that clause, so only the bracketed rule title is
        // colored and clickable.
        int boldLength = "发布职位即表示同意遵守《Acme职位信息发布规则》".length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(protocolText);
        // Two spans cover the same range: a fixed color span, plus a clickable span whose
        // drawState again sets the color and removes the underline.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark)),
                11, boldLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(FirstJobCompletionActivity.this, R.color.app_green_dark));
            }

            @Override
            public void onClick(final View widget) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                // Tapping the title opens the rules page in a web view; the highlight color is
                // cleared first so the tap leaves no colored flash.
                SingleWebPageActivity.show(AppConfig2.URL_JOB_POST_RULES);
            }
        }, 11, boldLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private void loadRecommendBrand() {
        // A progress dialog covers the request. On success only the first recommended brand is
        // converted and its id set; an empty response leaves the brand unset, and a failure only
        // shows its reason.
        HttpExecutor.execute(new GetRecommendBrandRequest(new ApiRequestCallback<GetRecommendBrandResponse>() {

            @Override
            public void onStart() {
                showProgressDialog("获取品牌中");
            }

            @Override
            public void onSuccess(HttpResponse2<GetRecommendBrandResponse> response) {
                GetRecommendBrandResponse tResponse = response.data;
                if (tResponse != null) {
                    ServerBrandInfoBean serverBean = LList.getElement(tResponse.brandList, 0);
                    if (serverBean != null) {
                        BrandInfoBean brand = BrandInfoBean.transfer(serverBean);
                        jobPresenter.setBrandId(brand.brandId);
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    @Override
    protected boolean prepareJob(JobBean job) {
        // A missing or non-positive location gets a fixed default code and city name, so the
        // location part of validation still depends on the coordinates from the location screen.
        if (this.job.locationIndex <= 0) {
            this.job.locationIndex = 101010100;
            this.job.locationName = "北京";
        }
        // With a known name, the item list is built only after the divider request returns.
        // Without a name it is built at once, and the class and keyword rows stay hidden.
        if (!LText.empty(this.job.positionName)) {
            requestPositionDivider(this.job.positionName, this.job.positionClassIndex);
        } else {
            refreshItems();
        }
        // Runs regardless of the divider branch, so wesPicker exists before any salary or
        // experience click.
        initWheelPicker();
        // Works on the activity's own job field and always reports success.
        return true;
    }

    /**
     * Every edit ends here: rebuild all rows from the job bean, then recompute whether the footer
     * button is enabled.
     */
    private void refreshItems() {
        if (adapter != null) {
            adapter.setNewData(buildItems());
        }
        refreshSubmitButton();
    }

    private List<JobCompleteBaseBean> buildItems() {
        if (isIntern()) {
            return buildInternItems();
        }
        return buildJobItems();
    }

    /**
     * The order of rows is fixed: name, optional class, experience/degree/salary, intern
     * requirements, description, optional keywords, location.
     */
    private List<JobCompleteBaseBean> buildInternItems() {
        List<JobCompleteBaseBean> list = new ArrayList<>();
        list.add(new JobNameCompleteBean(job.positionName));
        // Before any divider result, the class row appears once a name exists; after one,
        // positionHide alone decides, even when the name is empty.
        if (positionDividerResponse == null) {
            if (!LText.empty(job.positionName)) {
                list.add(new JobClassCompleteBean(job.positionClassName));
            }
        } else if (!positionDividerResponse.positionHide) {
            list.add(new JobClassCompleteBean(job.positionClassName));
        }
        list.add(new JobExpDegreeSalaryCompleteBean(job));
        list.add(new InternRequireBean(job.leastMonth, job.daysPerWeek));
        list.add(new JobDescCompleteBean(job.responsibility));
        // Keywords depend on the position, so the row is hidden until a name is set.
        if (!LText.empty(job.positionName)) {
            list.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        list.add(new JobWorkLocationCompleteBean(job.workAddress));
        return list;
    }

    /**
     * The same as the intern rows, except that intern requirements are replaced by a
     * pay-for-performance row shown only when the job bean allows it.
     */
    private List<JobCompleteBaseBean> buildJobItems() {
        List<JobCompleteBaseBean> list = new ArrayList<>();
        list.add(new JobNameCompleteBean(job.positionName));
        if (positionDividerResponse == null) {
            if (!TextUtils.isEmpty(job.positionName)) {
                list.add(new JobClassCompleteBean(job.positionClassName));
            }
        } else if (!positionDividerResponse.positionHide) {
            list.add(new JobClassCompleteBean(job.positionClassName));
        }
        list.add(new JobExpDegreeSalaryCompleteBean(job));
        if (job.checkShowPayForPerformance()) {
            list.add(new PayForPerformanceBean(job.payForPerformance));
        }
        list.add(new JobDescCompleteBean(job.responsibility));
        if (!LText.empty(job.positionName)) {
            list.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        list.add(new JobWorkLocationCompleteBean(job.workAddress));
        return list;
    }

    /**
     * isPositionChange is true only for a fresh result from the name screen (request 1); the
     * initial divider fetch passes false, so it never switches the job type.
     */
    private void applyDividerResponse(boolean isPositionChange) {
        if (positionDividerResponse != null) {
            // Both checks are copied on every call, so a later response can loosen or tighten the
            // class and keyword validation.
            positionCheck = positionDividerResponse.positionCheck;
            skillCheck = positionDividerResponse.skillCheck;
            if (isPositionChange) {
                job.denyChangeIntern = positionDividerResponse.clickDenyListener;
                // When the server marks the position as practice, a non-intern job becomes type 4
                // with experience code 108. The month count and salaries are zeroed, so validation
                // fails on the daily salary until it is picked again, e.g. a 5000-8000 range
                // becomes 0-0.
                if (job.jobType != 4 && positionDividerResponse.practice) {
                    job.jobType = 4;
                    job.experienceIndex = 108;
                    job.experienceName = "在校生";
                    job.leastMonth = 0;
                    job.lowSalary = 0;
                    job.highSalary = 0;
                }
            }
            // With the class row hidden, the class comes from the server position instead. Each
            // level bean is built even when its server level is missing, in which case its name
            // and code stay unset.
            if (positionDividerResponse.positionHide && positionDividerResponse.position != null) {
                LevelBean level1 = new LevelBean();
                PositionLevel1Bean tempLevel1 = positionDividerResponse.position.positionL1;
                if (tempLevel1 != null) {
                    level1.name = tempLevel1.name;
                    level1.code = tempLevel1.code;
                }

                LevelBean level2 = new LevelBean();
                PositionLevel1Bean tempLevel2 = positionDividerResponse.position.positionL2;
                if (tempLevel2 != null) {
                    level2.name = tempLevel2.name;
                    level2.code = tempLevel2.code;
                }

                LevelBean level3 = new LevelBean();
                PositionLevel1Bean tempLevel3 = positionDividerResponse.position.positionL3;
                if (tempLevel3 != null) {
                    level3.name = tempLevel3.name;
                    level3.code = tempLevel3.code;
                }
                // Passes id 0 and not-manual, so reportedPositionId is reset to 0 and the skills
                // may be cleared when the second-level code differs.
                applyLevelSelection(level1, level2, level3, 0, false);
            }
            // A non-empty server keyword string overwrites whatever the user had entered.
            if (!LText.empty(positionDividerResponse.skillRequire)) {
                job.skillRequire = positionDividerResponse.skillRequire;
            }
        }
        refreshItems();
    }

    @Override
    public void onClickJobName() {
        if (job == null) {
            return;
        }

        // p4 "2" is sent with every picker-open event on this screen.
        EventTracker.obtain().action("choose-job-title").param("p4", "2").send();

        Intent intent = new Intent(this, BossJobNameEditActivity.class);
        intent.putExtra(ConfigKeys.dataString, job.positionName);
        intent.putExtra(ConfigKeys.dataBoolean, isIntern());
        // Request code 1; the result is handled in onActivityResult together with the divider
        // response it carries.
        ActivityNavigator.startActivityForResult(this, intent, 1);
    }

    @Override
    public void onClickJobType() {
        if (job == null) {
            return;
        }

        // A missing name is sent as an empty string, and suggestions are still fetched.
        String jobName = TextUtils.isEmpty(job.positionName) ? "" : job.positionName;

        new JobSuggestFetcher(this).fetchJobClassSuggest(jobName, new JobSuggestFetcher.JobClassSuggestCallback() {
            @Override
            public void onSuccess(List<net.bradelia.api.bean.ServerJobClassSuggestBean> list) {
                showPositionPicker(list);
            }
        });
    }

    private void showPositionPicker(List list) {
        EventTracker.obtain().action("choose-job-position")
                .param("p", LList.isEmpty(list) ? "0" : "1")
                .param("p4", "2").send();
        // With no suggestions the full three-level picker opens without a request code here;
        // otherwise the suggestion list opens with request code 2.
        if (LList.isEmpty(list)) {
            ThreeLevelPositionPickActivity.start(FirstJobCompletionActivity.this);
        } else {
            Intent intent = new Intent(FirstJobCompletionActivity.this, BossJobClassSelectActivity.class);
            intent.putExtra(ConfigKeys.dataEntity, (Serializable) list);
            ActivityNavigator.startActivityForResult(FirstJobCompletionActivity.this, intent, 2);
        }
    }

    @Override
    public void onClickKeyWord() {
        if (job == null) {
            return;
        }
        // When no keywords exist yet, the description is passed so the keyword screen can work
        // from it; with existing keywords an empty description is passed. Request code 3.
        if (LText.empty(job.skillRequire)) {
            SubPageTransferActivity.startForResult(this, PositionSKillFragment.class,
                    PositionSKillFragment.createArguments(job.positionClassIndex,
                    job.skillRequire, job.responsibility, job.id, 4),
                    3);
        } else {
            SubPageTransferActivity.startForResult(this, PositionSKillFragment.class,
                    PositionSKillFragment.createArguments(job.positionClassIndex,
                    job.skillRequire, "", job.id, 4), 3);
        }
    }

    private void initWheelPicker() {
        if (job == null) {
            return;
        }
        // Shared listener for all three picker tabs; each callback writes into job, marks the
        // draft modified and rebuilds the rows.
        wesPicker = WesPicker.builder(this).setListener(new WheelSelectionListener() {
            @Override
            public void onReset() {
                isPickerShowing = false;
            }

            @Override
            public void onLevelSelected(LevelBean level) {
                // Here the completeness check runs before the new experience is stored, so step 11
                // reflects the previous state; the other two callbacks check after storing.
                if (isWesComplete()) {
                    trackStep(11);
                }
                job.experienceIndex = LText.getInt(level.code);
                job.experienceName = level.name;
                // Picking experience code 108 turns a non-intern job into type 4. The reverse
                // switch is not made here.
                if (job.jobType != 4 && job.experienceIndex == 108) {
                    job.jobType = 4;
                }
                modified = true;
                refreshItems();
            }

            @Override
            public void onLevelChanged(LevelBean level) {
                job.degreeIndex = LText.getInt(level.code);
                job.degreeName = level.name;
                modified = true;
                if (isWesComplete()) {
                    trackStep(11);
                }

                refreshItems();
            }

            @Override
            public void onRangeSelected(int min, int max, int multiple) {
                job.lowSalary = min;
                job.highSalary = max;
                job.salaryMonthCount = multiple;
                modified = true;
                if (isWesComplete()) {
                    trackStep(11);
                }

                refreshItems();
            }

            private boolean isWesComplete() {
                // Complete means experience and degree are chosen and the salary range is strictly
                // increasing, e.g. 5 to 10 passes while 10 to 10 fails.
                return job.experienceIndex > 0 && job.degreeIndex > 0 && job.lowSalary > 0 && job.lowSalary < job.highSalary;
            }
        });
        updatePickerData();
    }

    /**
     * Pushes the current job values into the builder before each build, so the picker opens on the
     * stored selections.
     */
    private void updatePickerData() {
        if (job == null) {
            return;
        }
        LevelBean level1 = null;
        LevelBean level2 = null;
        // Experience is preselected only when both the name and the code are set; degree needs
        // only a name.
        if (!LText.empty(job.experienceName) && job.experienceIndex != 0) {
            level1 = new LevelBean();
            level1.name = job.experienceName;
            level1.code = job.experienceIndex;
        }
        if (!TextUtils.isEmpty(job.degreeName)) {
            level2 = new LevelBean();
            level2.name = job.degreeName;
            level2.code = job.degreeIndex;
        }
        int min = job.lowSalary;
        int max = job.highSalary;

        wesPicker.setParams(WesParams._new().workExp(level1).eduExp(level2)
                .setIntern(isIntern())
                .setDenyChangeIntern(job.denyChangeIntern)
                .salary(min, max, job.salaryMonthCount));
    }

    private WesPicker obtainPicker() {
        updatePickerData();
        WesPicker picker = wesPicker.build();
        // Campus mode is the inverse of skillCheck, so a divider response that drops the keyword
        // check also switches the picker mode.
        picker.setCampusMode(!skillCheck);
        return picker;
    }

    @Override
    public void onClickExp(View view) {
        // Ignores taps while a picker is open; the flag is cleared only by the picker's onReset.
        if (!isPickerShowing) {
            isPickerShowing = true;
            obtainPicker().showTab(Tab.WES_WORK);
        }
    }

    @Override
    public void onClickDegree(View view) {
        if (!isPickerShowing) {
            isPickerShowing = true;
            obtainPicker().showTab(Tab.WES_EDUCATION);
        }
    }

    @Override
    public void onClickSalary(View view) {
        if (!isPickerShowing) {
            isPickerShowing = true;
            // Interns get the daily salary tab, all others the monthly one; validation uses the
            // same split for its salary message.
            if (isIntern()) {
                obtainPicker().showTab(Tab.WES_DAILY_SALARY);
            } else {
                obtainPicker().showTab(Tab.WES_MONTH_SALARY);
            }
        }
    }

    @Override
    public void onClickWorkLocation() {
        if (job == null) {
            return;
        }

        // p is "1" when a business area was already returned by a location result, otherwise "2".
        EventTracker.obtain().action("job-position-click").param("p", businessArea == null ? "2" : "1").send();

        Intent intent = SelectWorkLocationConfirmActivity
                .newIntent(this, job, false);
        // Request code 4; the POI, address and business area come back in onActivityResult.
        ActivityNavigator.startActivityForResult(this, intent, 4);
    }

    @Override
    public void onClickJobDesc() {
        if (job == null) {
            return;
        }
        // Request code 5; the class name and index are passed along with the current description.
        SubPageTransferActivity.startForResult(
                this, PositionDescribeFragment.class,
                PositionDescribeFragment.createArgumentsWithCount(
                        job.responsibility, job.positionClassName, job.positionClassIndex),
                5
        );
    }

    @Override
    public void onClickInternRequire() {
        InternRequireDialog dialog = new InternRequireDialog(this);
        // The dialog result goes through applyWorkRequirement, which marks the draft modified and
        // tracks step 13.
        dialog.setInternRequireListener((month, days) -> applyWorkRequirement(month, days));
        dialog.setCounts(job.leastMonth, job.daysPerWeek);
        dialog.show();
    }

    private void applyWorkRequirement(int month, int days) {
        job.daysPerWeek = days;
        job.leastMonth = month;
        modified = true;
        refreshItems();
        trackStep(13);
    }

    @Override
    public void onClickPayForPerformance() {
        if (job == null) {
            return;
        }
        // Request code 6; the result replaces payForPerformance.
        SubPageTransferActivity.startForResult(
                this, PayPerformanceFragment.class,
                PayPerformanceFragment.createArguments(job.payForPerformance),
                6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data change nothing, not even the modified flag.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // Any accepted result marks the draft as edited, before the request code is checked.
        modified = true;
        if (requestCode == 1) {
            long reportPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
            String showName = data.getStringExtra(ExpectPositionOtherActivity.EXTRA_POSITION_NAME);
            LevelBean level1 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
            LevelBean level2 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
            LevelBean level3 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            String jobName = data.getStringExtra(ConfigKeys.dataString);
            // The name screen also returns its divider response, which replaces the stored one
            // before it is applied.
            positionDividerResponse = (PositionDividerResponse) data.getSerializableExtra("SERVER_ENTITY");
            applyPositionSelection(jobName, level1, level2, level3, reportPositionId, showName);
            // Applied after the name so that the server keywords and the hidden-class levels
            // overwrite the picker's values; this already refreshes the rows once, and the refresh
            // at the end runs again.
            applyDividerResponse(true);
        } else if (requestCode == 2) {
            long reportPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
            // A manual-input result does not set the class; it opens the three-level picker
            // instead.
            boolean isInputManually = data.getBooleanExtra(ConfigKeys.dataBoolean, false);
            LevelBean level1 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
            LevelBean level2 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
            LevelBean level3 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            applyLevelSelection(level1, level2, level3, reportPositionId, isInputManually);
        } else if (requestCode == 3) {
            job.skillRequire = data.getStringExtra(ConfigKeys.dataString);
            // Tracked after storing, with the new keywords split and joined.
            trackSkillChange(job.skillRequire);
        } else if (requestCode == 4) {
            ServerTranslatedPoiAddressBean serverPoi = (ServerTranslatedPoiAddressBean)
                    data.getSerializableExtra("POI_TRANSLATE_ADDRESS");
            // POI fields are copied only when present; area and areaDistrict both take poiArea.
            // The address, house number and vague flag below are read in every case.
            if (serverPoi != null) {
                job.province = serverPoi.poiProvince;
                job.city = serverPoi.poiCity;
                job.locationIndex = serverPoi.poiCityCode;
                job.latitude = serverPoi.poiLatitude;
                job.longitude = serverPoi.poiLongitude;
                job.officeStreet = serverPoi.poiStreet;
                job.poiTitle = serverPoi.poiTitle;
                job.areaDistrict = serverPoi.poiArea;
                job.area = serverPoi.poiArea;
                job.poiType = serverPoi.poiType;
            }
            job.workAddress = data.getStringExtra("com.mitera.LOCATION_ADDRESS");
            job.houseNumber = data.getStringExtra("com.mitera.LOCATION_HOUSE_NUMBER");
            job.addressVague = data.getBooleanExtra("com.mitera.LOCATION_ADDRESS_VAGUE", false);
            this.businessArea = (GetBusinessAreaResponse.JobAreaListBean) data.getSerializableExtra("com.mitera.LOCATION_BUSINESS_AREA");
            if (this.businessArea != null) {
                job.businessDistrict = this.businessArea.businessName;
            }

            EventTracker.obtain().action("boss-add-job")
                    .param("p", String.valueOf(3))
                    .param("p7", TextUtils.isEmpty(job.houseNumber) ? "0" : "1")
                    .param("p9", serverPoi != null ? serverPoi.poiType : "")
                    .param("p14", UserManager.isInternMode() ? "1" : "0")
                    .param("p15", this.businessArea != null && this.businessArea.index > 0 ? String.valueOf(this.businessArea.index) : "")
                    .send();

        } else if (requestCode == 5) {
            trackStep(9);
            job.responsibility = data.getStringExtra(ConfigKeys.dataString);
        } else if (requestCode == 6) {
            job.payForPerformance = data.getStringExtra(ConfigKeys.dataString);
            trackStep(12);
        }
        // One refresh covers every request code, including 3, 5 and 6, which store their values
        // without refreshing themselves.
        refreshItems();
    }

    private void requestPositionDivider(String jobName, long positionCode) {
        PositionDividerRequest request = new PositionDividerRequest(new ApiRequestCallback<PositionDividerResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<PositionDividerResponse> response) {
                // A null payload still reaches applyDividerResponse, which then only refreshes the
                // rows.
                positionDividerResponse = response.data;
                applyDividerResponse(false);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                // On failure the rows are still built, using the rules for an absent divider
                // response.
                refreshItems();
            }
        });
        request.jobName = jobName;
        request.positionCode = positionCode;
        HttpExecutor.execute(request);
    }

    /**
     * The title is always stored; the class, second-level code and reported id change only when
     * all three levels are present. A non-empty showName then replaces the title.
     */
    private void applyPositionSelection(String title, LevelBean level1, LevelBean level2, LevelBean level3, long reportPositionId, String showName) {
        job.positionName = title;
        if (level1 != null && level2 != null && level3 != null) {
            int secondIndex = LText.getInt(level2.code);
            // Keywords belong to a second-level category, so a change, such as from code 100 to
            // 200, clears them.
            if (secondIndex != job.secondCode) {
                job.skillRequire = "";
            }
            job.secondCode = secondIndex;
            job.positionClassName = level3.name;
            job.positionClassIndex = LText.getInt(level3.code);
            if (!TextUtils.isEmpty(showName)) {
                job.positionName = showName;
            }
            reportedPositionId = reportPositionId;
        }
    }

    private void applyLevelSelection(LevelBean level1, LevelBean level2, LevelBean level3, long reportPositionId, boolean isInputManually) {
        // Manual input opens the three-level picker and leaves the job untouched.
        if (isInputManually) {
            ThreeLevelPositionPickActivity.start(FirstJobCompletionActivity.this);
        } else {
            // A missing second level counts as code 0, so an existing non-zero second-level code
            // clears the keywords.
            int secondIndex = level2 == null ? 0 : LText.getInt(level2.code);
            if (secondIndex != job.secondCode) {
                job.skillRequire = "";
            }
            job.secondCode = secondIndex;
            if (level3 != null) {
                job.positionClassName = level3.name;
                job.positionClassIndex = LText.getInt(level3.code);
            }
            // Overwritten on every non-manual selection, including the server-driven one with id
            // 0.
            reportedPositionId = reportPositionId;
        }
    }

    private void refreshSubmitButton() {
        // The same checks as the complete buttons; the first failing message is logged while the
        // button is disabled.
        String error = validateJob();
        if (TextUtils.isEmpty(error)) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
            L.d("FirstJobCompletion", "发布职位 - " + error);
        }
    }

    private String validateJob() {
        if (isIntern()) {
            return validateInternJob();
        }
        return validateRegularJob();
    }

    /**
     * Checks run in a fixed order and return the first missing field. The location passes when
     * either coordinate is positive, e.g. latitude 0 and longitude 116 passes.
     */
    private String validateInternJob() {
        if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        } else if (positionCheck && job.positionClassIndex <= 0) {
            return "请选择职位类型";
        } else if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        } else if (job.degreeIndex <= 0) {
            return "请选择学历";
        } else if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请选择日薪范围";
        } else if (job.leastMonth <= 0 || job.daysPerWeek <= 0) {
            // Intern posts also need both a minimum month count and days per week above zero.
            return "选择实习要求";
        } else if (job.latitude <= 0 && job.longitude <= 0) {
            return "请选择工作地点";
        } else if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        } else if (skillCheck && TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }
        return null;
    }

    private String validateRegularJob() {
        if (job == null) {
            return "请完善职位发布的信息";
        } else if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        } else if (positionCheck && job.positionClassIndex <= 0) {
            return "请选择职位类型";
        } else if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        } else if (job.degreeIndex <= 0) {
            return "请选择学历";
        } else if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请填写薪资范围";
        } else if (job.locationIndex <= 0 || (job.latitude <= 0 && job.longitude <= 0)) {
            return "请选择工作地点";
        } else if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        } else if (skillCheck && TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }
        return null;
    }

    /**
     * Offered when the permission is denied; the positive button opens the system settings screen,
     * not the app's permission page, and no save happens from this dialog.
     */
    private void showLocationPermissionDialog() {
        DialogUtils dialogUtils = new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle("申请定位权限")
                .setDesc("发布职位需要使用您的位置信息。点击「去设置」以允许访问您的位置信息。")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        EventTracker.obtain().action("setting-gps-popup-click").send();
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }).build();
        // Showing and its tracking event are skipped while the activity is finishing.
        if (!isFinishing()) {
            EventTracker.obtain().action("setting-gps-popup").send();
            dialogUtils.show();
        }
    }

    /**
     * A new LocationService is created and started on every submit attempt.
     */
    private void locateThenSave() {
        requestLocation(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean success, LocationService.LocationBean locationBean) {
                onLocationResult(success, locationBean);
            }
        });
    }

    /**
     * The save proceeds whether or not a location was obtained; the fix is only logged.
     */
    private void onLocationResult(boolean s, LocationService.LocationBean bean) {
        if (s && bean != null) {
            L.i("lll", "%s", " s:" + s + "  :" + bean.toString());
        } else {
            L.i("lll", "%s", " s:" + s + "  location is null");
        }
        if (jobPresenter != null) {
            // The manager receives the job, the custom position id and the business area just
            // before the update request, so it uses their latest values.
            jobPresenter.setJob(job);
            jobPresenter.setCustomPositionId(reportedPositionId);
            jobPresenter.setJobAreaBean(businessArea);
            jobPresenter.requestJobUpdate();
        }
    }

    private void requestLocation(LocationService.LocationCallback listener) {
        LocationService service = new LocationService(this);
        service.setLocationListener(listener);
        service.start();
    }

    private void showEditLockDialog() {
        // The wording depends on positionCheck: with it, the class is also listed as fixed after
        // publishing.
        String desc = positionCheck ?
                "职位类型，职位名称和工作城市发布后不可修改，请您确保信息正确" :
                "职位名称和工作地城市发布后不可修改，请您确保信息正确";
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(desc)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        requestLocationPermission();
                    }
                }).setNegativeAction("不再提示", new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showDiscardPrompt = false;
                SP.get().putBoolean(ConfigKeys.spShowFirstTimeJobPostDialog, false);
                requestLocationPermission();
            }
        }).build().show();
    }

    private void requestLocationPermission() {
        new PermissionHelper(this).request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onRequestPermissionsResult(boolean granted, boolean neverAsked) {
                        // Any result other than granted, including a permanent denial, leads to
                        // the settings dialog; the neverAsked flag is not read.
                        if (granted) {
                            locateThenSave();
                        } else {
                            showLocationPermissionDialog();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through the discard check instead of closing
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Event p is 5 for a keyword change, with the keywords in p11 and the intern flag in p14.
     */
    public void trackSkillChange(String skillRequire) {
        EventTracker.obtain().action("boss-add-job")
                .param("p", String.valueOf(5))
                .param("p11", joinSkills(skillRequire))
                .param("p12", "4")
                .param("p14", isIntern() ? "1" : "0")
                .send();
    }

    /**
     * Each piece from StringUtils2.split is followed by a comma, so "a" and "b" give "a,b," with a
     * trailing comma; no pieces give "".
     */
    private String joinSkills(String skillRequire) {
        StringBuilder sb = new StringBuilder();
        for (String skill : StringUtils2.split(skillRequire)) {
            sb.append(skill);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Steps used on this screen: 9 description, 10 complete press, 11 picker complete, 12 pay for
     * performance, 13 intern requirements.
     */
    public void trackStep(int step) {
        EventTracker.obtain().action("boss-add-job")
                .param("p", String.valueOf(step))
                .param("p14", isIntern() ? "1" : "0")
                .send();
    }

    private void confirmExit() {
        // Without any accepted sub-screen result or picker/dialog edit the screen closes at once. Otherwise the user
        // must confirm discarding.
        if (modified) {
            new DialogUtils.DialogBuilder(this)
                    .setTitle(R.string.warm_prompt)
                    .setDesc("退出后，将废弃编辑内容 \n 是否确认退出？")
                    .setPositiveAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            ActivityNavigator.finishActivity((Context) FirstJobCompletionActivity.this);
                        }
                    }).setNegativeAction("取消").setDoubleButton().build().show();
        } else {
            ActivityNavigator.finishActivity((Context) this);
        }
    }

    /**
     * The only entry shown here; the param bean may be null, in which case initViews skips the
     * extra parameters.
     */
    public static void launch(Context context, JobExtraParamBean paramBean) {
        Intent intent = new Intent(context, FirstJobCompletionActivity.class);
        intent.putExtra(EXTRA_PARAMS_BEAN, paramBean);
        ActivityNavigator.startActivity(context, intent);
    }
}
