/*
 * Drives the screen where an employer fills in and publishes a new job posting, keeping a single
 * JobBean that pickers, sub-page results and server responses write into before the row list is
 * rebuilt from it. The editing rows come from buildItems, and which rows appear depends on whether
 * the job is an intern post and on the flags in the last PositionDividerResponse. Tapping a row
 * opens a picker, dialog or sub-page, and onActivityResult copies the answer back into job
 * according to its request code. Publishing runs validation, then a location permission check,
 * then a location fix, and only after that passes job, the custom position id and the business
 * area to JobPublishManager. A new job that has not been sent is stored as JSON in a per-user
 * preference store on back navigation and offered again the next time the screen opens.
 */
package com.mitera.bradelia.module.position;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.JobPublishManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InternRequireDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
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
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module.position.utils.JobSuggestFetcher;
import com.mitera.bradelia.module.register.BaseCompletionActivity;
import com.mitera.bradelia.module.register.boss.listener.JobModifyListener;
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
import com.mitera.bradelia.module.scan.YellowPageScanHelpActivity;
import com.mitera.bradelia.module.webview.SingleWebPageActivity;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.JobBeanCopier;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.jobpost.Tab;
import com.mitera.bradelia.views.wheelview.jobpost.WesPicker;
import com.mitera.bradelia.views.wheelview.jobpost.WesParams;
import com.mitera.bradelia.views.wheelview.jobpost.WheelSelectionListener;
import com.mitera.bradelia.camera.PermissionHelper;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;
import com.lordera.util.GsonUtils;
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
import net.bradelia.api.JobAddressAutoFillRequest;
import net.bradelia.api.JobAddressAutoFillResponse;
import net.bradelia.api.PositionDividerRequest;
import net.bradelia.api.PositionDividerResponse;
import net.bradelia.api.bean.PositionLevel1Bean;
import net.bradelia.api.bean.ServerBrandInfoBean;
import net.bradelia.api.bean.ServerJobAddressAutoFillBean;
import net.bradelia.api.bean.ServerTranslatedPoiAddressBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONObject;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 发布职位页面
 */
public class BossF3CreatePositionActivity2 extends BaseCompletionActivity<JobBean> implements BaseView, JobModifyListener {

    /**
     * Intent extra key under which start stores the JobExtraParamBean; initViews reads the bean
     * back with the same key.
     */
    private static final String paramsBeanKey = ConfigKeys.packageName + ".PARAMS_BEAN";

    private JobModifyAdapter adapter;
    private ZPUIRoundButton saveButton;

    /**
     * Publishing helper. It receives the brand id, the extra params, the business area and the
     * current job from several places on this screen, and requestLocation triggers the actual
     * update.
     */
    private JobPublishManager presenter;
    /**
     * The job being edited. It is replaced as a whole when the user chooses to continue a saved
     * draft.
     */
    private JobBean job;
    /**
     * Snapshot of job taken when the address auto-fill request completes. saveDraft compares job
     * against it so that an unedited form is not stored as a draft.
     */
    private JobBean originalJob;
    /**
     * Starts as true and is overwritten by the divider response's skillCheck. It decides whether
     * keywords are mandatory in validation and turns the wheel picker's campus mode on when it is
     * false.
     */
    private boolean skillRequired = true;
    /**
     * Position id returned by the name and class pickers. requestLocation passes it to the
     * presenter as the custom position id.
     */
    private long reportedPositionId;
    /**
     * Last server classification for the job name. While it is null, the type row is shown as soon
     * as a name exists; once it is set, the response's positionHide flag decides instead.
     */
    private PositionDividerResponse dividerResponse;
    /**
     * False until a divider response sets it from positionCheck. Only when it is true does
     * validation demand a position class index.
     */
    private boolean classRequired;
    /**
     * Business area, filled by the address auto-fill or by the work location result. Whether it is
     * null also decides the p value tracked when the location row is tapped.
     */
    private GetBusinessAreaResponse.JobAreaListBean businessArea;

    /**
     * Key of the single draft entry. The store it lives in is already scoped to the user.
     */
    private static final String draftSaveKey = ConfigKeys.packageName + ".save";
    /**
     * Created in initViews before showPostDialogs, because loadDraft reads from it straight away.
     */
    private PrefStore draftStore;
    /**
     * Builder created in showWheelPicker. updateWheelParams and getWheelPicker dereference it
     * directly, so they depend on prepareJob having run first.
     */
    private WesPicker.Builder wheelPicker;
    /**
     * Set when a wheel picker opens and cleared in the listener's onReset. While it is set, the
     * experience, degree and salary taps do nothing, so only one picker can be shown at a time.
     */
    private boolean pickerBusy;

    /**
     * Starts as an empty bean, so the job-count check in showPostDialogs reads zero jobs when
     * there is no logged-in boss.
     */
    private BossInfoBean bossInfo = new BossInfoBean();

