/*
 * Builds one job-intent entry (position, industries, work city and salary) in a JobIntentBean and
 * submits it to the server. onCreate reads the launch intent, wires four ItemView rows and the
 * save button, then fills the rows from the bean and may start locating the city. Each row opens a
 * picker, and the picked value comes back through onActivityResult by request code or through the
 * salary wheel callback; it updates both the bean and the row text and sets dataChanged so leaving
 * asks for confirmation. Save validates the rows, posts the fields as a string map, merges the
 * returned intent into the cached list on the worker thread, then returns RESULT_OK and closes.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.JobIntentCache;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.MultiIndustryChooserActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.JobIntentSearchMatchView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.SalaryWheelView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;
import com.lordera.util.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekUpdateExpectPositionRequest;
import net.bradelia.api.GeekUpdateExpectPositionResponse;
import net.bradelia.api.bean.ServerShareTextBean;
import net.bradelia.base.ApiRequestCallback;

public class F3JobIntentCreateActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds every edited value. readIntent replaces it with the bean passed under
     * ConfigKeys.dataEntity, or a fresh one when that extra is absent, so it is non-null once
     * onCreate has run.
     */
    private JobIntentBean jobIntent = new JobIntentBean();
    private UserBean userBean;
    /**
     * Static, so it is shared by all instances: true from onCreate until onDestroy of whichever
     * instance finishes last.
     */
    public static boolean isAlive = false;
    /**
     * Set by any RESULT_OK result in onActivityResult; confirmExit reads it to decide whether to
     * ask before leaving.
     */
    private boolean dataChanged = false;
    /**
     * Entrance code read from FROM_SOURCE_TYPE and sent as "entrance" on save; 0 when the launcher
     * did not set it, as with launch.
     */
    private int fromSourceType;

    private ItemView positionItem;
    private ItemView industryItem;
    private ItemView workCityItem;
    private ItemView salaryItem;


    /**
     * Each launcher puts the source under ConfigKeys.dataInt and true under
     * ConfigKeys.dataBoolean; none sets ConfigKeys.dataEntity, so these paths start from an empty
     * bean.
     */
    public static void launch(Activity activity, int source) {
        Intent intent = new Intent(activity, F3JobIntentCreateActivity.class);
        intent.putExtra(ConfigKeys.dataInt, source);
        intent.putExtra(ConfigKeys.dataBoolean, true);
        ActivityNavigator.startActivity(activity, intent);
    }

    /**
     * Uses request code 1000 so the caller receives the RESULT_OK set after a successful save;
     * showJobIntentList true makes onCreate open the position picker at once.
     */
    public static void launchForResult(Activity activity, int source, int from, boolean showJobIntentList) {
        Intent intent = new Intent(activity, F3JobIntentCreateActivity.class);
        intent.putExtra(ConfigKeys.dataInt, source);
        intent.putExtra(ConfigKeys.dataBoolean, true);
        intent.putExtra("FROM_SOURCE_TYPE", from);
        intent.putExtra("BUNDLE_SHOW_JOB_INTENT", showJobIntentList);
        ActivityNavigator.startActivityForResult(activity, intent, 1000);
    }

    /**
     * Same extras as launchForResult but started without a result and without
     * BUNDLE_SHOW_JOB_INTENT, so the position picker is not opened automatically.
     */
    public static void launchWithSource(Activity activity, int source, int from) {
        Intent intent = new Intent(activity, F3JobIntentCreateActivity.class);
        intent.putExtra(ConfigKeys.dataInt, source);
        intent.putExtra("FROM_SOURCE_TYPE", from);
        intent.putExtra(ConfigKeys.dataBoolean, true);
        ActivityNavigator.startActivity(activity, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_intent2);
        isAlive = true;
        // readIntent and initViews must both finish before bindData, which reads the bean and
        // writes to the ItemView fields.
        readIntent();
        initViews();
        bindData();

        if (getIntent().getBooleanExtra("BUNDLE_SHOW_JOB_INTENT", false)) {
            // Request code 100 sends the picked position to the first case of onActivityResult.
            ThreeLevelPositionPickActivity.start(F3JobIntentCreateActivity.this, UserManager.isFreshGraduate(), 100);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // This user object is the one updated and saved in handleInChildThread after a save.
        userBean = UserManager.getLoginUser();

        fromSourceType = intent.getIntExtra("FROM_SOURCE_TYPE", 0);
        jobIntent = (JobIntentBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        if (jobIntent == null) {
            jobIntent = new JobIntentBean();
        }
    }

    private void initViews() {
        MTextView tvTitle = (MTextView) findViewById(R.id.title_tip_tv);
        tvTitle.setText("添加求职期望");
        positionItem = (ItemView) findViewById(R.id.iv_position);
        positionItem.setOnClickListener(this);
        industryItem = (ItemView) findViewById(R.id.iv_industry);
        industryItem.setOnClickListener(this);
        workCityItem = (ItemView) findViewById(R.id.iv_work_city);
        workCityItem.setOnClickListener(this);

        salaryItem = (ItemView) findViewById(R.id.iv_salary);
        salaryItem.setOnClickListener(this);

        MTextView btnSave = (MTextView) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        final AppTitleView appTitleView = (AppTitleView) findViewById(R.id.title);
        appTitleView.initDefault();
        // The title-bar back button goes through confirmExit rather than closing directly.
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    /**
     * With no change it leaves at once; with a change it shows a two-button dialog where only the
     * positive action leaves and the negative one keeps the screen open.
     */
    private void confirmExit() {
        if (dataChanged) {
            new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt)
                    .setDesc(R.string.string_dialog_delete_tip)
                    .setNegativeAction(R.string.string_dialog_cancel)
                    .setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityNavigator.back(F3JobIntentCreateActivity.this);
                        }
                    }).build().show();
        } else {
            ActivityNavigator.back(F3JobIntentCreateActivity.this);
        }
    }

    protected void bindData() {
        // An empty name leaves the row content as the layout defines it.
        if (!TextUtils.isEmpty(jobIntent.positionClassName)) {
            positionItem.setContent(jobIntent.positionClassName);
        }

        // The row shows the count of chosen industries, e.g. three beans give "3个标签", while a
        // count of 0 shows "不限".
        int indiCount = LList.getCount(jobIntent.industryList);
        String industryCount = "不限";
        if (indiCount != 0) {
            industryCount = indiCount + "个标签";
        }
        industryItem.setContent(industryCount);

        // Fresh graduates get no salary row; validateInput checks salary only when the row is
        // visible, so they can save without one.
        if (isFreshGraduateMode()) {
            salaryItem.setVisibility(View.GONE);
        } else {
            //其他显示薪资
            salaryItem.setVisibility(View.VISIBLE);
            salaryItem.setVisibility(isFreshGraduateMode() ? View.GONE : View.VISIBLE);
            // A zero on either side shows empty content, which validateInput treats as no salary
            // chosen; e.g. 0 and 15 show "" and not a range.
            if (jobIntent.lowSalary == 0 || jobIntent.highSalary == 0) {
                salaryItem.setContent("");
            } else {
                salaryItem.setContent(getString(R.string.string_job_salary, jobIntent.lowSalary, jobIntent.highSalary));
            }
            // Waiting for the first layout lets the popup anchor to the measured row; the listener
            // removes itself so the popup is requested only once from here.
            salaryItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    salaryItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showSalaryPopup(salaryItem);
                }
            });
        }
        // A city already in the bean is shown as is; otherwise locateCity tries to fill it from
        // the device location.
        if (TextUtils.isEmpty(jobIntent.locationName)) {
            locateCity();
        } else {
            workCityItem.setContent(jobIntent.locationName);
        }
    }

    /**
     * 定位当前的城市
     */
    private void locateCity() {
        // Reuses the last known location when there is one and only asks for a new fix when there
        // is none.
        if (LocationService.lastLocation == null) {
            requestLocation();
        } else {
            String city = LocationService.lastLocation.city;
            String cityCode = DataVersionManager.getInstance().getCityCode(city);
            // The city is applied only when it also maps to a code in DataVersionManager;
            // otherwise the row stays empty and locationIndex keeps its value.
            if (!LText.empty(city) && !LText.empty(cityCode)) {
                workCityItem.setContent(city);
                jobIntent.locationIndex = LText.getInt(cityCode);
                jobIntent.locationName = city;
            }
        }
    }

    /**
     * On success the callback writes the city name and code into both the row and the bean; on
     * failure it shows a toast and leaves the city unset, so validateInput may still reject it.
     */
    private void requestLocation() {
        LocationService lUtil = new LocationService(this);
        lUtil.setLocationCallback(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean success, LocationService.LocationBean locationBean) {
                dismissProgressDialog();
                if (success) {
                    long cityCode = LText.getLong(locationBean.localCityCode);
                    String cityName = locationBean.city;
                    workCityItem.setContent(cityName);
                    jobIntent.locationIndex = LText.getInt(cityCode);
                    jobIntent.locationName = cityName;
                } else {
                    T.ss("定位失败");
                }
            }
        });
        lUtil.startLocate();
    }

    /**
     * p2 takes the current positionClassIndex, so this must run after applyPosition to report the
     * newly picked position.
     */
    private void trackSource(String source, String searchKey) {
        EventTracker.obtain().action("geek-reg-exp")
                .param("p", "2")
                .param("p2", String.valueOf(jobIntent.positionClassIndex))
                .param("p4", source)
                .param("p5", searchKey)
                .param("p7", "0")
                .param("p14", UserManager.isFreshGraduate() ? "1" : "0")
                .send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing and do not mark the screen as changed.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any accepted result counts as a change, even one that repeats the value already shown.
        dataChanged = true;
        switch (requestCode) {
            case 100:
                // Fresh graduates take the second-level position from the picker, everyone else
                // the third-level one; only the latter path reads a reported position id.
                if (isFreshGraduateMode()) {
                    //在校生第二层岗位结果
                    LevelBean secondBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                    if (secondBean != null) {
                        applyPosition(secondBean);
                    }
                    // Tracking runs even when no position bean came back.
                    trackPositionPick(data.getBooleanExtra(ThreeLevelPositionPickActivity.EXTRA_IS_FROM_SEARCH, false), data.getStringExtra(ThreeLevelPositionPickActivity.EXTRA_SEARCH_KEY));

                } else {
                    //上报职位Id
                    reportedPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
                    LevelBean positionBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                    boolean isFromSearch = data.getBooleanExtra(ThreeLevelPositionPickActivity.EXTRA_IS_FROM_SEARCH, false);
                    String searchKey = data.getStringExtra(ThreeLevelPositionPickActivity.EXTRA_SEARCH_KEY);

                    if (positionBean != null) {
                        applyPosition(positionBean);
                    }


                    trackPositionPick(isFromSearch, searchKey);
                }

                break;
            case 10001:
                LevelBean addrCity = (LevelBean) data.getSerializableExtra(ConfigKeys.dataEntity);
                // A missing city toasts and returns, but dataChanged has already been set above.
                if (addrCity == null) {
                    T.ss("数据错误");
                    return;
                }
                // The city code is converted to an int index; validateInput compares this index
                // against -1.
                jobIntent.locationIndex = LText.getInt(addrCity.code);
                jobIntent.locationName = addrCity.name;
                workCityItem.setContent(addrCity.name);

                EventTracker.obtain().action("geek-reg-exp")
                        .param("p", "4")
                        .param("p3", String.valueOf(addrCity.code))
                        .param("p14", UserManager.isFreshGraduate() ? "1" : "0")
                        .send();
                break;

            case 101:
                List<LevelBean> initSelectedList = (List<LevelBean>) data.getSerializableExtra(MultiIndustryChooserActivity.EXTRA_SELECTED_INDUSTRIES);
                // A null or empty selection means no restriction: the codes string is emptied, the
                // list cleared and the row shows "不限".
                if (initSelectedList == null || initSelectedList.size() <= 0) {
                    industryItem.setContent("不限");
                    jobIntent.industryCodes = "";
                    jobIntent.industryList.clear();
                } else {
                    // Joins codes with commas and then drops the trailing one, e.g. codes 100 and
                    // 200 give "100,200," and then "100,200".
                    StringBuilder indutryCodes = new StringBuilder();
                    for (LevelBean bean : initSelectedList) {
                        indutryCodes.append(bean.code).append(",");
                    }
                    if (indutryCodes.length() > 0) {
                        indutryCodes = new StringBuilder(indutryCodes.substring(0, indutryCodes.length() - 1));
                    }
                    jobIntent.industryCodes = indutryCodes.toString();
                    // The returned list itself is stored, and onClick passes it back to the
                    // chooser as the initial selection next time.
                    jobIntent.industryList = initSelectedList;
                    industryItem.setContent(initSelectedList.size() + "个标签");

                    EventTracker.obtain().action("geek-reg-exp")
                            .param("p", "3")
                            .send();
                }
                break;
        }
    }

    /**
     * Picks a tracking source by priority: reported id "3", then picker flag "4", then match
     * search "5", then search "2", else "1". E.g. id 0, both flags false and isFromSearch true
     * gives "2". The static picker flag is cleared once read so it cannot affect a later pick.
     */
    private void trackPositionPick(boolean isFromSearch, String searchKey) {
        String trackSource = "1";
        if (reportedPositionId > 0) {
            trackSource = "3";
        } else if (ThreeLevelPositionPickActivity.fromPickerFlag) {
            ThreeLevelPositionPickActivity.fromPickerFlag = false;
            trackSource = "4";
        } else if (JobIntentSearchMatchView.isMatchSearch) {
            trackSource = "5";
        } else if (isFromSearch) {
            trackSource = "2";
        }
        trackSource(trackSource, searchKey);
    }

    /**
     * The picked code is cast to int before it is stored; name and code are saved together so save
     * and tracking stay consistent.
     */
    private void applyPosition(LevelBean positionBean) {
        String positionName = positionBean.name;
        int positionCode = (int) positionBean.code;
        jobIntent.positionClassName = positionName;
        jobIntent.positionClassIndex = positionCode;
        positionItem.setContent(positionName);

    }

    /**
     * Reads UserManager on every call, so each check follows the current login state.
     */
    private boolean isFreshGraduateMode() {
        return UserManager.isFreshGraduate();
    }

    /**
     * Position id reported by the picker; 0 until a non-fresh-graduate pick sets it.
     */
    private long reportedPositionId;

    /**
     * Set on the first showSalaryPopup call and never reset, so the popup appears at most once per
     * screen instance.
     */
    private boolean salaryPopupShowing = false;

    private void showSalaryPopup(View anchor) {
        if (salaryPopupShowing) return;
        salaryPopupShowing = true;
        // The content view is sized as match_parent width (-1) and wrap_content height (-2); the
        // listener fills it when the popup is applied.
        ZPUIPopup popup = ZPUIPopup.create(this)
                .setContentView(R.layout.view_jobintent_show_salary, -1, -2)
                .setOnViewListener((view, popup1) -> fillSalaryPopup(view, popup1)).apply();
        // Tracking is skipped when the activity is already finishing.
        if (!isFinishing()) {
            EventTracker.obtain().action("salary_f2f")
                    .param("p", String.valueOf(jobIntent.jobIntentId))
                    .send();
        }
        popup.showAtAnchorView(anchor, 2, 0);
    }

    private void fillSalaryPopup(View contentView, ZPUIPopup simpleTooltip) {
        ((MTextView) contentView.findViewById(R.id.tv_text)).setText(R.string.string_salary_prompt);
        contentView.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, ContextCompat.getColor(this, R.color.app_green)));
    }


    /**
     * Validates first and returns without any request when a row is missing; otherwise sends every
     * bean field as a string in extra_map.
     */
    public void save(View view) {
        if (!validateInput()) {
            return;
        }

        EventTracker.obtain().action("geek-reg-exp")
                .param("p", "1")
                .send();

        Map<String, String> extra_map = new HashMap<>();
        extra_map.put("expectId", String.valueOf(jobIntent.jobIntentId));
        extra_map.put("position", String.valueOf(jobIntent.positionClassIndex));
        extra_map.put("industryCodes", jobIntent.industryCodes);
        extra_map.put("location", String.valueOf(jobIntent.locationIndex));
        extra_map.put("lowSalary", String.valueOf(jobIntent.lowSalary));
        extra_map.put("highSalary", String.valueOf(jobIntent.highSalary));
        extra_map.put("customPositionId", String.valueOf(reportedPositionId));
        // markType comes from an intent extra that none of the launchers shown sets, so these
        // paths send the default 1.
        extra_map.put("markType", String.valueOf(getIntent().getIntExtra("com.mitera.bradelia.MARK_TYPE_RESOURCE", 1)));
        extra_map.put("entrance", String.valueOf(fromSourceType));
        // Empty string when there is no logged-in user or no geek info.
        extra_map.put("freshGraduate", getGraduateFlag());

        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存求职意向，请稍候");
            }

            @Override
            public void handleInChildThread(HttpResponse2<GeekUpdateExpectPositionResponse> result) {
                GeekUpdateExpectPositionResponse geekResp = result.data;
                if (geekResp == null) return;

                JobIntentBean jobIntentBean = null;
                if (geekResp.expectInfo != null) {
                    jobIntentBean = new JobIntentBean();
                    jobIntentBean.parseFromServer(geekResp.expectInfo);
                }
                if (jobIntentBean == null) return;
                UserBean currentUser = userBean;
                GeekInfoBean geekInfo = currentUser.geekInfo;
                if (geekInfo == null) return;
                geekInfo.wapShareUrl = geekResp.shareUrl;
                // shareText is parsed as JSON; a null result leaves the previous share text in
                // place.
                ServerShareTextBean serverShareTextBean = GsonUtils.getGson().fromJson(geekResp.shareText, ServerShareTextBean.class);
                if (serverShareTextBean != null) {
                    ShareTextBean shareTextBean = new ShareTextBean();
                    shareTextBean.parse(serverShareTextBean);
                    geekInfo.shareText = shareTextBean;
                }
                List<JobIntentBean> jobIntentList = JobIntentCache.getJobIntents(currentUser);
                //更新到本地
                if (jobIntentList == null || jobIntentList.size() <= 0) return;
                int size = jobIntentList.size();
                boolean isFind = false;
                // 检测是否存在与该职位,如果存在则进行覆盖操作,否则进行存储操作
                for (int i = 0; i < size; i++) {
                    JobIntentBean bean = jobIntentList.get(i);
                    if (bean == null) continue;

                    // Matches by jobIntentId and replaces in place, e.g. cached ids 5 and 7 with a
                    // returned id 7 replace index 1; with no match the bean goes to
                    // JobIntentCache.saveJobIntent.
                    if (jobIntentBean.jobIntentId == bean.jobIntentId) {
                        //存在,进行覆盖
                        jobIntentList.set(i, jobIntentBean);
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    JobIntentCache.saveJobIntent(currentUser, jobIntentBean);
                }
                // Saves the user after the share fields and cache have been updated.
                UserManager.saveUser(currentUser);
            }


            @Override
            public void onSuccess(HttpResponse2<GeekUpdateExpectPositionResponse> result) {
                // Gives launchForResult callers RESULT_OK before the screen closes.
                setResult(RESULT_OK);
                ActivityNavigator.back(F3JobIntentCreateActivity.this);
            }

            @Override
            public void onComplete() {
                // Dismisses the progress dialog opened in onStart.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = extra_map;
        HttpExecutor.execute(request);
    }

    /**
     * Returns the geek's graduate value as a string, or "" when there is no user or no geek info.
     */
    private String getGraduateFlag() {
        String graduate = "";
        UserBean currentUser = UserManager.getLoginUser();
        if (currentUser == null) return graduate;
        GeekInfoBean geekInfo = currentUser.geekInfo;
        if (geekInfo == null) return graduate;
        graduate = String.valueOf(geekInfo.graduate);
        return graduate;
    }

    /**
     * Checks position, then city, then salary, and returns false at the first failure after
     * passing that row and a prompt to ViewClickUtils.
     */
    protected boolean validateInput() {
        if (LText.empty(jobIntent.positionClassName)) {
            ViewClickUtils.setThrottledClickWithToast(positionItem, "请选择期望职位");
            return false;
        }
        // -1 counts as no city; locateCity, requestLocation and the city picker are what set a
        // real index.
        if (jobIntent.locationIndex == -1) {
            ViewClickUtils.setThrottledClickWithToast(workCityItem, "请选择工作城市");
            return false;
        }
        // A hidden salary row, as for fresh graduates, skips the salary check entirely.
        if (salaryItem.getVisibility() == View.VISIBLE) {
            if (LText.empty(salaryItem.getContent())) {
                ViewClickUtils.setThrottledClickWithToast(salaryItem, "请选择薪资要求");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id: three pickers, the salary wheel and save.
        if (v.getId() == R.id.iv_position) {
            ThreeLevelPositionPickActivity.start(F3JobIntentCreateActivity.this, UserManager.isFreshGraduate(), 100);
        } else if (v.getId() == R.id.iv_industry) {
            MultiIndustryChooserActivity.start(this, jobIntent.industryList);
        } else if (v.getId() == R.id.iv_work_city) {
            CitySelectActivity.start(this);
        } else if (v.getId() == R.id.iv_salary) {
            int initMin = jobIntent.lowSalary;
            int initMax = jobIntent.highSalary;

            // With no salary shown the wheel starts at 10 and 11 instead of the bean values, e.g.
            // a bean holding 0 and 0.
            if (salaryItem.getContent().length() == 0) {
                initMin = 10;
                initMax = 11;
            }
            SalaryWheelView pickerView = new SalaryWheelView(this);
            // The wheel offers a negotiable "面议" choice; applySalary treats a zero bound as that
            // choice.
            pickerView.setNegotiableOption(true, "面议");
            pickerView.setOnSalarySelectedListener((min, max) -> {
                applySalary(min, max);
            });
            pickerView.setSalaryRange(initMin, initMax);
            pickerView.setTitle("薪资要求(月薪,单位:千元)");
        } else if (v.getId() == R.id.btn_save) {
            save(v);
        }
    }

    /**
     * Negative values are ignored. A zero on either side shows "面议" and asks for the popup;
     * otherwise the range is formatted, e.g. 8 and 12 fill string_job_salary. The bounds are
     * stored even when zero, so save sends 0.
     */
    private void applySalary(int min, int max) {
        if (!(min < 0 || max < 0)) {
            String salaryNegotiable;
            if (min == 0 || max == 0) {
                //展示求职期望气泡提示
                salaryNegotiable = "面议";
                showSalaryPopup(salaryItem);
            } else {
                salaryNegotiable = getString(R.string.string_job_salary, min, max);
            }
            salaryItem.setContent(salaryNegotiable);

            jobIntent.lowSalary = min;
            jobIntent.highSalary = max;
            EventTracker.obtain().action("geek-reg-exp")
                    .param("p", "5")
                    .send();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag set in onCreate.
        isAlive = false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
