/*
 * Runs one step of resume creation, in which a job seeker enters a single work experience:
 * company, start and end month, position class, optional skill labels and a description.
 * loadWorkData takes a copy of the logged-in user and picks the first work entry as workBean.
 * Pickers and input screens write into workBean through onClick and onActivityResult, and
 * fillViews draws it once at creation. validateAndNext reads mostly the views, checks them in a
 * fixed order and then calls saveWorkExp. saveWorkExp posts workBean as form fields, stores the
 * returned work id in the user copy, and then opens the education step.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.ContentSuggestDialog;
import com.mitera.bradelia.common.DialogHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.exception.AnalyticsTracker;
import com.mitera.bradelia.gray.GrayManager;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.InputActivity;
import com.mitera.bradelia.module.my.activity.SkillActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.FilterValueFormatter;
import com.mitera.bradelia.utils.TextLimitHelper;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.ShowDataSampleView;
import com.mitera.bradelia.views.wheelview.date.WorkDatePickerDialog;
import com.mitera.bradelia.views.wheelview.date.WorkDateUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.WorkExpSaveRequest;
import net.bradelia.api.WorkExpSaveResponse;

/**
 * 编辑器 - 求职 - 工作经历
 */
public class WorkExpCreateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root scroller; the sample toggle scrolls it to the bottom so the newly shown sample is
     * visible.
     */
    private ScrollView svParent;
    private MTextView tvCompanyName;
    private MTextView tvCompanyNameLabel;
    private MTextView tvTimeRangeLabel;
    private MTextView tvPositionClass;
    private RelativeLayout rlSkill;
    private MTextView tvSkill;
    private MEditText etWorkDescription;

    private MTextView tvCurrentNumber;
    /**
     * Counts description length for tvCurrentNumber and supplies the under-minimum and over-limit
     * checks used before saving.
     */
    private TextLimitHelper inputLimiter;


    /**
     * The first entry of the copied user's work list, edited in place, so saving userBean also
     * persists these edits; stays null if no user was logged in.
     */
    private WorkBean workBean = null;
    //是否已提醒不完善
    private boolean confirmPerfect = false;
    /**
     * Private copy of the logged-in user, written back to UserManager only after a save response
     * carries data.
     */
    private UserBean userBean;
    /**
     * Set after a successful save so that returning to this screen reloads the stored user, which
     * then holds the new work id.
     */
    private boolean mNeedRefresh = false;
    private MTextView tvStart;
    private MTextView tvEnd;
    private ShowDataSampleView ssvSample;

    /**
     * Custom position id returned by the position picker; 0 when the picker sends none, and always
     * sent as customPositionId.
     */
    private long reportedPositionId;
    /**
     * True when the gray-release skill tag switch equals 1; it shows the skill row and makes a
     * skill label required in validateAndNext.
     */
    private boolean isDelivery;

    /**
     * Main-thread handler used only to delay the scroll until after the sample view has been laid
     * out.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_exp_create);
        // The minimum of 5 matches the count quoted in the under-minimum tip in validateAndNext;
        // 1600 is the other bound handed to the limiter.
        inputLimiter = new TextLimitHelper(this, 5, 1600);
        initViews();
        // Model must exist before fillViews reads workBean, so the load runs first.
        loadWorkData();
        fillViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only the model fields; the views are not redrawn here.
        if (mNeedRefresh) {
            loadWorkData();
            mNeedRefresh = false;
        }
    }

    private void initViews() {
        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.title_view);
        appTitleView.setTitle("创建微简历");
        appTitleView.setTitleStyle(1);
        // The title back button and the hardware back key (onKeyDown) both go through the same
        // exit confirmation.
        appTitleView.setBackButton("BACK_ICON", v -> confirmExit());
        // The title action and the tv_save button both run the same validation and save path.
        appTitleView.setActionButton("下一步", v -> validateAndNext());

        svParent = (ScrollView) findViewById(R.id.sv_parent);

        tvCompanyName = (MTextView) findViewById(R.id.tv_company_name);
        tvCompanyNameLabel = findViewById(R.id.tv_company_name_label);
        tvTimeRangeLabel = findViewById(R.id.tv_time_range_label);
        tvPositionClass = (MTextView) findViewById(R.id.tv_position_class);
        rlSkill = (RelativeLayout) findViewById(R.id.rl_skill);
        //设置是否开启经验标签（灰度）
        isDelivery = GrayManager.getInstance().getSkillTagSwitch() == 1;
        rlSkill.setVisibility(isDelivery ? View.VISIBLE : View.GONE);
        tvSkill = (MTextView) findViewById(R.id.tv_skill);
        etWorkDescription = (MEditText) findViewById(R.id.et_work_description);

        tvCurrentNumber = (MTextView) findViewById(R.id.tv_current_number);

        tvStart = (MTextView) findViewById(R.id.tv_start);
        tvEnd = (MTextView) findViewById(R.id.tv_end);

        ssvSample = (ShowDataSampleView) findViewById(R.id.ssv_sample);


        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        findViewById(R.id.rl_company_and_time).setOnClickListener(this);
        tvPositionClass.setOnClickListener(this);
        tvSkill.setOnClickListener(this);
        findViewById(R.id.tv_show_sample).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);


        etWorkDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces do not add to the
                // displayed count.
                if (s != null) {
                    String content = s.toString().trim();
                    inputLimiter.updateCount(tvCurrentNumber, content);
                }
            }
        });

        // Hides the layout's own title row; the AppTitleView above takes its place.
        findViewById(R.id.rl_title).setVisibility(View.GONE);
    }


    /**
     * 加载数据
     */
    private void loadWorkData() {
        /*读取本地数据*/
        UserBean userBean = UserManager.getLoginUser();

        if (userBean == null) {
            T.ss("数据异常");
            ActivityNavigator.closeActivity(this);
        } else {
            // Work on a copy so that abandoned edits never change the stored user until saveUser
            // runs after a save.
            userBean = ActivityNavigator.copyUser(userBean);
            this.userBean = userBean;
            // Each branch guarantees the work list holds at least one entry and points workBean at
            // the first one; an empty list gets a fresh WorkBean appended, and an existing first
            // entry is edited rather than a new one added.
            if (userBean.geekInfo == null) {
                userBean.geekInfo = new GeekInfoBean();
                workBean = new WorkBean();
                userBean.geekInfo.workList.add(workBean);
            } else if (userBean.geekInfo.workList == null) {
                userBean.geekInfo.workList = new ArrayList<WorkBean>();
                workBean = new WorkBean();
                userBean.geekInfo.workList.add(workBean);
            } else if (userBean.geekInfo.workList.size() > 0) {
                workBean = userBean.geekInfo.workList.get(0);
            } else {
                workBean = new WorkBean();
                userBean.geekInfo.workList.add(workBean);
            }
        }
    }

    private void fillViews() {
        // workBean stays null when loadWorkData found no user, so drawing only proceeds while the
        // activity is not finishing.
        if (isFinishing()) {
            return;
        }

        tvCompanyName.setText(workBean.company);
        tvPositionClass.setText(workBean.positionClassName);

        tvStart.setText(WorkDateUtils.formatDate(workBean.startDate));
        // Normalises every non-positive end date to -1 so "no end date" has one value; saveWorkExp
        // later sends an empty endDate for any value of 0 or below.
        if (workBean.endDate <= 0) {
            workBean.endDate = -1;
        }
        tvEnd.setText(WorkDateUtils.formatDate(workBean.endDate));

        if(!LText.empty(workBean.workEmphasis)){
            // Label text shows only a count; for example three parsed labels display as "3个标签",
            // and zero labels leave the text empty.
            List SkillBeens=FilterValueFormatter.parseSkillLabels(workBean.workEmphasis);
            tvSkill.setText(LList.getCount(SkillBeens) > 0 ? SkillBeens.size() + "个" + "标签" : "");
        }

        // Count is set from the stored text before setText, which also fires the watcher and
        // recounts the trimmed text.
        inputLimiter.updateCount(tvCurrentNumber, workBean.responsibility);
        if (!LText.empty(workBean.responsibility)) {
            etWorkDescription.setText(workBean.responsibility);
        } else {
            etWorkDescription.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                validateAndNext();
                break;

            case R.id.tv_show_sample:
                if (ssvSample.isShowing()) {
                    ssvSample.hide();
                } else {
                    AnalyticsTracker.trackEvent("Fg_reg_work_example", null, null);
                    ssvSample.show(0);
                    // Posting defers the scroll until after the current message, so the newly
                    // shown sample is measured before scrolling to the bottom.
                    handler.post(() -> svParent.fullScroll(ScrollView.FOCUS_DOWN));
                }
                break;

            case R.id.tv_start: {
                WorkDatePickerDialog dialog = new WorkDatePickerDialog(this);
                // The same dialog class serves both ends; setStartMode picks which picking
                // behaviour applies for the start or the end field.
                dialog.setStartMode(true);
                dialog.setOnDateSelectedListener((year, month) -> {
                    // The picker's date code string is parsed to an int; Integer.valueOf throws if
                    // the code is not numeric.
                    workBean.startDate = Integer.valueOf(WorkDateUtils.toDateCode(year, month));
                    tvStart.setText(WorkDateUtils.formatDate(workBean.startDate));
                    trackStep(2);
                });
                // Opens at the current start date so editing begins from the saved value.
                dialog.show(LText.getInt(workBean.startDate), "时间段");
                break;
            }

            case R.id.tv_end: {
                WorkDatePickerDialog dialog = new WorkDatePickerDialog(this);
                dialog.setStartMode(false);
                dialog.setOnDateSelectedListener((year, month) -> {
                    // Picking any end month replaces the -1 value set in fillViews with a real
                    // date code.
                    workBean.endDate = Integer.valueOf(WorkDateUtils.toDateCode(year, month));
                    tvEnd.setText(WorkDateUtils.formatDate(workBean.endDate));
                    trackStep(2);
                });
                dialog.show(LText.getInt(workBean.endDate), "时间段");
                break;
            }

            case R.id.tv_position_class: {
                Intent intent = new Intent(this, ThreeLevelPositionPickActivity.class);
                // Request code 2 is handled in onActivityResult, which sets the position class and
                // may clear the skill labels.
                ActivityNavigator.startForResult(this, intent, 2);
                break;
            }

            case R.id.rl_company_and_time: {
                Intent intent = new Intent(this, InputActivity.class);
                // Sets up the shared input screen for the company name; the result returns under
                // request code 1 in INPUT_DATA.
                intent.putExtra("com.mitera.bradelia.IS_INPUT_SAVE", false);
                intent.putExtra("com.mitera.bradelia.IS_CAN_RETURN_EMPTY", false);
                intent.putExtra("com.mitera.bradelia.INPUT_TITLE", "公司名称");
                intent.putExtra("com.mitera.bradelia.INPUT_DATA", workBean.company);
                intent.putExtra("com.mitera.bradelia.INPUT_HINT_DATA", "请输入公司名称");
                intent.putExtra(InputActivity.INPUT_TYPE, 46);
                intent.putExtra(InputActivity.INPUT_TYPE_STYLE, 1);
                intent.putExtra("com.mitera.bradelia.IS_INPUT_MORE", false);
                ActivityNavigator.startActivityForResult(this, intent, 1, 3);
                break;
            }

            case R.id.tv_skill:
                // Skill labels depend on the position class, so picking them is blocked until a
                // position class exists.
                if (LText.empty(workBean.positionClassName)) {
                    T.ss("请先选择职位类型");
                    return;
                }
                // Passes the position class index as a string and the current labels so the picker
                // can preselect them; the result returns under request code 3.
                SkillActivity.startForResult(this, String.valueOf(workBean.positionClassIndex), workBean.workEmphasis, 3);
                break;

        }
    }

    private void validateAndNext() {
        // Step 5 is tracked on every press, even when validation fails.
        trackStep(5);
        // Company, skill and position are read from the view texts rather than from workBean, so
        // the checks follow what the user sees.
        String company = tvCompanyName.getText().toString();
        String skill = tvSkill.getText().toString();
        String positionClass = tvPositionClass.getText().toString();
        final String responsibility = etWorkDescription.getTextContent();


        // Checks stop at the first failure in this order: company, time range, position class,
        // skill (only when isDelivery), empty description, too short, too long; only one tip shows
        // per press.
        if (LText.empty(company)) {
            ErrorTipUtils.showTip(tvCompanyNameLabel, "请填写公司名称");
            return;
        }
        if (!checkTimeRange()) {
            return;
        }
        if (LText.empty(positionClass)) {
            ErrorTipUtils.showTip(tvPositionClass, "请选择职位类型");
            return;
        }
        if(isDelivery && LText.empty(skill)){
            ErrorTipUtils.showTip(tvSkill, "请选择技能标签");
            return;
        }

        if (LText.empty(responsibility)) {
            ErrorTipUtils.showTip(etWorkDescription, "工作内容的描述很重要，请务必填写。");
            return;
        }
        if (inputLimiter.isUnderMin(responsibility)) {
            ErrorTipUtils.showTip(etWorkDescription, getString(R.string.string_input_minimum_length_notify, 5));
            return;
        }
        if (inputLimiter.isOverLimit(responsibility)) {
            T.ss("已超出最大字数限制，请删除不必要的内容。");
            return;
        }

        // Soft check below 30 characters, shown once: a 20-character description on the first
        // press opens the dialog and sets confirmPerfect; a second press with the same text saves
        // directly.
        if (responsibility.length() < 30 && !confirmPerfect) {
            new ContentSuggestDialog(WorkExpCreateActivity.this, "清晰有条理的工作内容，\n可获得更多的高薪职位！", new ContentSuggestDialog.OnActionListener() {
                @Override
                public void onKeep() {
                    AnalyticsTracker.trackEvent("Fg_reg_work_suggest_keep", null, null);
                    // Keep saves the short text as entered; Modify only puts the caret at the end
                    // of the text and opens the keyboard, without saving.
                    workBean.responsibility = responsibility;
                    saveWorkExp();
                }

                @Override
                public void onModify() {
                    AnalyticsTracker.trackEvent("Fg_reg_work_suggest_modify", null, null);
                    etWorkDescription.setFocusable(true);
                    etWorkDescription.setFocusableInTouchMode(true);
                    etWorkDescription.setSelection(responsibility.length());
                    ActivityNavigator.showKeyboard(WorkExpCreateActivity.this, etWorkDescription);
                }
            }).show();
            confirmPerfect = true;
        } else {
            // The description reaches workBean only here or in onKeep, just before the save, so
            // earlier edits live only in the view.
            workBean.responsibility = responsibility;
            saveWorkExp();
        }
    }

    /**
     * 保存微简历
     */
    private void saveWorkExp() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("company", workBean.company);
        parameter.put("industryCode", workBean.industryCode);
        // The server field position carries the third-level position code stored in
        // positionClassIndex.
        parameter.put("position", "" + workBean.positionClassIndex);
        parameter.put("positionName", workBean.positionName);
        parameter.put("isPublic", "1");
        parameter.put("responsibility", workBean.responsibility);
        parameter.put("workEmphasis", workBean.workEmphasis);
        parameter.put("startDate", "" + workBean.startDate);
        // Any end date of 0 or below, including the -1 set in fillViews, is sent as an empty
        // string.
        if (workBean.endDate <= 0) {
            parameter.put("endDate", "");
        } else {
            parameter.put("endDate", "" + workBean.endDate);
        }
        // updateId starts as whatever the loaded entry holds and is replaced by the server's
        // workId after each save.
        parameter.put("workId", "" + workBean.updateId);
        parameter.put("customPositionId", "" + reportedPositionId);

        WorkExpSaveRequest request = new WorkExpSaveRequest(new net.bradelia.base.ApiRequestCallback<WorkExpSaveResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存微简历，请稍候");
            }

            @Override
            public void handleInChildThread(com.lordera.http.HttpResponse2<WorkExpSaveResponse> response) {
                // Runs off the main thread; it stores the returned work id in workBean and saves
                // the whole user copy, so a later save sends that id as workId.
                WorkExpSaveResponse rep = response.data;
                if (rep != null) {
                    workBean.updateId = rep.workId;
                    UserManager.saveUser(userBean);
                }
            }

            @Override
            public void onSuccess(com.lordera.http.HttpResponse2<WorkExpSaveResponse> response) {
                // Moves on to the education step only while a login token exists; otherwise
                // success shows nothing further.
                if (!LText.empty(UserManager.getToken())) {
                    // Flag makes onResume reload the stored user when the user comes back from the
                    // education step.
                    mNeedRefresh = true;
                    AnalyticsTracker.trackEvent("Fg_reg_work_com_edu", null, null);
                    Intent intent = new Intent(WorkExpCreateActivity.this, EduExpCreateActivity.class);
                    intent.putExtra(AppConstants.DATA_ENTRY_TYPE, 1);
                    ActivityNavigator.startActivity(WorkExpCreateActivity.this, intent);
                }
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog opened in onStart.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(com.lordera.http.error.HttpError error) {
                // On failure the form stays filled and the user can press Next again.
                T.ss(error.getErrorReason());
            }
        });
        // Fields travel as the request's extra map rather than as typed request members.
        request.extra_map = parameter;
        HttpExecutor.execute(request);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens or results without data leave workBean and the views unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String result;
            switch (requestCode) {
                case 1:
                    result = data.getStringExtra("com.mitera.bradelia.INPUT_DATA");
                    if (!LText.empty(result)) {
                        // The analytics event fires only when the company is set for the first
                        // time, not on later changes.
                        if (LText.empty(workBean.company)) {
                            AnalyticsTracker.trackEvent("Fg_reg_work_company_name", null, null);
                        }
                        workBean.company = result;
                        tvCompanyName.setText(result);
                        trackStep(1);
                    }
                    break;
                case 2: {
                    LevelBean lv2LevelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                    LevelBean lv3LevelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                    reportedPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
                    int lv2Code = 0, lv3Code = 0;
                    String name = "";

                    // The display name and code come from the third-level item; the second-level
                    // item is only used to decide whether to clear labels.
                    if (lv3LevelBean != null) {
                        name = lv3LevelBean.name;
                        lv3Code = (int) lv3LevelBean.code;
                    }

                    // An empty third-level name clears the position text and the skill labels, but
                    // leaves workBean.positionClassName as it was.
                    if (LText.empty(name)) {
                        tvPositionClass.setText("");
                        workBean.workEmphasis = "";
                        tvSkill.setText("");
                        return;
                    }
                    if (lv2LevelBean != null) {
                        lv2Code = (int) lv2LevelBean.code;
                    }
                    // Skill labels belong to the second-level position; for example, moving from a
                    // stored positionLv2 of 100 to 200 clears them, while a missing second-level
                    // item (code 0) keeps them.
                    if (lv2Code != 0 && lv2Code != workBean.positionLv2) {
                        workBean.workEmphasis = "";
                        tvSkill.setText("");
                        workBean.positionLv2 = lv2Code;
                    }

                    if (LText.empty(workBean.positionClassName)) {
                        AnalyticsTracker.trackEvent("Fg_reg_work_position", null, null);
                    }
                    // The third-level name and code replace the previous class; the text shown
                    // here is what validateAndNext checks.
                    workBean.positionClassName = name;
                    workBean.positionClassIndex = lv3Code;
                    tvPositionClass.setText(name);
                    trackStep(3);
                }
                break;

                case 3:/*擅长的技能标签*/
                    result = data.getStringExtra("com.mitera.bradelia.SELECTED_RESULT");
                    // A non-empty result replaces the labels and updates the count text; an empty
                    // result clears both.
                    if (!LText.empty(result)) {//微简历职位标签，有数据
                        List skillBeens = FilterValueFormatter.parseSkillLabels(result);
                        // The count text changes only when parsing finds labels, although the raw
                        // result is stored either way.
                        if(LList.getCount(skillBeens)>0) {
                            tvSkill.setText(skillBeens.size() + "个" + "标签");
                        }
                        if (LText.empty(workBean.workEmphasis)) {
                            AnalyticsTracker.trackEvent("Fg_reg_work_skill", null, null);
                        }
                        workBean.workEmphasis = result; //技能标签数据
                        trackStep(4);
                    } else {//没有数据，清空技能标签
                        tvSkill.setText("");
                        workBean.workEmphasis = "";
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the screen closes only through the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Confirm tracks the event and closes without saving; Cancel only tracks it and stays on
        // the screen.
        new DialogHelper.Builder(this)
                .setDoubleButton().setTitle(R.string.warm_prompt)
                .setDesc(R.string.string_content_has_not_save)
                .setPositiveAction(R.string.string_confirm, v -> {
                    AnalyticsTracker.track("Fg_reg_work_left_gone");
                    ActivityNavigator.closeActivity(WorkExpCreateActivity.this);
                })
                .setNegativeAction(R.string.string_cancel, v -> AnalyticsTracker.track("Fg_reg_work_left_cancel")
                ).build().show();
    }

    /**
     *  检查时间范围是否合法
     * @return 时间段已填写且开始时间不大于结束时间时为 true
     */
    private boolean checkTimeRange() {
        // Presence is checked on the view texts, while the order check uses the numeric dates
        // stored in workBean.
        String startStr = tvStart.getText().toString();
        String endStr = tvEnd.getText().toString();
        if (LText.empty(startStr) || LText.empty(endStr)) {
            ErrorTipUtils.showTip(tvTimeRangeLabel, "请填写时间段");
            return false;
        }
        // Both dates are passed as strings of their int codes, so an end of -1 is passed as "-1".
        if (!WorkDateUtils.isValidRange(String.valueOf(workBean.startDate), String.valueOf(workBean.endDate))) {
            ErrorTipUtils.showTip(tvTimeRangeLabel, "开始时间不能大于结束时间");
            return false;
        }
        return true;
    }

    /**
     * Step numbers used here: 1 company set, 2 a date picked, 3 position picked, 4 skills picked,
     * 5 Next pressed.
     */
    private void trackStep(int step){
        EventTracker.obtain().action("geek-reg-wjd").param("p", String.valueOf(step)).send();
    }
}