    /**
     * Opens this screen, carrying the optional parameter bean as a Serializable extra.
     */
    public static void start(Context context, JobExtraParamBean paramBean) {
        Intent intent = new Intent(context, BossF3CreatePositionActivity2.class);
        intent.putExtra(paramsBeanKey, paramBean);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Loads the boss info and creates an empty job before super.onCreate, so job is non-null from
     * the start; several callbacks and the intern validator read it without checking for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            bossInfo = userBean.bossInfo;
        }
        job = new JobBean();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_boss_job_post2;
    }

    /**
     * Wires the title actions, header and footer, then the adapter and presenter, then the launch
     * parameters and brand. It creates draftStore before showPostDialogs because the draft dialog
     * reads from it.
     */
    @Override
    protected void initViews() {
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
                ActivityNavigator.navigateBack(BossF3CreatePositionActivity2.this);
            }
        });
        titleView.applyDefaultStyle();
        // The title action and the footer save button run the same flow: record step 10, validate,
        // and then either show the first validation message or start the location permission
        // check.
        titleView.setActionButton(R.string.string_post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackStep(10);
                String errorMsg = getValidationError();
                if (TextUtils.isEmpty(errorMsg)) {
                    checkLocationPermission();
                } else {
                    T.ss(errorMsg);
                }
            }
        });
        // Opens the help page for posting from a computer. The tracked p is "1" when the boss has
        // no jobs yet, for example when jobList is empty or the boss info is missing.
        findViewById(R.id.layoutPostOnPc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = UserManager.getLoginUser();
                int jobCnt = 0;
                if (userBean != null) {
                    BossInfoBean info = userBean.bossInfo;
                    if (info != null) {
                        jobCnt = LList.getCount(info.jobList);
                    }
                }
                EventTracker.obtain().action("post-job-web-tips").param("p", jobCnt == 0 ? "1" : "0").send();
                YellowPageScanHelpActivity.start(BossF3CreatePositionActivity2.this, "2");
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setNestedScrollingEnabled(false);
        // The header is inflated without a parent. Its text states that the name, type and city
        // cannot be changed after publishing.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_header_job_modify, null);
        if (headerView != null) {
            MTextView tvHeaderTitle = (MTextView) headerView.findViewById(R.id.tv_header_title);
            MTextView tvHeaderDesc = (MTextView) headerView.findViewById(R.id.tv_header_desc);
            tvHeaderTitle.setText("发布职位");
            tvHeaderDesc.setText("职位名称、职位类型和工作城市发布后不可修改");
        }
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_job_modify, null);
        if (footerView != null) {
            // The footer button is kept in a field so that refreshSubmitState can enable it or
            // disable it after each change.
            saveButton = (ZPUIRoundButton) footerView.findViewById(R.id.btn_save);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackStep(10);
                    String errorMsg = getValidationError();
                    if (TextUtils.isEmpty(errorMsg)) {
                        checkLocationPermission();
                    } else {
                        T.ss(errorMsg);
                    }
                }
            });
            MTextView tvProtocol = (MTextView) footerView.findViewById(R.id.tv_protocol);
            // A LinkMovementMethod is required for the ClickableSpan in the protocol text to
            // receive taps.
            tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            tvProtocol.setText(buildProtocolText());
        }
        adapter = new JobModifyAdapter(this);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);

        presenter = new JobPublishManager(this, this);

        // A missing bean leaves the presenter's default finish behaviour in place and adds no
        // extra params.
        JobExtraParamBean paramBean = (JobExtraParamBean) getIntent().getSerializableExtra(paramsBeanKey);
        if (paramBean != null) {
            // The presenter finishes the screen after a successful publish only when the bean's
            // from value is exactly "safe".
            presenter.setShouldFinishOnSuccess("safe".equals(paramBean.getFrom()));

            // zpParams is URL-decoded and parsed as a JSON object, and each top-level key is
            // copied into a string map through optString. For example, %7B%22a%22%3A1%7D decodes
            // to {"a":1} and yields a -> "1".
            if (!LText.empty(paramBean.zpParams)) {
                String text = paramBean.zpParams;
                Map<String, String> m = new HashMap<>();
                try {
                    JSONObject obj = new JSONObject(URLDecoder.decode(text, "UTF-8"));
                    Iterator<String> keyFilter = obj.keys();
                    if (keyFilter != null) {
                        while (keyFilter.hasNext()) {
                            String key = keyFilter.next();
                            String value = obj.optString(key);
                            m.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    // A decoding or parsing failure is only logged. Any keys read before the
                    // failure stay in the map, and the map is still handed to the presenter.
                    e.printStackTrace();
                }
                presenter.setExtraParams(m);
            }
        }

        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            // Only the boss's first brand is used. With no brand at all, a recommended brand is
            // requested from the server instead.
            BrandInfoBean brandInfoBean = LList.getElement(userBean.bossInfo.brandList, 0);
            if (brandInfoBean != null) {
                presenter.setBrandId(brandInfoBean.brandId);
            } else {
                // 无品牌时获取推荐品牌
                requestRecommendBrand();
            }
        }
        // The store name includes the user id, so each account keeps its own draft.
        draftStore = PrefStores.getStore(this, ConfigKeys.packageName + ".job_post_draft" + UserManager.getUid());
        showPostDialogs();
    }

    /**
     * Starts the address auto-fill in every case, then shows one of two dialogs. If the boss has
     * reached the maximum job count, a blocking notice appears; otherwise, if a saved draft
     * exists, the user is asked whether to resume it.
     */
    public void showPostDialogs() {
        requestAddressAutoFill();
        // The limit check uses >=. With a maximum of 20, a boss who already has 20 jobs gets the
        // notice, and its only button leaves the screen.
        if (LList.getCount(bossInfo.jobList) >= DataVersionManager.getInstance().getMaxJobCount()) {
            // 职位上限弹框
            DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this).setTitle(R.string.warm_prompt)
                    .setDesc("抱歉，当前您的职位总数已达上限，不可继续发布职位，请您删除部分职位再试").setDismissOnClick()
                    .setPositiveButton(R.string.string_see, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.navigateBack(BossF3CreatePositionActivity2.this);
                        }
                    });
            builder.build().show();
        } else {
            // 职位草稿弹框
            final JobBean draftBean = loadDraft();
            // No dialog appears when loadDraft returns null, which covers both a missing entry and
            // an empty one.
            if (draftBean != null) {

                EventTracker.obtain().action("job-draft-popup").send();
                DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(BossF3CreatePositionActivity2.this)
                        .setupDefaults().setTitle(R.string.warm_prompt).setDesc("检测到您有未发布的职位，是否继续上次的编辑？")
                        .setNegativeAction("重新发布", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Choosing to start over deletes the stored draft and leaves the
                                // current job unchanged.
                                EventTracker.obtain().action("job-draft-button").param("p", "2").send();
                                clearDraft();
                            }
                        }).setPositiveButton("继续编辑", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker.obtain().action("job-draft-button").param("p", "1").send();
                                // Resuming swaps in the draft and gives it to the presenter. If
                                // the draft has a name, its divider is requested again so the
                                // server flags are restored; otherwise only the rows are rebuilt.
                                job = draftBean;
                                presenter.setJob(job);
                                if (!LText.empty(job.positionName)) {
                                    requestPositionDivider(job.positionName, job.positionClassIndex);
                                } else {
                                    refreshAdapter();
                                }
                                // The draft is deleted once it has been restored, so it is offered
                                // only once.
                                clearDraft();
                            }
                        });
                builder.build().show();
            }
        }
    }

    /**
     * Returns the draft parsed by Gson, or null when nothing has been stored.
     */
    private JobBean loadDraft() {
        String content = draftStore.get(draftSaveKey);
        if (!TextUtils.isEmpty(content)) {
            return GsonUtils.getGson().fromJson(content, JobBean.class);
        }
        return null;
    }

    /**
     * Stores only new jobs. A job with a positive id is skipped, as is a job that still matches
     * the snapshot. If serialization throws, content stays null and any earlier draft is left as
     * it was.
     */
    public void saveDraft() {
        if (job.id > 0) {
            return;
        }
        if (isDraftUnchanged()) {
            return;
        }
        String content = null;
        try {
            content = GsonUtils.getGson().toJson(job);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(content)) {
            draftStore.put(draftSaveKey, content);
        }
    }

    /**
     * Equality is checked on the Gson JSON text of the two beans, so any field that differs from
     * the snapshot counts as an edit.
     */
    private boolean isDraftUnchanged() {
        String beforeJson = "";
        String afterJson = "";
        try {
            beforeJson = GsonUtils.getGson().toJson(job);
            afterJson = GsonUtils.getGson().toJson(originalJob);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.equals(beforeJson, afterJson);
    }

    private void clearDraft() {
        draftStore.remove(draftSaveKey);
    }

    /**
     * The span start of 11 is the length of the leading phrase. The end adds the 19-character
     * bracketed rule title, giving 30, so only the title is coloured and clickable.
     */
    private SpannableStringBuilder buildProtocolText() {
        String tips = "发布职位即表示同意遵守" + "《Example招聘职位信息发布规则》" + "，如违反规则将可能导致您的账号被锁定";
        int highlightEnd = ("发布职位即表示同意遵守" + "《Example招聘职位信息发布规则》").length();

        SpannableStringBuilder ssb = new SpannableStringBuilder(tips);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark)), 11, highlightEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Keeps the link in the app's dark green and removes the default underline.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(BossF3CreatePositionActivity2.this, R.color.app_green_dark));
            }

            // Clears the tap highlight on the TextView and then opens the posting rules page in
            // the in-app web view.
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(0);
                SingleWebPageActivity.show(AppConfig2.URL_JOB_POST_RULE);
            }
        }, 11, highlightEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /// 品牌获取及回填
    private void requestRecommendBrand() {
        // Shows a progress dialog while the request runs. The first recommended brand is converted
        // and its id is given to the presenter; an empty list leaves the brand unset, and a
        // failure only shows its reason.
        GetRecommendBrandRequest request = new GetRecommendBrandRequest(new ApiRequestCallback<GetRecommendBrandResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("获取品牌中");
            }

            @Override
            public void onSuccess(HttpResponse2<GetRecommendBrandResponse> response) {
                if (response.data != null) {
                    ServerBrandInfoBean brandInfoBean = LList.getElement(response.data.brandList, 0);
                    if (brandInfoBean != null) {
                        BrandInfoBean brandInfo = BrandInfoBean.transfer(brandInfoBean);
                        presenter.setBrandId(brandInfo.brandId);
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
        });
        HttpExecutor.execute(request);
    }

    /**
     * Called by the base class with its bean, but it works on the job field. It requests the
     * divider when a name exists, otherwise it rebuilds the rows, then it creates the wheel picker
     * builder. Returning true reports that preparation succeeded.
     */
    @Override
    protected boolean prepareJob(JobBean jobBean) {
        if (!LText.empty(job.positionName)) {
            requestPositionDivider(job.positionName, job.positionClassIndex);
        } else {
            refreshAdapter();
        }
        showWheelPicker();
        return true;
    }

    /**
     * Requests the boss's default job address. On success it copies the address into job and into
     * businessArea; a failure is silent.
     */
    private void requestAddressAutoFill() {
        JobAddressAutoFillRequest request = new JobAddressAutoFillRequest(new ApiRequestCallback<JobAddressAutoFillResponse>() {
            @Override
            public void onSuccess(HttpResponse2<JobAddressAutoFillResponse> response) {
                JobAddressAutoFillResponse autoFillResponse = response.data;
                if (autoFillResponse != null && autoFillResponse.jobPoi != null) {
                    ServerJobAddressAutoFillBean autoFillBean = autoFillResponse.jobPoi;
                    // Both area and areaDistrict take the same area value, and locationName takes
                    // the city.
                    job.workAddress = autoFillBean.address;
                    job.longitude = autoFillBean.longitude;
                    job.latitude = autoFillBean.latitude;
                    job.province = autoFillBean.province;
                    job.area = autoFillBean.area;
                    job.city = autoFillBean.city;
                    job.areaDistrict = autoFillBean.area;
                    job.poiTitle = autoFillBean.poiTitle;
                    job.locationName = autoFillBean.city;
                    // 自动填写的地址信息
                    job.houseNumber = autoFillBean.jobRoomInfo;
                    job.officeStreet = autoFillBean.jobLocationInfo;
                    job.areaCode = autoFillBean.jobAreaCode;
                    job.businessDistrict = autoFillBean.businessName;
                    refreshAdapter();

                    // 商圈
                    if (businessArea == null) {
                        // The business area is reused when it already exists, so its fields are
                        // overwritten rather than replaced.
                        businessArea = new GetBusinessAreaResponse.JobAreaListBean();
                    }
                    businessArea.adCode = autoFillBean.adCode;
                    businessArea.cityCode = autoFillBean.cityCode;
                    businessArea.cityName = autoFillBean.cityName;
                    businessArea.district = autoFillBean.district;
                    businessArea.businessName = autoFillBean.businessName;
                    businessArea.jobAreaShowType = autoFillBean.jobAreaShowType;
                    presenter.setJobAreaBean(businessArea);
                }
            }

            @Override
            public void onComplete() {
                // The snapshot is taken here, after any auto-filled address has been written into
                // job, so saveDraft does not treat auto-filled values as edits by the user.
                presenter.setJob(job);
                originalJob = JobBeanCopier.copy(job);
            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        HttpExecutor.execute(request);
    }

    /**
     * Every change path ends here. It rebuilds all rows from job and then re-evaluates the save
     * button.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setNewData(buildItems());
        }
        refreshSubmitState();
    }

    /**
     * A job is treated as an intern post exactly when jobType is 4.
     */
    private boolean isIntern() {
        return job != null && job.jobType == 4;
    }

    /**
     * Chooses the intern row set or the full-time row set, based on the current jobType.
     */
    private List<JobCompleteBaseBean> buildItems() {
        if (isIntern()) {
            return buildInternItems();
        }
        return buildFullTimeItems();
    }

    /**
     * Intern rows replace the pay-for-performance row with an internship requirements row that
     * holds leastMonth and daysPerWeek.
     */
    private List<JobCompleteBaseBean> buildInternItems() {
        List<JobCompleteBaseBean> items = new ArrayList<>();
        // 职位名称
        items.add(new JobNameCompleteBean(job.positionName));
        // 职位类型
        if (dividerResponse == null) {
            // Without a divider response, the type row appears only once a name has been entered.
            // With a response, the row is hidden when positionHide is set, because the class is
            // then filled in from the server.
            if (!LText.empty(job.positionName)) {
                items.add(new JobClassCompleteBean(job.positionClassName));
            }
        } else {
            if (!dividerResponse.positionHide) {
                items.add(new JobClassCompleteBean(job.positionClassName));
            }
        }
        // 经验、学历、薪资
        items.add(new JobExpDegreeSalaryCompleteBean(job));
        // 实习要求
        items.add(new InternRequireBean(job.leastMonth, job.daysPerWeek));
        // 职位描述
        items.add(new JobDescCompleteBean(job.responsibility));
        // 职位关键词
        if (!LText.empty(job.positionName)) {
            // The keyword row stays hidden until a job name exists.
            items.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        // 工作地点
        items.add(new JobWorkLocationCompleteBean(job.workAddress));
        return items;
    }

    /**
     * Full-time rows: name, optional type, experience, degree and salary, optional pay for
     * performance, description, keywords once a name exists, and location.
     */
    private List<JobCompleteBaseBean> buildFullTimeItems() {
        List<JobCompleteBaseBean> items = new ArrayList<>();
        // 职位名称
        items.add(new JobNameCompleteBean(job.positionName));
        // 职位类型
        if (dividerResponse == null) {
            if (!LText.empty(job.positionName)) {
                items.add(new JobClassCompleteBean(job.positionClassName));
            }
        } else {
            if (!dividerResponse.positionHide) {
                items.add(new JobClassCompleteBean(job.positionClassName));
            }
        }
        // 经验、学历、薪资
        items.add(new JobExpDegreeSalaryCompleteBean(job));
        // The pay-for-performance row is shown only when the job itself reports that it applies.
        if (job.checkShowPayForPerformance()) {
            items.add(new PayForPerformanceBean(job.payForPerformance));
        }
        // 职位描述
        items.add(new JobDescCompleteBean(job.responsibility));
        // 职位关键词
        if (!LText.empty(job.positionName)) {
            items.add(new JobKeyWordCompleteBean(job.skillRequire));
        }
        // 工作地点
        items.add(new JobWorkLocationCompleteBean(job.workAddress));
        return items;
    }

    /**
     * Applies the last divider response to job and to the validation flags, then rebuilds the
     * rows. With a null response, only the rebuild happens and the earlier flags stay as they
     * were.
     */
    private void applyDivider(boolean updateClassPicker) {
        if (dividerResponse != null) {
            classRequired = dividerResponse.positionCheck;
            skillRequired = dividerResponse.skillCheck;
            // Keywords suggested by the server replace the current ones only when the suggestion
            // is not empty.
            if (!LText.empty(dividerResponse.skillRequire)) {
                job.skillRequire = dividerResponse.skillRequire;
            }
            // True only when a new name has come back from the name editor, so the intern switch
            // below does not run again when a draft or an existing name is reloaded.
            if (updateClassPicker) {
                job.denyChangeIntern = dividerResponse.clickDenyListener;
                // When the server marks the name as practice, a non-intern job becomes jobType 4
                // with experience 108 and the name 在校生, and leastMonth and both salaries are reset
                // to 0 so that earlier full-time values cannot pass validation.
                if (job.jobType != 4 && dividerResponse.practice) {
                    job.jobType = 4;
                    job.experienceIndex = 108;
                    job.experienceName = "在校生";
                    job.leastMonth = 0;
                    job.lowSalary = 0;
                    job.highSalary = 0;
                }
            }
            // When the server hides the type choice, it also supplies the class. Missing levels
            // stay as empty LevelBeans before they are applied.
            if (dividerResponse.positionHide && dividerResponse.position != null) {
                LevelBean positionFirst = new LevelBean();
                PositionLevel1Bean positionL1 = dividerResponse.position.positionL1;
                if (positionL1 != null) {
                    positionFirst.name = positionL1.name;
                    positionFirst.code = positionL1.code;
                }
                LevelBean positionSecond = new LevelBean();
                PositionLevel1Bean positionL2 = dividerResponse.position.positionL2;
                if (positionL2 != null) {
                    positionSecond.name = positionL2.name;
                    positionSecond.code = positionL2.code;
                }
                LevelBean positionThrid = new LevelBean();
                PositionLevel1Bean positionL3 = dividerResponse.position.positionL3;
                if (positionL3 != null) {
                    positionThrid.name = positionL3.name;
                    positionThrid.code = positionL3.code;
                }
                // Applied with id 0 and without opening the picker. If the second level differs
                // from job.secondCode, the keywords are cleared.
                applyPositionLevels(positionFirst, positionSecond, positionThrid, 0L, false);
            }
        }
        refreshAdapter();
    }

    @Override
    public void onClickJobName() {
        if (job == null) {
            return;
        }

        EventTracker.obtain().action("choose-job-title").param("p4", "2").send();
        Intent i = new Intent(this, BossJobNameEditActivity.class);
        i.putExtra(ConfigKeys.dataString, job.positionName);
        i.putExtra(ConfigKeys.dataBoolean, isIntern());
        ActivityNavigator.startForResult(BossF3CreatePositionActivity2.this, i, 1);
    }

    @Override
    public void onClickJobType() {
        if (job == null) {
            return;
        }

        String positionName = TextUtils.isEmpty(job.positionName) ? "" : job.positionName;
        new JobSuggestFetcher(this).fetchJobClassSuggest(positionName, suggestBeanList -> openJobClassPicker(suggestBeanList));
    }

    /**
     * With no suggestions, it opens the three-level class picker directly. Otherwise it opens the
     * suggestion list under request code 2. The tracked p records which of the two paths was
     * taken.
     */
    private void openJobClassPicker(List suggestBeanList) {
        EventTracker.obtain().action("choose-job-position").param("p", LList.isEmpty(suggestBeanList) ? "0" : "1").param("p4", "2").send();
        if (LList.isEmpty(suggestBeanList)) {
            ThreeLevelPositionPickActivity.start(BossF3CreatePositionActivity2.this);
        } else {
            Intent intent = new Intent(this, BossJobClassSelectActivity.class);
            intent.putExtra(ConfigKeys.dataEntity, (Serializable) suggestBeanList);
            ActivityNavigator.startForResult(this, intent, 2);
        }
    }

    @Override
    public void onClickKeyWord() {
        if (job == null) {
            return;
        }

        if (TextUtils.isEmpty(job.positionClassName)) {
            T.ss("请先选择职位类型");
            return;
        }
        // The description is passed to the keyword page only while no keywords exist yet;
        // otherwise an empty string is passed in its place.
        if (LText.empty(job.skillRequire)) {
            SubPageTransferActivity.startForResult(this, PositionSKillFragment.class,
                    PositionSKillFragment.createArguments(job.positionClassIndex, job.skillRequire, job.responsibility, job.id, 4),
                    3);
        } else {
            SubPageTransferActivity.startForResult(this, PositionSKillFragment.class,
                    PositionSKillFragment.createArguments(job.positionClassIndex, job.skillRequire, "", job.id, 4),
                    3);
        }
    }

    /**
     * Builds the listener that writes wheel selections back into job and then seeds the builder
     * with the current values.
     */
    private void showWheelPicker() {
        if (job == null) {
            return;
        }
        wheelPicker = WesPicker.builder(BossF3CreatePositionActivity2.this).setListener(new WheelSelectionListener() {
            @Override
            public void onLevelChanged(LevelBean eduLevel) {
                // The range check runs before the new level is stored, so step 11 reflects the
                // values as they were before this pick.
                if (isSalaryRangeValid()) {
                    trackStep(11);
                }
                job.degreeIndex = LText.getInt(eduLevel.code);
                job.degreeName = eduLevel.name;
                refreshAdapter();
            }

            @Override
            public void onLevelSelected(LevelBean workLevel) {
                if (isSalaryRangeValid()) {
                    trackStep(11);
                }
                job.experienceIndex = LText.getInt(workLevel.code);
                job.experienceName = workLevel.name;
                // Choosing experience 108 on a non-intern job switches it to intern (jobType 4),
                // which changes the row set and the validator on the next rebuild.
                if (job.jobType != 4 && job.experienceIndex == 108) {
                    job.jobType = 4;
                }
                refreshAdapter();
            }

            @Override
            public void onRangeSelected(int lowSalary, int highSalary, int salaryMonthCount) {
                job.lowSalary = lowSalary;
                job.highSalary = highSalary;
                job.salaryMonthCount = salaryMonthCount;
                if (isSalaryRangeValid()) {
                    trackStep(11);
                }
                refreshAdapter();
            }

            // Requires an experience, a degree and a positive low salary strictly below the high
            // salary. For example, 8 and 12 pass, while 12 and 12 fail.
            private boolean isSalaryRangeValid() {
                return job.experienceIndex > 0 && job.degreeIndex > 0 && job.lowSalary > 0 && job.lowSalary < job.highSalary;
            }

            @Override
            public void onReset() {
                pickerBusy = false;
            }
        });
        updateWheelParams();
    }

    /**
     * Copies the current job values into the builder. Experience is passed only when both its name
     * and its index are set, and degree only when its name is set; otherwise null is passed and
     * the picker starts without a selection.
     */
    private void updateWheelParams() {
        if (job == null) {
            return;
        }
        LevelBean workLevel = null;
        if (!LText.empty(job.experienceName) && job.experienceIndex != 0) {
            workLevel = new LevelBean();
            workLevel.name = job.experienceName;
            workLevel.code = job.experienceIndex;
        }
        LevelBean eduLevel = null;
        if (!TextUtils.isEmpty(job.degreeName)) {
            eduLevel = new LevelBean();
            eduLevel.name = job.degreeName;
            eduLevel.code = job.degreeIndex;
        }
        int lowSalary = job.lowSalary;
        int highSalary = job.highSalary;
        wheelPicker.setParams(WesParams._new()
                .workExp(workLevel)
                .eduExp(eduLevel)
                .setIntern(isIntern())
                .setDenyChangeIntern(job.denyChangeIntern)
                .salary(lowSalary, highSalary, job.salaryMonthCount)
        );
    }

    /**
     * Refreshes the parameters from job and builds a new picker on each tap. Campus mode is on
     * exactly when keywords are not required.
     */
    private WesPicker getWheelPicker() {
        updateWheelParams();
        WesPicker picker = wheelPicker.build();
        picker.setCampusMode(!skillRequired);
        return picker;
    }

    @Override
    public void onClickExp(View view) {
        if (!pickerBusy) {
            pickerBusy = true;
            getWheelPicker().showTab(Tab.WES_WORK);
        }
    }

    @Override
    public void onClickDegree(View view) {
        if (!pickerBusy) {
            pickerBusy = true;
            getWheelPicker().showTab(Tab.WES_EDUCATION);
        }
    }

    @Override
    public void onClickSalary(View view) {
        if (!pickerBusy) {
            pickerBusy = true;
            WesPicker picker = getWheelPicker();
            if (picker.isInternWorkExp() || isIntern()) {
                picker.showTab(Tab.WES_DAILY_SALARY);
            } else {
                picker.showTab(Tab.WES_MONTH_SALARY);
            }
        }
    }

    @Override
    public void onClickWorkLocation() {
        if (job == null) {
            return;
        }

        EventTracker.obtain().action("job-position-click").param("p", businessArea == null ? "2" : "1").send();
        Intent intent = SelectWorkLocationConfirmActivity.newIntent(this, job, false);
        ActivityNavigator.startForResult(this, intent, 4);
    }

    @Override
    public void onClickJobDesc() {
        if (job == null) {
            return;
        }
        SubPageTransferActivity.startForResult(this, PositionDescribeFragment.class, PositionDescribeFragment.createArguments(job.responsibility), 5);
    }

    @Override
    public void onClickInternRequire() {
        InternRequireDialog dialog = new InternRequireDialog(this);
        dialog.setInternRequireListener((leastMonth, daysPerWeek) -> {
            job.daysPerWeek = daysPerWeek;
            job.leastMonth = leastMonth;
            refreshAdapter();
            // 填写实习要求事件
            trackStep(13);
        });
        dialog.setCounts(job.leastMonth, job.daysPerWeek);
        dialog.show();
    }

    @Override
    public void onClickPayForPerformance() {
        if (job == null) {
            return;
        }
        SubPageTransferActivity.startForResult(this, PayPerformanceFragment.class, PayPerformanceFragment.createArguments(job.payForPerformance), 6);
    }

    /**
     * Ignores cancelled results and results without data, then dispatches on request code. Every
     * handled code falls through to a single row rebuild at the end, except 1300.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Code 1300 is handed straight to the presenter, and the rows are not rebuilt.
        if (requestCode == 1300) {
            if (presenter != null) {
                presenter.onActivityResult(requestCode, data);
            }
            return;
        }
        // Name editor result: the name, the three levels, the reported id and the server's divider
        // response. The levels are applied first, then the divider with the intern switch allowed.
        if (requestCode == 1) {
            long positionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0L);
            String positionName = data.getStringExtra(ExpectPositionOtherActivity.EXTRA_POSITION_NAME);
            LevelBean positionFirst = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
            LevelBean positionSecond = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
            LevelBean positionThird = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            String jobName = data.getStringExtra(ConfigKeys.dataString);
            // The divider extra can be missing. dividerResponse then becomes null, and the type
            // row goes back to showing whenever a name exists.
            dividerResponse = (PositionDividerResponse) data.getSerializableExtra("SERVER_ENTITY");
            applyPickedPosition(jobName, positionFirst, positionSecond, positionThird, positionId, positionName);
            applyDivider(true);
        } else if (requestCode == 2) {
            long positionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0L);
            boolean byInput = data.getBooleanExtra(ConfigKeys.dataBoolean, false);
            LevelBean positionFirst = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM");
            LevelBean positionSecond = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
            LevelBean positionThird = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            applyPositionLevels(positionFirst, positionSecond, positionThird, positionId, byInput);
        } else if (requestCode == 3) {
            job.skillRequire = data.getStringExtra(ConfigKeys.dataString);
            joinSkillWords(job.skillRequire);
        } else if (requestCode == 4) {
            ServerTranslatedPoiAddressBean poi = (ServerTranslatedPoiAddressBean) data.getSerializableExtra("POI_TRANSLATE_ADDRESS");
            if (poi != null) {
                job.province = poi.poiProvince;
                job.city = poi.poiCity;
                job.latitude = poi.poiLatitude;
                job.longitude = poi.poiLongitude;
                job.officeStreet = poi.poiStreet;
                job.poiTitle = poi.poiTitle;
                job.areaDistrict = poi.poiArea;
                job.area = poi.poiArea;
                job.poiType = poi.poiType;
            }
            job.workAddress = data.getStringExtra("com.mitera.LOCATION_ADDRESS");
            job.houseNumber = data.getStringExtra("com.mitera.LOCATION_HOUSE_NUMBER");
            job.addressVague = data.getBooleanExtra("com.mitera.LOCATION_ADDRESS_VAGUE", false);
            if (data.getSerializableExtra("com.mitera.LOCATION_BUSINESS_AREA") != null) {
                // The business area is replaced only when the result carries one, so an earlier
                // area survives a result without it.
                businessArea = (GetBusinessAreaResponse.JobAreaListBean) data.getSerializableExtra("com.mitera.LOCATION_BUSINESS_AREA");
                job.businessDistrict = businessArea.businessName;
            }

            // Location tracking: p7 records whether a house number was given, and p15 records the
            // business area index only when that index is positive.
            EventTracker
                    .obtain()
                    .action("boss-add-job")
                    .param("p", String.valueOf(3))
                    .param("p7", TextUtils.isEmpty(job.houseNumber) ? "0" : "1")
                    .param("p9", poi != null ? poi.poiType : "")
                    .param("p14", UserManager.isCertified() ? "1" : "0")
                    .param("p15", businessArea == null || businessArea.index <= 0 ? "" : String.valueOf(businessArea.index))
                    .send();
        } else if (requestCode == 5) {
            // The description result records step 9 before it is stored.
            trackStep(9);
            job.responsibility = data.getStringExtra(ConfigKeys.dataString);
        } else if (requestCode == 6) {
            // The pay-for-performance text is stored, then step 12 is recorded.
            job.payForPerformance = data.getStringExtra(ConfigKeys.dataString);
            trackStep(12);
        }
        refreshAdapter();
    }

    /**
     * Asks the server to classify a name and class code, with a progress dialog shown. The result
     * is applied without the intern switch, since this path is used for reloaded names.
     */
    private void requestPositionDivider(String jobName, long posCode) {
        PositionDividerRequest request = new PositionDividerRequest(new ApiRequestCallback<PositionDividerResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<PositionDividerResponse> response) {
                dividerResponse = response.data;
                applyDivider(false);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobName = jobName;
        request.positionCode = posCode;
        HttpExecutor.execute(request);
    }

    /**
     * Always takes the new name. Class fields and the reported id change only when all three
     * levels are present. The returned positionName, when not empty, overrides the edited name.
     */
    private void applyPickedPosition(String jobName, LevelBean positionFirst, LevelBean positionSecond, LevelBean positionThrid, long reportedPositionIdBitName, String positionName) {
        job.positionName = jobName;
        if (positionFirst != null && positionSecond != null && positionThrid != null) {
            // A change of second-level code clears the keywords, because they belong to the old
            // class. For example, a secondCode going from 100 to 200 empties skillRequire.
            int newSecondCode = LText.getInt(positionSecond.code);
            if (newSecondCode != job.secondCode) {
                job.skillRequire = "";
            }
            job.secondCode = newSecondCode;
            job.positionClassName = positionThrid.name;
            job.positionClassIndex = LText.getInt(positionThrid.code);
            if (!TextUtils.isEmpty(positionName)) {
                job.positionName = positionName;
            }

            reportedPositionId = reportedPositionIdBitName;
        }
    }

    /**
     * Either opens the three-level picker, when the class was typed in, or applies the picked
     * levels. A missing second level counts as code 0, and a missing third level leaves the class
     * fields as they were.
     */
    private void applyPositionLevels(LevelBean positionFirst, LevelBean positionSecond, LevelBean positionThrid, long reportedPositionId, boolean navigatePositionPicker) {
        if (navigatePositionPicker) {
            ThreeLevelPositionPickActivity.start(BossF3CreatePositionActivity2.this);
        } else {
            int newSecondCode = positionSecond == null ? 0 : LText.getInt(positionSecond.code);
            if (newSecondCode != job.secondCode) {
                job.skillRequire = "";
            }
            job.secondCode = newSecondCode;
            if (positionThrid != null) {
                job.positionClassName = positionThrid.name;
                job.positionClassIndex = LText.getInt(positionThrid.code);
            }
            this.reportedPositionId = reportedPositionId;
        }
    }

    /**
     * The button is enabled only when validation returns no message. Otherwise the message is
     * logged for debugging.
     */
    private void refreshSubmitState() {
        String msg = getValidationError();
        if (TextUtils.isEmpty(msg)) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
            L.d("FirstJobCompletion", "发布职位 - " + msg);
        }
    }

    /**
     * Intern validation in a fixed order, returning the first message that applies. Compared with
     * full-time, the salary message refers to a daily range and the internship requirements are
     * checked as well.
     */
    private String getInternError() {
        if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        }
        if (classRequired && job.positionClassIndex <= 0) {
            return "请选择职位类型";
        }
        if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        }
        if (job.degreeIndex <= 0) {
            return "请选择学历";
        }
        // The low salary must be positive and strictly below the high salary. For example, 100 and
        // 150 pass, while 150 and 150 fail.
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请选择日薪范围";
        }
        // Both internship counts must be positive.
        if (job.leastMonth <= 0 || job.daysPerWeek <= 0) {
            return "选择实习要求";
        }
        // The location fails only when both coordinates are zero or below. For example, a latitude
        // of 31.2 with a longitude of 0 passes.
        if (job.latitude <= 0 && job.longitude <= 0) {
            return "请选择工作地点";
        }
        if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        }
        // Keywords are enforced only when the divider response has not turned skillRequired off.
        if (skillRequired && TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }
        return null;
    }

    /**
     * Returns null when job is ready to publish, otherwise the user-facing message for the first
     * field that is missing.
     */
    private String getValidationError() {
        if (isIntern()) {
            return getInternError();
        }
        return getFullTimeError();
    }

    /**
     * Full-time checks in order: name, class when required, experience, degree, salary range,
     * location, description, then keywords when required.
     */
    private String getFullTimeError() {
        if (job == null) {
            return "请完善职位发布的信息";
        }
        if (TextUtils.isEmpty(job.positionName)) {
            return "请填写职位名称";
        }
        if (classRequired && job.positionClassIndex <= 0) {
            return "请选择职位类型";
        }
        if (job.experienceIndex <= 0) {
            return "请选择经验要求";
        }
        if (job.degreeIndex <= 0) {
            return "请选择学历";
        }
        if (job.lowSalary <= 0 || job.lowSalary >= job.highSalary) {
            return "请填写薪资范围";
        }
        if (job.latitude <= 0 && job.longitude <= 0) {
            return "请选择工作地点";
        }
        if (TextUtils.isEmpty(job.responsibility)) {
            return "请填写职位描述";
        }
        if (skillRequired && TextUtils.isEmpty(job.skillRequire)) {
            return "请您填写职位关键词";
        }
        return null;
    }

    /**
     * Offers a shortcut to the general system settings screen. The dialog is shown, and its
     * display tracked, only while the activity is not finishing.
     */
    private void showLocationPermissionDialog() {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this).setupDefaults().setTitle("申请定位权限")
                .setDesc("发布职位需要使用您的位置信息。点击「去设置」以允许访问您的位置信息。")
                .setNegativeButton(R.string.string_cancel).setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("setting-gps-popup-click").send();
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                });
        DialogUtils dialog = builder.build();
        if (!isFinishing()) {
            EventTracker.obtain().action("setting-gps-popup").send();
            dialog.show();
        }
    }

    /**
     * The publish goes ahead whether or not a location fix was obtained. The latest job, id and
     * business area are pushed to the presenter immediately before requestJobUpdate.
     */
    private void requestLocation() {
        startLocation((s, location) -> {
            if (s && location != null) {
                L.i("lll", "%s", " s:" + s + "  :" + location.toString());
            } else {
                L.i("lll", "%s", " s:" + s + "  location is null");
            }
            if (presenter != null) {
                presenter.setJob(job);
                presenter.setCustomPositionId(reportedPositionId);
                presenter.setJobAreaBean(businessArea);
                presenter.requestJobUpdate();
            }
        });
    }

    /**
     * A new LocationService is created for each publish attempt, and its result goes to the given
     * callback.
     */
    private void startLocation(LocationService.LocationCallback callback) {
        LocationService service = new LocationService(this);
        service.setCallback(callback);
        service.start();
    }

    /**
     * Requests fine location. When it is granted, publishing continues; otherwise the settings
     * dialog is shown. The rationale flag is not used.
     */
    private void checkLocationPermission() {
        PermissionHelper helper = new PermissionHelper(this);
        helper.request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean granted, boolean shouldShowRequestPermissionRationale) {
                if (granted) {
                    requestLocation();
                } else {
                    showLocationPermissionDialog();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraft();
            ActivityNavigator.navigateBack(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tracks the saved keywords as step 5, together with the intern flag.
     */
    public void joinSkillWords(String skillWords) {
        // 职位关键词埋点，p11 为逗号拼接的关键词
        EventTracker.obtain().action("boss-add-job")
                .param("p", String.valueOf(5))
                .param("p11", joinWithComma(skillWords))
                .param("p12", "4")
                .param("p14", isIntern() ? "1" : "0")
                .send();
    }

    /**
     * Every element is followed by a comma, including the last one. If the split yields Java and
     * SQL, the result is "Java,SQL,".
     */
    private String joinWithComma(String skills) {
        StringBuilder sb = new StringBuilder();
        for (String skill : StringUtils2.split(skills)) {
            sb.append(skill).append(",");
        }
        return sb.toString();
    }

    /**
     * Sends a boss-add-job event for the given step, such as 10 on a submit tap or 11 when the
     * salary range becomes complete, with p14 set to "1" for intern posts.
     */
    public void trackStep(int p) {
        EventTracker.obtain().action("boss-add-job")
                .param("p", String.valueOf(p))
                .param("p14", isIntern() ? "1" : "0")
                .send();
    }

}
