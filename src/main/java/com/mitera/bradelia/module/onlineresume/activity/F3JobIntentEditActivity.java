/*
 * Lets a job seeker edit one job-intent record (position, industries, city and salary) and then
 * save it to the server or delete it there. The launch helpers pack the bean, entrance and mark
 * type into an Intent, and onCreate reads them and binds the four items. Each item tap opens a
 * picker whose result comes back through onActivityResult or the salary callback and is written
 * into the shared jobIntent bean. Save validates that bean, posts its fields and refreshes the
 * cached user, while delete removes the record from the cache. The hasChanged flag decides whether
 * leaving asks for confirmation.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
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

import net.bradelia.api.DeleteJobIntentRequest;
import net.bradelia.api.DeleteJobIntentResponse;
import net.bradelia.api.GeekUpdateExpectPositionRequest;
import net.bradelia.api.GeekUpdateExpectPositionResponse;
import net.bradelia.api.bean.ServerShareTextBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class F3JobIntentEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by any RESULT_OK picker result or a valid salary pick; onBackClick reads it to decide
     * whether to ask before leaving.
     */
    private boolean hasChanged;
    /**
     * The record being edited; it is never null after readArguments, and every picker result and
     * the save request read or write it.
     */
    private JobIntentBean jobIntent;
    /**
     * Reported position id taken from the last non-graduate position pick, 0 when none; a positive
     * value makes the tracked source "3" and is sent as customPositionId on save.
     */
    private long customPositionId;
    private ItemView positionItem, industryItem, workCityItem, salaryItem;
    /**
     * Guards showSalaryPopup: once it is set, later calls return at once.
     */
    private boolean isPopupShowing;
    /**
     * Static flag that is true from onCreate to onDestroy, so other code can check it without an
     * instance.
     */
    public static boolean isShowing;
    /**
     * Entrance code read from DATA_INT, 0 when absent; it is sent with both the save and the
     * delete request.
     */
    private int entrance;
    
    /**
     * Plain launch with entrance 0, going through buildIntent.
     */
    public static void start(Context context, JobIntentBean bean, int markType) {
        ActivityNavigator.startActivity(context, buildIntent(context, bean, markType));
    }

    /**
     * Starts under request code 1001, so the caller receives RESULT_OK after a successful save or
     * delete.
     */
    public static void startForResult(Context context, JobIntentBean bean, int markType, int entrance) {
        Intent intent = createIntent(context, bean, markType, entrance, false);
        ActivityNavigator.startActivityForResult(context, intent, 1001);
    }

    public static void launch(Context context, JobIntentBean bean, int markType, int entrance) {
        Intent intent = createIntent(context, bean, markType, entrance, false);
        ActivityNavigator.startActivity(context, intent);
    }

    private static Intent buildIntent(Context context, JobIntentBean bean, int markType) {
        return createIntent(context, bean, markType, 0, false);
    }

    /**
     * Every launch path ends here; the keys written must match those read in readArguments,
     * openPositionPickIfNeeded and save (the mark-type key).
     */
    private static Intent createIntent(Context context, JobIntentBean bean, int markType, int entrance, boolean openPositionPick) {
        Intent intent = new Intent(context, F3JobIntentEditActivity.class);
        intent.putExtra(ConfigKeys.DATA_ENTITY, bean);
        intent.putExtra(ConfigKeys.DATA_INT, entrance);
        intent.putExtra(ConfigKeys.DATA_BOOLEAN, openPositionPick);
        intent.putExtra("com.mitera.bradelia.MARK_TYPE_RESOURCE", markType);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        setContentView(R.layout.activity_job_intent);
        // readArguments must run before bindView, which reads jobIntent, and initViews must too,
        // because it assigns the item fields that bindView fills.
        readArguments();
        initViews();
        bindView();
        // Runs last, so any picker opens over a screen that is already bound.
        openPositionPickIfNeeded();
    }

    /**
     * When DATA_BOOLEAN is true, the position picker opens at once with request code 100, so its
     * result takes the same path as a manual tap on the position item.
     */
    private void openPositionPickIfNeeded() {
        boolean isF2F = getIntent().getBooleanExtra(ConfigKeys.DATA_BOOLEAN, false);
        if (isF2F) {
            ThreeLevelPositionPickActivity.start(this, UserManager.isGeek(), 100);
        }
    }

    private void initViews() {
        AppTitleView title = findViewById(R.id.title);
        title.setDefaultBackAction();
        // The title's back button goes through onBackClick, so unsaved changes are confirmed the
        // same way as with the hardware back key.
        title.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        ((MTextView)findViewById(R.id.title_tip_tv)).setText("编辑求职期望");
        positionItem = findViewById(R.id.iv_position);
        positionItem.setOnClickListener(this);
        industryItem = findViewById(R.id.iv_industry);
        industryItem.setOnClickListener(this);
        workCityItem = findViewById(R.id.iv_work_city);
        workCityItem.setOnClickListener(this);
        salaryItem = findViewById(R.id.iv_salary);
        salaryItem.setOnClickListener(this);
        MTextView btnDelete = findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        MTextView btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnDelete.setVisibility(View.VISIBLE);
    }

    /**
     * A missing bean falls back to a new JobIntentBean, so later field reads on jobIntent never
     * hit null.
     */
    private void readArguments() {
        entrance = getIntent().getIntExtra(ConfigKeys.DATA_INT, 0);
        jobIntent = (JobIntentBean) getIntent().getSerializableExtra(ConfigKeys.DATA_ENTITY);
        if (jobIntent == null) {
            jobIntent = new JobIntentBean();
        }
    }

    protected void bindView() {
        positionItem.setContent(jobIntent.positionClassName);
        // LList.getCount is used so that a null list counts as 0; for example, three industries
        // show "3个标签", and none shows the no-limit label.
        int industryCount = LList.getCount(jobIntent.industryList);
        String industryStr = (industryCount == 0) ? "不限" : industryCount + "个标签";
        industryItem.setContent(industryStr);
        workCityItem.setContent(jobIntent.locationName);

        // The salary row is hidden for fresh graduates; validateInput checks salary only while the
        // row is visible, so they can save without it.
        salaryItem.setVisibility(isFreshGraduate() ? View.GONE : View.VISIBLE);

        // Either bound being 0 shows the negotiable label; for example, 10 and 15 are formatted
        // through string_job_salary instead.
        if (jobIntent.lowSalary == 0 || jobIntent.highSalary == 0) {
            salaryItem.setContent("面议");
        } else {
            salaryItem.setContent(getString(R.string.string_job_salary, jobIntent.lowSalary, jobIntent.highSalary));
        }
    }

    /**
     * True only when a logged-in user has geekInfo with graduate equal to 2; a null user or null
     * geekInfo gives false. Both bindView and the position result handling branch on it.
     */
    private boolean isFreshGraduate() {
        UserBean userBean = UserManager.getLoginUser();
        return userBean != null && userBean.geekInfo != null && userBean.geekInfo.graduate == 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the state and hasChanged untouched; any OK result marks the
        // form changed, even when its payload turns out empty.
        if (resultCode == Activity.RESULT_OK) {
            hasChanged = true;

            switch (requestCode) {
                case 100:
                    // Fresh graduates get the second-level item and customPositionId is not
                    // refreshed here, so a value from an earlier pick still drives
                    // reportPositionSource and save; tracking happens only when an item came back.
                    if (isFreshGraduate()) {
                        LevelBean position = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                        boolean isCustomPosition = data.getBooleanExtra(ThreeLevelPositionPickActivity.EXTRA_IS_CUSTOM_POSITION, false);
                        String reportedPositionName = data.getStringExtra(ThreeLevelPositionPickActivity.EXTRA_SOURCE_TEXT);
                        if (position != null) {
                            jobIntent.positionClassName = position.name;
                            // The code is narrowed to int for positionClassIndex, which save later
                            // sends as "position".
                            jobIntent.positionClassIndex = (int) position.code;
                            positionItem.setContent(position.name);
                            reportPositionSource(isCustomPosition, reportedPositionName);
                        }
                    } else {
                        // The reported id is read first so that reportPositionSource sees the new
                        // value; in this branch, tracking runs even when no item was returned.
                        customPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0L);
                        LevelBean position = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                        boolean isCustomPosition = data.getBooleanExtra(ThreeLevelPositionPickActivity.EXTRA_IS_CUSTOM_POSITION, false);
                        if (position != null) {
                            int positionIndex = (int) position.code;
                            jobIntent.positionClassName = position.name;
                            jobIntent.positionClassIndex = positionIndex;
                            positionItem.setContent(position.name);
                        }
                        reportPositionSource(isCustomPosition, data.getStringExtra(ThreeLevelPositionPickActivity.EXTRA_SOURCE_TEXT));
                    }
                    break;
                case 101:
                    // Result of the industry chooser, whose selection arrives as a serialized list
                    // of LevelBean.
                    List<LevelBean> industries = (List<LevelBean>) data.getSerializableExtra(MultiIndustryChooserActivity.EXTRA_SELECTED_INDUSTRIES);
                    if (industries != null && industries.size() > 0) {
                        // Joins the codes with commas and then cuts the trailing one: codes 3 and
                        // 7 give "3,7," and then "3,7".
                        StringBuilder industryIds = new StringBuilder();
                        for (LevelBean industry : industries) {
                            industryIds.append(industry.code).append(",");
                        }
                        if (industryIds.length() > 0) {
                            industryIds = new StringBuilder(industryIds.substring(0, industryIds.length() - 1));
                        }
                        jobIntent.industryCodes = industryIds.toString();
                        jobIntent.industryList = industries;
                        industryItem.setContent(industries.size() + "个标签");
                        EventTracker.obtain().action("geek-reg-exp").param("p", "3").send();
                    } else {
                        // An empty or missing selection resets the item to the no-limit label,
                        // empties the code string and clears the list.
                        industryItem.setContent("不限");
                        jobIntent.industryCodes = "";
                        jobIntent.industryList.clear();
                    }
                    break;
                case 10001:
                    // Result of the city picker; a null location only shows a data-error toast and
                    // keeps the old city.
                    LevelBean location = (LevelBean) data.getSerializableExtra(ConfigKeys.DATA_ENTITY);
                    if (null == location) {
                        T.ss("数据错误");
                    } else {
                        // The code is turned into an int with LText.getInt; validateInput relies
                        // on locationIndex no longer being -1.
                        jobIntent.locationIndex = LText.getInt(location.code);
                        jobIntent.locationName = location.name;
                        workCityItem.setContent(location.name);
                        EventTracker.obtain().action("geek-reg-exp").param("p", "4")
                                .param("p3", String.valueOf(location.code))
                                .param("p14", UserManager.isGeek() ? "1" : "0").send();
                    }
                    break;
            }
        }
    }

    private void showSalaryPopup(View anchorView) {
        if (isPopupShowing) {
            return;
        }
        isPopupShowing = true;
        // Content width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and the view listener
        // fills the content through initSalaryPopup.
        ZPUIPopup mPopup = ZPUIPopup.create(this).setContentView(R.layout.view_jobintent_show_salary, -1, -2).setOnViewListener(new ZPUIPopup.OnViewListener() {
            @Override
            public void initViews(View content, ZPUIPopup popup) {
                F3JobIntentEditActivity.this.initSalaryPopup(content, popup);
            }
        }).apply();
        // The tracking event is skipped when the activity is already finishing, but the popup is
        // still shown.
        if (!isFinishing()) {
            EventTracker.obtain().action("salary_f2f").param("p", String.valueOf(jobIntent.jobIntentId)).send();
        }
        mPopup.showAtAnchorView(anchorView, 2, 0);
    }

    /**
     * Sets the prompt text and draws the arrow as a triangle in the app's green colour.
     */
    private void initSalaryPopup(View contentView, ZPUIPopup popup) {
        MTextView nTextView = contentView.findViewById(R.id.tv_text);
        nTextView.setText(R.string.string_salary_prompt);
        final View arrowView = contentView.findViewById(R.id.v_arrow);
        arrowView.setBackground(new TriangleDrawable(12, ContextCompat.getColor(this, R.color.app_green)));
    }

    /**
     * Picks the source code in priority order: a reported id gives "3", the recommend flow gives
     * "4" (its static flag is reset so it counts once), a shown match view gives "5", and
     * otherwise "2" for a custom position or "1". For example, with customPositionId 0, both flags
     * false and isCustomPosition true, the result is "2".
     */
    private void reportPositionSource(boolean isCustomPosition, String customPositionName) {
        String pageFrom;
        if (customPositionId > 0) {
            pageFrom = "3";
        } else if (ThreeLevelPositionPickActivity.isFromRecommendFlow){
            pageFrom = "4";
            ThreeLevelPositionPickActivity.isFromRecommendFlow = false;
        } else if (JobIntentSearchMatchView.isMatchShown){
            pageFrom = "5";
        } else {
            pageFrom = isCustomPosition ? "2" : "1";
        }

        trackPosition(pageFrom, customPositionName);
    }

    /**
     * Reads positionClassIndex from jobIntent, so it must run after the bean has been updated with
     * the new position.
     */
    private void trackPosition(String pageFrom, String customPositionName) {
        EventTracker.obtain().action("geek-reg-exp").param("p", "2")
                .param("p2", String.valueOf(jobIntent.positionClassIndex))
                .param("p4", pageFrom)
                .param("p5", customPositionName)
                .param("p7", "2")
                .param("p14", UserManager.isGeek() ? "1" : "0").send();
    }

    /**
     * Deletes by jobIntentId and entrance. On success it refreshes the cached user and returns
     * RESULT_OK with DATA_BOOLEAN false; on failure it shows a toast and keeps the screen open.
     */
    public void deleteJobIntent() {
        showProgressDialog("正在删除求职期望，请稍候");
        DeleteJobIntentRequest deleteJobIntentRequest = new DeleteJobIntentRequest(new ApiRequestCallback<DeleteJobIntentResponse>() {

            @Override
            public void onSuccess(HttpResponse2<DeleteJobIntentResponse> response) {
                dismissProgressDialog();
                UserBean userBean = UserManager.getLoginUser();
                if (userBean != null && userBean.geekInfo != null) {
                    GeekInfoBean geekInfoBean = userBean.geekInfo;
                    geekInfoBean.wapShareUrl = response.data.shareUrl;
                    ShareTextBean shareTextBean = new ShareTextBean();
                    String shareTextJson = response.data.shareText;
                    // Empty share text leaves a blank ShareTextBean; a JSON error is only printed,
                    // and the bean still replaces the old share text.
                    if (!LText.empty(shareTextJson)) {
                        try {
                            shareTextBean.parseJson(new JSONObject(shareTextJson));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    geekInfoBean.shareText = shareTextBean;
                    // The record is removed from the cache before saveUser, so the saved user no
                    // longer lists the deleted intent.
                    JobIntentCache.removeJobIntent(userBean, jobIntent.jobIntentId);
                    UserManager.saveUser(userBean);
                }
                Intent intent = new Intent();
                intent.putExtra(ConfigKeys.DATA_BOOLEAN, false);
                setResult(Activity.RESULT_OK, intent);
                ActivityNavigator.finishActivity(F3JobIntentEditActivity.this);
            }

            @Override
            public void onComplete() {}

            @Override
            public void onFailed(HttpError errorReason) {
                T.ss(errorReason.getErrorReason());
                dismissProgressDialog();
            }
        });
        deleteJobIntentRequest.expectId = jobIntent.jobIntentId;
        deleteJobIntentRequest.entrance = entrance;
        HttpExecutor.execute(deleteJobIntentRequest);
    }

    /**
     * Validates first, then tracks the event, shows progress and sends all fields through
     * extra_map; the screen stays open unless the request succeeds.
     */
    public void save(View v) {
        if (!validateInput()) {
            return;
        }

        EventTracker.obtain().action("geek-reg-exp").param("p", "1").send();

        showProgressDialog("正在保存求职期望，请稍候");

        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存求职意向，请稍候");
            }

            @Override
            public void handleInChildThread(HttpResponse2<GeekUpdateExpectPositionResponse> httpResponse) {
                GeekUpdateExpectPositionResponse response = httpResponse.data;
                if (response != null && response.expectInfo != null) {
                    JobIntentBean newJobIntent = null;
                    if (response.expectInfo != null) {
                        newJobIntent = new JobIntentBean();
                        newJobIntent.parseFromServer(response.expectInfo);
                    }
                    if (newJobIntent != null) {
                        UserBean userBean = UserManager.getLoginUser();
                        // Without a logged-in geek the cache is left alone, but onSuccess still
                        // finishes the screen.
                        if (userBean == null || userBean.geekInfo == null) {
                            return;
                        }
                        GeekInfoBean geekInfoBean = userBean.geekInfo;
                        geekInfoBean.wapShareUrl = response.shareUrl;

                        // shareText is parsed with Gson; a null result keeps the old share text.
                        ServerShareTextBean serverShareTextBean = GsonUtils.getGson().fromJson(response.shareText, ServerShareTextBean.class);
                        if (serverShareTextBean != null) {
                            ShareTextBean shareTextBean = new ShareTextBean();
                            shareTextBean.parse(serverShareTextBean);
                            geekInfoBean.shareText = shareTextBean;
                        }

                        List<JobIntentBean> jobIntentList = JobIntentCache.getJobIntents(userBean);
                        // A missing or empty cached list returns before saveUser, so the share URL
                        // set above is not saved here.
                        if (jobIntentList == null || jobIntentList.size() <= 0) {
                            return;
                        }

                        int size = jobIntentList.size();
                        boolean needNewForReplace = true;
                        // Replaces the entry with the same jobIntentId in place, and otherwise
                        // appends it via addJobIntent; with cached ids 5 and 8, a returned 8
                        // replaces slot 1 and a returned 9 is added.
                        for (int i = 0; i < size; i++) {
                            JobIntentBean item = jobIntentList.get(i);
                            if (item != null && newJobIntent.jobIntentId == item.jobIntentId) {
                                jobIntentList.set(i, newJobIntent);
                                needNewForReplace = false;
                                break;
                            }
                        }
                        if (needNewForReplace) {
                            JobIntentCache.addJobIntent(userBean, newJobIntent);
                        }

                        UserManager.saveUser(userBean);
                    }
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GeekUpdateExpectPositionResponse> httpResponse) {
                // The result carries no extras, unlike delete, which adds DATA_BOOLEAN.
                setResult(Activity.RESULT_OK);
                ActivityNavigator.finishActivity(F3JobIntentEditActivity.this);
            }

            @Override
            public void onFailed(HttpError errorReason) {
                T.ss(errorReason.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });

        // Every value is sent as a string; lowSalary and highSalary of 0 stand for the negotiable
        // choice, as in bindView.
        Map<String, String> extra_map = new HashMap<>();
        extra_map.put("expectId", String.valueOf(jobIntent.jobIntentId));
        extra_map.put("position", String.valueOf(jobIntent.positionClassIndex));
        extra_map.put("industryCodes", jobIntent.industryCodes);
        extra_map.put("location", String.valueOf(jobIntent.locationIndex));
        extra_map.put("lowSalary", String.valueOf(jobIntent.lowSalary));
        extra_map.put("highSalary", String.valueOf(jobIntent.highSalary));
        extra_map.put("customPositionId", String.valueOf(customPositionId));
        // Mark type defaults to 1 when the extra is absent.
        extra_map.put("markType", String.valueOf(getIntent().getIntExtra("com.mitera.bradelia.MARK_TYPE_RESOURCE", 1)));
        extra_map.put("entrance", String.valueOf(entrance));

        request.extra_map = extra_map;

        HttpExecutor.execute(request);
    }

    /**
     * Checks position, then city, then salary; the first failure passes that item and its prompt
     * to ViewClickUtils and returns false, so each attempt reports at most one problem.
     */
    protected boolean validateInput() {
        if (LText.empty(jobIntent.positionClassName)) {
            ViewClickUtils.setThrottledClickWithToast(positionItem, "请选择期望职位");
            return false;
        }
        // A locationIndex of -1 is treated as no city chosen.
        if (jobIntent.locationIndex == -1) {
            ViewClickUtils.setThrottledClickWithToast(workCityItem, "请选择工作城市");
            return false;
        }
        // Salary is required only while its row is visible; the negotiable label counts as
        // content.
        if (salaryItem.getVisibility() == View.VISIBLE && LText.empty(salaryItem.getContent())) {
            ViewClickUtils.setThrottledClickWithToast(salaryItem, "请选择薪资要求");
            return false;
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that hardware back takes the same confirmation path as the
        // title button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With unsaved changes it asks before finishing, and cancel keeps the user editing; otherwise
     * it finishes at once.
     */
    private void onBackClick(View v) {
        if (hasChanged) {
            new DialogUtils.DialogBuilder(this).setDefaultStyle()
                    .setTitle(R.string.warm_prompt).setMessage(R.string.string_dialog_delete_tip)
                    .setNegativeButton(R.string.string_dialog_cancel)
                    .setPositiveButton(R.string.string_dialog_exit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.finishActivity(F3JobIntentEditActivity.this);
                        }
                    }).create().show();

        } else {
            ActivityNavigator.finishActivity(F3JobIntentEditActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_position) {
            // Request code 100 matches the position case in onActivityResult.
            ThreeLevelPositionPickActivity.start(this, UserManager.isGeek(), 100);
        } else if (v.getId() == R.id.iv_industry) {
            // The current list is passed so the chooser starts from the existing selection.
            MultiIndustryChooserActivity.start(this, jobIntent.industryList);
        } else if (v.getId() == R.id.iv_work_city) {
            CitySelectActivity.start(F3JobIntentEditActivity.this);
        } else if (v.getId() == R.id.iv_salary) {
            int lowSalary = jobIntent.lowSalary;
            int highSalary = jobIntent.highSalary;
            // No salary chosen yet: preset the wheel to a default range
            if(salaryItem.getContent().length() == 0){
                lowSalary = 10;
                highSalary = 11;
            }
            SalaryWheelView salaryWheelView = new SalaryWheelView(this);
            salaryWheelView.setNegotiableOption(true, "面议");
            salaryWheelView.setOnSalarySelectedListener(new SalaryWheelView.OnSalarySelectedListener() {
                @Override
                public void onChooseSalary(int lowSalary, int highSalary) {
                    onSalarySelected(lowSalary, highSalary);
                }
            });
            salaryWheelView.setSalaryRange(lowSalary, highSalary);
            salaryWheelView.setTitle("薪资要求(月薪,单位:千元)");
        } else if (v.getId() == R.id.btn_delete) {
            // Deletion needs confirmation; only the positive button runs deleteJobIntent.
            new DialogUtils.DialogBuilder(this).setDefaultStyle()
                    .setTitle(R.string.warm_prompt).setDesc(getString(R.string.string_dialog_delete_tip_with_content, "求职期望"))
                    .setNegativeButton(R.string.string_dialog_cancel)
                    .setPositiveButton(R.string.string_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteJobIntent();
                        }
                    }).create().show();
        } else if (v.getId() == R.id.btn_save) {
            save(v);
        }
    }

    /**
     * Negative bounds are ignored without marking a change. A zero bound stores the negotiable
     * label and opens the salary popup; otherwise the range is formatted. For example, (0, 0)
     * gives the negotiable label plus the popup, and (8, 12) gives the formatted range. Both
     * bounds go into jobIntent for save.
     */
    private void onSalarySelected(int lowSalary, int highSalary) {
        if (lowSalary < 0 || highSalary < 0) {
            return;
        }
        hasChanged = true;
        String salaryStr;
        if (lowSalary == 0 || highSalary == 0) {
            salaryStr = "面议";
            showSalaryPopup(salaryItem);
        } else {
            salaryStr = getString(R.string.string_job_salary, lowSalary, highSalary);
        }
        salaryItem.setContent(salaryStr);
        jobIntent.lowSalary = lowSalary;
        jobIntent.highSalary = highSalary;
        EventTracker.obtain().action("geek-reg-exp").param("p", "5").send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on destroy, so isShowing is false once this screen is gone.
        isShowing = false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
