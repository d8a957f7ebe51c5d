/*
 * Lets the user fill in one education entry (school, major, degree, year range and an optional
 * description) and post it to the server. onCreate wires the views, loads the stored login user
 * into user, takes the first education entry as edu and shows its values. The school and major
 * pickers report back through onActivityResult, the degree wheel through onWheelItemSelected and
 * the year range through a dialog callback; each writes straight into edu and its text view.
 * submitEduExp checks the shown text, then saveEduExpToServer sends edu, stores the updated user
 * and opens AdvantageCreateActivity. A degree must be chosen before the time range, and it also
 * decides whether the major row is enabled.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.DialogHelper;
import com.mitera.bradelia.common.DictManager;
import com.mitera.bradelia.common.dialog.SuggestionDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.InputMatchConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.exception.AnalyticsTracker;
import com.mitera.bradelia.module.common.InputMatchListActivity;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.request.EduSaveRequest;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.SingleWheelDialog;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.mitera.bradelia.views.wheelview.eduexp.EduExpWheelDialog;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduExpCreateActivity extends BaseActivity implements View.OnClickListener, SingleWheelDialog.OnSingleWheelItemSelectedListener {

    /**
     * Counter colours, read once in initViews: green while the description is at most 300
     * characters, red above that.
     */
    private int greenColor;
    private int redColor;

    /**
     * 学历
     */
    private MTextView degreeLabelText;

    /**
     * 学校
     */
    private MTextView schoolLabelText;

    /**
     * 专业
     */
    private MTextView majorLabelText;

    /**
     * 时间段
     */
    private MTextView timeRangeLabelText;

    private MTextView schoolText;
    private MTextView majorText;
    private MTextView degreeText;
    private MTextView timeRangeText;
    private MEditText descriptionEdit;
    private MTextView currentNumberText;

    private MTextView eduExpTitleText;
    private LinearLayout eduExpLayout;

    /**
     * Object returned by ActivityNavigator.copyUser for the login user; edits go into it and reach
     * UserManager only through saveUser after a successful save.
     */
    private UserBean user;
    /**
     * The entry being edited, always the first item of user.geekInfo.eduList (created and added
     * when the list is missing or empty), so changes to it also change that list.
     */
    private EduBean edu;

    /**
     * Set once the short-description suggestion has appeared, so a second submit with the same
     * short text saves instead of showing it again.
     */
    private boolean suggestionShown = false;
    /**
     * Set after a successful save opens the next screen, so returning here reloads user and edu
     * from the stored user once.
     */
    private boolean reloadOnResume = false;

    /**
     * Degree options for the wheel, built on first use and then reused for the rest of the
     * activity's life.
     */
    private List<LevelBean> levelList;

    private RelativeLayout majorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_exp_create);

        initViews();

        loadUserData();

        fillViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after reloading, so later resumes do not reload again until another
        // save sets it.
        if (reloadOnResume) {
            loadUserData();
            reloadOnResume = false;
        }
    }


    private void initViews() {
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setTitle("教育经历");
        titleView.setTitleStyle(1);
        // Back in the title bar goes through the same confirm dialog as the hardware back key
        // instead of closing directly.
        titleView.setBackButton("BACK_ICON", v -> showExitDialog());
        // The title action and the tv_save button both lead to submitEduExp.
        titleView.setActionButton("下一步", v -> submitEduExp());

        greenColor = getResources().getColor(R.color.app_green);
        redColor = getResources().getColor(R.color.app_red);

        degreeLabelText = (MTextView) findViewById(R.id.tv_degree_label);
        schoolLabelText = (MTextView) findViewById(R.id.tv_school_label);
        majorLabelText = (MTextView) findViewById(R.id.tv_major_label);
        timeRangeLabelText = (MTextView) findViewById(R.id.tv_time_range_label);

        findViewById(R.id.rl_school).setOnClickListener(this);

        majorLayout = (RelativeLayout) findViewById(R.id.rl_major);
        majorLayout.setOnClickListener(this);

        findViewById(R.id.rl_degree).setOnClickListener(this);
        findViewById(R.id.rl_time_range).setOnClickListener(this);
        schoolText = (MTextView) findViewById(R.id.tv_school);
        majorText = (MTextView) findViewById(R.id.tv_major);
        degreeText = (MTextView) findViewById(R.id.tv_degree);
        timeRangeText = (MTextView) findViewById(R.id.tv_time_range);
        descriptionEdit = (MEditText) findViewById(R.id.et_exp_description);
        currentNumberText = (MTextView) findViewById(R.id.tv_current_number);

        eduExpTitleText = (MTextView) findViewById(R.id.tv_edu_exp_title);
        eduExpLayout = (LinearLayout) findViewById(R.id.ll_edu_exp);
        findViewById(R.id.tv_save).setOnClickListener(this);

        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length; the 300 limit is only signalled by colour here
                // and enforced in submitEduExp. For example 300 characters stay green and 301 turn
                // red.
                if (null != s) {
                    final int length = s.length();
                    currentNumberText.setText("" + length);

                    if (length > 300) {
                        currentNumberText.setTextColor(redColor);
                    } else {
                        currentNumberText.setTextColor(greenColor);
                    }
                }
            }
        });

        findViewById(R.id.rl_title).setVisibility(View.GONE);
    }


    private void loadUserData() {
        // With no login user a toast is shown and closeActivity is called, leaving user and edu
        // unset; fillViews relies on isFinishing to stop in that case.
        UserBean loginUser = UserManager.getLoginUser();
        if (loginUser == null) {
            T.ss("数据异常");
            ActivityNavigator.closeActivity((Context) this);
        } else {
            user = ActivityNavigator.copyUser(loginUser);
            // Picks edu from the first existing entry, or creates one and appends it when geekInfo
            // or eduList is missing or the list is empty, so edu is always part of
            // user.geekInfo.eduList.
            if (user.geekInfo == null) {
                user.geekInfo = new GeekInfoBean();
                edu = new EduBean();
                user.geekInfo.eduList.add(edu);
            } else {
                if (user.geekInfo.eduList == null) {
                    user.geekInfo.eduList = new ArrayList<>();
                    edu = new EduBean();
                    user.geekInfo.eduList.add(edu);
                } else if (user.geekInfo.eduList.size() > 0) {
                    edu = user.geekInfo.eduList.get(0);
                } else {
                    edu = new EduBean();
                    user.geekInfo.eduList.add(edu);
                }
            }
        }
    }

    private void fillViews() {
        // Returns early once the activity is finishing, so views are not filled from edu and user
        // when loadUserData left them unset.
        if (isFinishing()) {
            return;
        }

        schoolText.setText(edu.school);
        majorText.setText(edu.major);
        degreeText.setText(edu.degreeName);
        // Applies the no-major rule for the loaded degree; for the High and JUNIOR degrees this
        // also clears edu.major and the major text.
        updateMajorState(edu.degreeIndex);
        timeRangeText.setText(EducateExpUtil.formatYearRange(edu.startDate, edu.endDate));
        // A graduate value of 0 hides the school-experience section; any other value shows it with
        // the saved text and its length.
        if (user.geekInfo.graduate == 0) {
            eduExpTitleText.setVisibility(View.GONE);
            eduExpLayout.setVisibility(View.GONE);
        } else {
            eduExpTitleText.setVisibility(View.VISIBLE);
            eduExpLayout.setVisibility(View.VISIBLE);
            if (!LText.empty(edu.schoolExperience)) {
                descriptionEdit.setText(edu.schoolExperience);
                currentNumberText.setText(edu.schoolExperience.length() + "");
            } else {
                descriptionEdit.setText("");
                currentNumberText.setText("0");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard of the description field.
        ActivityNavigator.hideKeyboard(this, descriptionEdit);

        switch (v.getId()) {

            case R.id.tv_save:// 保存
                submitEduExp();
                break;

            case R.id.rl_school:// 学校
                Intent intent = new Intent(this, InputMatchListActivity.class);
                // The picker gets the source, a title and the current text; request code 1 is the
                // one onActivityResult treats as a school result.
                String[] schoolParams = {InputMatchConfig.SCHOOL_SOURCE, "学校", schoolText.getText().toString().trim()};
                intent.putExtra(AppConstants.EXTRA_STRING_ARRAY, schoolParams);
                intent.putExtra(InputMatchListActivity.MAX_LENGTH, 35);
                intent.putExtra(InputMatchListActivity.INPUT_TYPE, 2);
                intent.putExtra(InputMatchListActivity.EXTRA_FLAG, 1);
                intent.putExtra(InputMatchListActivity.MATCH_TYPE, 1);
                ActivityNavigator.startActivityForResult(this, intent, 1, 3);
                break;

            case R.id.rl_degree:  // 学历
                // Dictionary degrees are copied once into levelList, skipping any entry whose name
                // is "不限"; a null dictionary list leaves levelList empty.
                if (levelList == null) {
                    levelList = new ArrayList<>();
                    List<LevelBean> rawLevelList = DictManager.getInstance().getDegreeList();
                    if (rawLevelList != null) {
                        for (LevelBean o : rawLevelList) {
                            if (!LText.equal(o.name, "不限")) {
                                levelList.add(o);
                            }
                        }
                    }
                }

                LevelBean selectedLevelBean = null;
                // A preselection is built only when edu has both a degree name and a non-zero
                // degree index; otherwise the wheel opens with no selected item.
                if (edu != null && !LText.empty(edu.degreeName) && edu.degreeIndex != 0) {
                    selectedLevelBean = new LevelBean();
                    selectedLevelBean.name = edu.degreeName;
                    selectedLevelBean.code = edu.degreeIndex;
                }

                // R.id.rl_degree is passed as the dialog id and comes back as vid in
                // onWheelItemSelected, which only acts on that id.
                SingleWheelDialog singleWheelDialog = new SingleWheelDialog(this, R.id.rl_degree);
                singleWheelDialog.setOnSingleWheelItemSelectedListener(this);
                singleWheelDialog.setData(levelList);
                singleWheelDialog.setVisibleItems(4);
                singleWheelDialog.setTitle("学历");
                singleWheelDialog.setSelectedItem(selectedLevelBean);
                singleWheelDialog.show();
                break;

            case R.id.rl_major:// 专业
                Intent majorIntent = new Intent(this, InputMatchListActivity.class);
                String[] majorParams = {InputMatchConfig.MAJOR_SOURCE, "专业", majorText.getText().toString()};
                majorIntent.putExtra(AppConstants.EXTRA_STRING_ARRAY, majorParams);
                majorIntent.putExtra(InputMatchListActivity.MAX_LENGTH, 20);
                majorIntent.putExtra(InputMatchListActivity.INPUT_TYPE, 2);
                majorIntent.putExtra(InputMatchListActivity.MATCH_TYPE, 2);
                // Request code 2 routes the result to the major branch of onActivityResult.
                ActivityNavigator.startActivityForResult(this, majorIntent, 2, 3);
                break;

            case R.id.rl_time_range:// 时间段
                // The range dialog depends on the degree (setDegree below), so without a chosen
                // degree a tip is shown on the degree label and no dialog opens.
                if (edu.degreeIndex <= 0) {
                    ErrorTipUtils.showTip(degreeLabelText, "请先选择学历");
                    break;
                }
                EduExpWheelDialog timeRangeWheelDialog = new EduExpWheelDialog(this);
                timeRangeWheelDialog.setOnRangeSelectedListener((o1, o2) -> {
                    trackStep(4);
                    // The analytics event fires only for the first range choice, while startDate
                    // is still 0 or below.
                    if (edu.startDate <= 0)
                        AnalyticsTracker.onEvent("Fg_reg_edu_time", null,
                                null);
                    // Codes from the two wheel items are cast to int and stored as start and end
                    // dates; the shown text is rebuilt from them.
                    edu.startDate = (int) o1.code;
                    edu.endDate = (int) o2.code;
                    timeRangeText.setText(EducateExpUtil.formatYearRange(edu.startDate, edu.endDate));
                });
                timeRangeWheelDialog.setDegree(edu.degreeIndex);
                // The current start and end dates are combined into the dialog's initial
                // selection.
                timeRangeWheelDialog.show(EducateExpUtil.combineYearCodes(edu.startDate,
                        edu.endDate), "时间段");
                break;

            default:
                break;
        }
    }

    /**
     * 验证并提交到服务端
     */
    private void submitEduExp() {
        // Validation reads the text views rather than edu, and stops at the first failing check in
        // this order: school, degree, major, time range, description length, short-description
        // suggestion.
        trackStep(5);
        String school = schoolText.getText().toString();
        String major = majorText.getText().toString();
        String degree = degreeText.getText().toString();
        String timeRange = timeRangeText.getText().toString();
        final String content = descriptionEdit.getTextContent();

        if (LText.empty(school)) {
            ErrorTipUtils.showTip(schoolLabelText, "请填写学校名称");
        } else if (LText.empty(degree)) {
            ErrorTipUtils.showTip(degreeLabelText, "请选择学历");
        } else if (!isNoMajorDegree(edu.degreeIndex) && LText.empty(major)) {// 无专业学历不校验专业
            ErrorTipUtils.showTip(majorLabelText, "请填写所学专业");
        } else if (LText.empty(timeRange)) {
            ErrorTipUtils.showTip(timeRangeLabelText, "请选择在校时间段");
        } else if (content.length() > 300) {
            T.ss("已超出最大字数限制，\n请删除不必要的内容。");
        } else if (content.length() < 30 && !suggestionShown && user.geekInfo.graduate == 1) {
            new SuggestionDialog(this, "丰富多彩的在校经历，\n可获得更多工作机会。", new SuggestionDialog.Callback() {
                @Override
                public void onKeep() {
                    AnalyticsTracker.onEvent("Fg_reg_edu_suggest_keep", null,
                            null);
                    // Keeping the short text saves it as is; onModify instead puts the cursor at
                    // the end of the text and opens the keyboard without saving.
                    edu.schoolExperience = content;
                    saveEduExpToServer();
                }

                @Override
                public void onModify() {
                    AnalyticsTracker.onEvent("Fg_reg_edu_suggest_modify",
                            null, null);
                    descriptionEdit.setFocusable(true);
                    descriptionEdit.setFocusableInTouchMode(true);
                    descriptionEdit.setSelection(content.length());
                    ActivityNavigator.showKeyboard(EduExpCreateActivity.this, descriptionEdit);
                }
            }).show();
            suggestionShown = true;
        } else {
            // The description is copied into edu only at submit time; school, major, degree and
            // dates were already written by the pickers.
            edu.schoolExperience = content;
            saveEduExpToServer();
        }
    }

    private void saveEduExpToServer() {
        showProgressDialog("正在保存微简历，请稍候");
        Map<String, String> params = new HashMap<>();
        // updateId starts as whatever the loaded entry holds and is replaced by the server's id on
        // success, so later saves from this screen send that id.
        params.put("eduId", String.valueOf(edu.updateId));
        params.put("school", edu.school);
        params.put("schoolId", String.valueOf(edu.schoolId));
        params.put("major", edu.major);
        params.put("degree", String.valueOf(edu.degreeIndex));
        params.put("startDate", String.valueOf(edu.startDate));
        // An end date of 0 or below is sent as an empty string; other values are sent as numbers.
        params.put("endDate", edu.endDate <= 0 ? "" : String.valueOf(edu.endDate));
        params.put("eduDescription", edu.schoolExperience);
        new EduSaveRequest().submit(this, params, (updateId, wapShareUrl, shareText) -> {
            edu.updateId = updateId;
            user.geekInfo.wapShareUrl = wapShareUrl;
            user.geekInfo.shareText = shareText;

            // 取学历里最高学历
            int maxDegreeIndex = 0;
            String maxDegreeName = "";
            for (EduBean eduBean : user.geekInfo.eduList) {
                if (eduBean.degreeIndex > maxDegreeIndex) {
                    maxDegreeIndex = eduBean.degreeIndex;
                    maxDegreeName = eduBean.degreeName;
                }
            }
            user.geekInfo.degreeIndex = maxDegreeIndex;
            user.geekInfo.degreeName = maxDegreeName;

            UserManager.saveUser(user);
            // The next screen opens only when a token is stored; reloadOnResume is set at the same
            // time so returning here picks up the saved user.
            if (!LText.empty(UserManager.getToken())) {
                AnalyticsTracker.onEvent("Fg_reg_edu_com", null,
                        null);
                reloadOnResume = true;
                ActivityNavigator.startActivity(EduExpCreateActivity.this,
                        new Intent(EduExpCreateActivity.this, AdvantageCreateActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results or results without data are ignored, leaving edu and the views
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {

            switch (requestCode) {
                case 1:// 学校
                    trackStep(1);
                    String school = data.getStringExtra(InputMatchListActivity.RESULT_TEXT);
                    long schoolId = data.getLongExtra(InputMatchListActivity.RESULT_ID, 0);
                    // An empty school text leaves the previous school and schoolId in place; the
                    // analytics event fires only when edu had no school yet.
                    if (!LText.empty(school)) {
                        if (LText.empty(edu.school))
                            AnalyticsTracker.onEvent("Fg_reg_edu_school", null,
                                    null);
                        schoolText.setText(school);
                        edu.school = school;
                        edu.schoolId = schoolId;
                    }
                    break;
                case 2:// 专业
                    trackStep(3);
                    String major = data.getStringExtra(InputMatchListActivity.RESULT_TEXT);
                    // An empty major leaves the previous major; the event fires only when edu had
                    // no major yet.
                    if (!LText.empty(major)) {
                        if (LText.empty(edu.major))
                            AnalyticsTracker.onEvent("Fg_reg_edu_major", null,
                                    null);
                        majorText.setText(major);
                        edu.major = major;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onWheelItemSelected(LevelBean selectedObject, int vid) {

        // A null selection does nothing, keeping the current degree.
        if (selectedObject == null) {
            return;
        }
        if (vid == R.id.rl_degree) {// 学历
            trackStep(2);
            String degreeName = selectedObject.name;
            if (!LText.empty(degreeName)) {
                if (LText.empty(edu.degreeName))
                    AnalyticsTracker.onEvent("Fg_reg_edu_degree", null,
                            null);
                int newDegree = LText.getInt(selectedObject.code);
                degreeText.setText(degreeName);
                // Picking the same code and name keeps the chosen dates; any change clears them
                // and the range text, since the range dialog is set up from the degree. For
                // example going from code 3 to code 4 resets both dates to 0.
                boolean degreeChanged = !(edu.degreeIndex == newDegree && LText
                        .equal(degreeName, edu.degreeName));
                if (degreeChanged) {
                    timeRangeText.setText("");
                    edu.startDate = 0;
                    edu.endDate = 0;
                }
                // Runs before edu.degreeIndex is updated but uses newDegree, so the major row
                // follows the newly picked degree.
                updateMajorState(newDegree);
                edu.degreeName = degreeName;
                edu.degreeIndex = newDegree;
            }
        }
    }

    // 无专业学历时专业置灰
    private void updateMajorState(int degree) {
        // No-major degrees grey out the label, disable the row and clear both edu.major and the
        // shown major; other degrees re-enable the row and set a sample hint, keeping any major
        // already entered.
        if (isNoMajorDegree(degree)) {
            majorLabelText.setTextColor(ContextCompat.getColor(this, R.color.text_c4));
            majorLayout.setEnabled(false);
            edu.major = "";
            majorText.setText("");
            majorText.setHint("");
            majorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_gray, 0);
        } else {
            majorLabelText.setTextColor(ContextCompat.getColor(this, R.color.text_c6));
            majorLayout.setEnabled(true);
            majorText.setHint("产品设计");
            majorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_default, 0);
        }
    }

    private boolean isNoMajorDegree(long degree) {
        // Only the High and JUNIOR entries of EducateExpUtil.EducateExperience count as degrees
        // without a major; the parameter is long, so int degree values widen before the
        // comparison.
        return degree == EducateExpUtil.EducateExperience.High.index || degree == EducateExpUtil.EducateExperience.JUNIOR.index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true) and routed to the confirm dialog; any other key falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showExitDialog() {
        // The negative button only logs an event; only the positive button closes the activity,
        // without saving.
        new DialogHelper.Builder(EduExpCreateActivity.this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setMessage(R.string.string_one_step_for_high_salary_position)
                .setNegativeAction(R.string.string_wrong_click, v -> {
                    AnalyticsTracker.onEvent("Fg_reg_edu_left_cancel", null,
                            null);
                })
                .setPositiveAction(R.string.string_give_up, v -> {
                    AnalyticsTracker.onEvent("Fg_reg_edu_left_gone", null,
                            null);
                    ActivityNavigator.closeActivity((Context) EduExpCreateActivity.this);
                }).build().show();
    }

    private void trackStep(int step) {
        // Sends a "geek-reg-edu" action with the step number as parameter "p"; steps used here are
        // 1 school, 2 degree, 3 major, 4 time range and 5 submit.
        EventTracker.obtain().action("geek-reg-edu").param("p", String.valueOf(step)).send();
    }
}
