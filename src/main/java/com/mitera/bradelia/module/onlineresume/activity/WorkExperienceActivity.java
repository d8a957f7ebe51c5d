/*
 * Lets the signed-in job seeker add or edit one work experience. onCreate copies the user, takes
 * the passed WorkBean or makes a new one (optionally starting at workDate), and binds one ItemView
 * row to each field. Each row opens an input page, the position picker, a sub-page or a date
 * dialog, and the result comes back through onActivityResult under request codes 1 to 5, which
 * write into workBean and the row. save() checks the required fields and the date order, then
 * posts all fields; on success the bean goes into the copied user's work list, that user is stored
 * and the page finishes with RESULT_OK.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.InputActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.onlineresume.activity.sub.PositionNameFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.WorkAchievementFragment;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.JobBeanCopier;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.wheelview.date.WorkDatePickerDialog;
import com.mitera.bradelia.views.wheelview.date.WorkDateUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.WorkExpSaveRequest;
import net.bradelia.api.WorkExpSaveResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * "工作经历": adds a work experience, or edits the one passed under ConfigKeys.dataEntity, row by
 * row (company, position class and name, time range, content and achievement), saves it on the
 * server and keeps it in the signed-in user's work list.
 */
public class WorkExperienceActivity extends BaseActivity {

    /**
     * Request code used when a caller starts this page for a result; the caller gets RESULT_OK
     * only after a successful save.
     */
    private static final int REQUEST_CODE = 1002;

    /** Adds a work experience. */
    public static void start(Context context) {
        ActivityNavigator.startActivityForResult(context, new Intent(context, WorkExperienceActivity.class), REQUEST_CODE);
    }

    /** Adds a work experience from a link (source) at an entrance. */
    public static void start(Context context, String source, int entrance) {
        // Started without a result, unlike the other starters, so no caller is told when the save
        // succeeds.
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("entrance", entrance);
        ActivityNavigator.startActivity(context, intent);
    }

    /** Adds a work experience while the resume is being made. */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra("from", from);
        ActivityNavigator.startActivityForResult(context, intent, REQUEST_CODE);
    }

    /** Edits a work experience while the resume is being made. */
    public static void start(Context context, WorkBean work, int from) {
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, work);
        intent.putExtra("from", from);
        ActivityNavigator.startActivityForResult(context, intent, REQUEST_CODE);
    }

    /** Adds a work experience that starts at workDate. */
    public static void startAtWorkDate(Context context, long workDate, int from) {
        // onCreate reads this value back and, when it is above 0, seeds startDate from its year
        // and month.
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra("workDate", workDate);
        intent.putExtra("from", from);
        ActivityNavigator.startActivityForResult(context, intent, REQUEST_CODE);
    }

    /**
     * The experience being edited; an updateId of 0 marks a new entry, which the save callback
     * adds to the front of the list instead of replacing an existing entry.
     */
    private WorkBean workBean;
    private UserBean userBean;
    /**
     * Filled from the position picker's result and sent as customPositionId; it stays 0 until the
     * picker returns one.
     */
    private long reportedPositionId;
    private ItemView companyView;
    private ItemView positionView;
    private ItemView positionNameView;
    private ItemView startView;
    private ItemView endView;
    private ItemView contentView;
    private ItemView achievementView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("工作经历");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        titleView.setActionButton(R.string.string_save, v -> save());
        // Without a signed-in user there is no work list to keep the saved entry in, so the page
        // closes at once.
        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            T.ss("数据异常");
            ActivityNavigator.finishActivity(this);
            return;
        }
        // Edits are made on a copy, kept only once the server has saved them.
        userBean = JobBeanCopier.copy(user);
        // geekInfo and workList are created here so the save callback can add or replace entries
        // without null checks.
        if (userBean.geekInfo == null) {
            userBean.geekInfo = new GeekInfoBean();
        }
        if (userBean.geekInfo.workList == null) {
            userBean.geekInfo.workList = new ArrayList<>();
        }
        workBean = (WorkBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        if (workBean == null) {
            workBean = new WorkBean();
            long workDate = getIntent().getLongExtra("workDate", 0);
            if (workDate > 0) {
                // Dates are kept as ints parsed from WorkDateUtils.toDateCode, the same form that
                // pickDate stores and save sends.
                workBean.startDate = LText.getInt(WorkDateUtils.toDateCode(WorkDateUtils.yearOf(workDate), WorkDateUtils.monthOf(workDate)));
            }
        }
        companyView = item(R.id.iv_company, "公司名称", workBean.company);
        positionView = item(R.id.iv_position, "职位类型", workBean.positionClassName);
        positionNameView = item(R.id.iv_position_name, "职位名称", workBean.positionName);
        // A start date of 0 leaves the row empty so that its hint shows.
        startView = item(R.id.iv_start, "入职时间", workBean.startDate > 0 ? WorkDateUtils.formatDate(workBean.startDate) : "");
        endView = item(R.id.iv_end, "离职时间", workBean.startDate > 0 ? WorkDateUtils.formatDate(workBean.endDate) : "");
        contentView = item(R.id.iv_content, "工作内容", workBean.responsibility);
        achievementView = item(R.id.iv_achievement, "工作业绩", workBean.workPerformance);
        // Request codes 1 to 5 pair each row with its branch in onActivityResult, so a code
        // changed here must be changed there too.
        companyView.setOnClickListener(v -> input(1, "公司名称", workBean.company, false));
        positionView.setOnClickListener(v -> ActivityNavigator.startForResult(this, new Intent(this, ThreeLevelPositionPickActivity.class), 2));
        positionNameView.setOnClickListener(v -> SubPageTransferActivity.startForResult(this, PositionNameFragment.class,
                PositionNameFragment.createArguments(workBean.positionName), 3));
        startView.setOnClickListener(v -> pickDate(true));
        endView.setOnClickListener(v -> pickDate(false));
        contentView.setOnClickListener(v -> input(4, "工作内容", workBean.responsibility, true));
        achievementView.setOnClickListener(v -> SubPageTransferActivity.startForResult(this, WorkAchievementFragment.class,
                WorkAchievementFragment.newInstance(workBean.workPerformance), 5));
    }

    /**
     * Every row gets its title, a "请选择" hint built from that title, and the field's current text.
     */
    private ItemView item(int id, String title, String content) {
        ItemView view = findViewById(id);
        view.setTitle(title);
        view.setHint("请选择" + title);
        view.setContent(content);
        return view;
    }

    /**
     * InputActivity is told not to save on its own and not to return empty text; the typed text
     * comes back under INPUT_DATA.
     */
    private void input(int requestCode, String title, String text, boolean multiLine) {
        Intent intent = new Intent(this, InputActivity.class);
        intent.putExtra(InputActivity.IS_INPUT_SAVE, false);
        intent.putExtra(InputActivity.IS_CAN_RETURN_EMPTY, false);
        intent.putExtra(InputActivity.INPUT_TITLE, title);
        intent.putExtra(InputActivity.INPUT_DATA, text);
        intent.putExtra(InputActivity.INPUT_HINT_DATA, "请输入" + title);
        intent.putExtra(InputActivity.IS_INPUT_MORE, multiLine);
        ActivityNavigator.startForResult(this, intent, requestCode);
    }

    /**
     * The chosen year and month go straight into startDate or endDate and into the row; nothing
     * reaches the server until save().
     */
    private void pickDate(boolean start) {
        WorkDatePickerDialog dialog = new WorkDatePickerDialog(this);
        dialog.setStartMode(start);
        dialog.setOnDateSelectedListener((year, month) -> {
            int code = LText.getInt(WorkDateUtils.toDateCode(year, month));
            if (start) {
                workBean.startDate = code;
                startView.setContent(WorkDateUtils.formatDate(code));
            } else {
                workBean.endDate = code;
                endView.setContent(WorkDateUtils.formatDate(code));
            }
        });
        // The dialog opens at the code already stored for that end of the range.
        dialog.show(start ? workBean.startDate : workBean.endDate, start ? "入职时间" : "离职时间");
    }

    /**
     * Checks run in order (company, position type, both dates, date order, content), and the first
     * failure shows a toast and stops; position name and achievement are optional.
     */
    private void save() {
        if (LText.empty(workBean.company)) {
            T.ss("请填写公司名称");
            return;
        }
        if (LText.empty(workBean.positionClassName)) {
            T.ss("请选择职位类型");
            return;
        }
        // Tests the text shown in the rows, which is filled whenever a date is picked.
        if (LText.empty(startView.getContent()) || LText.empty(endView.getContent())) {
            T.ss("请填写时间段");
            return;
        }
        // Both date codes are passed to isValidRange as strings.
        if (!WorkDateUtils.isValidRange(String.valueOf(workBean.startDate), String.valueOf(workBean.endDate))) {
            T.ss("开始时间不能大于结束时间");
            return;
        }
        if (LText.empty(workBean.responsibility)) {
            T.ss("请填写工作内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A new entry sends workId 0.
        params.put("workId", String.valueOf(workBean.updateId));
        params.put("company", workBean.company);
        params.put("industryCode", workBean.industryCode);
        params.put("position", String.valueOf(workBean.positionClassIndex));
        params.put("positionName", workBean.positionName);
        params.put("isPublic", "1");
        params.put("responsibility", workBean.responsibility);
        params.put("workPerformance", workBean.workPerformance);
        params.put("workEmphasis", workBean.workEmphasis);
        params.put("startDate", String.valueOf(workBean.startDate));
        // An end date of 0 or less is sent as an empty string.
        params.put("endDate", workBean.endDate <= 0 ? "" : String.valueOf(workBean.endDate));
        params.put("customPositionId", String.valueOf(reportedPositionId));
        WorkExpSaveRequest request = new WorkExpSaveRequest(new ApiRequestCallback<WorkExpSaveResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存工作经历，请稍候");
            }

            @Override
            public void onSuccess(HttpResponse2<WorkExpSaveResponse> response) {
                // isNew must be taken before updateId is overwritten with the server's workId;
                // otherwise a new entry would be treated as an edit and never added.
                boolean isNew = workBean.updateId == 0;
                if (response.data != null) {
                    workBean.updateId = response.data.workId;
                }
                if (!isNew) {
                    // Every list entry whose updateId matches the saved one is replaced.
                    for (int i = 0; i < userBean.geekInfo.workList.size(); i++) {
                        if (userBean.geekInfo.workList.get(i).updateId == workBean.updateId) {
                            userBean.geekInfo.workList.set(i, workBean);
                        }
                    }
                } else {
                    // New entries go to the front of the list.
                    userBean.geekInfo.workList.add(0, workBean);
                }
                // Only here does the edited copy replace the stored user, so a failed or abandoned
                // save leaves the stored list as it was.
                UserManager.saveUser(userBean);
                setResult(RESULT_OK);
                ActivityNavigator.finishActivity(WorkExperienceActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the page stays open with every edit kept, so the user can save again.
                T.ss(error.getErrorReason());
            }
        });
        request.extra_map = params;
        HttpExecutor.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page or a result without data changes nothing, and the row keeps its text.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            workBean.company = data.getStringExtra(InputActivity.INPUT_DATA);
            companyView.setContent(workBean.company);
        } else if (requestCode == 2) {
            // The picker returns its second- and third-level choices under these keys.
            LevelBean lv2 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
            LevelBean lv3 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            // The reported id is read before the third-level check, so it is kept even when no
            // third-level name comes back.
            reportedPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
            if (lv3 == null || LText.empty(lv3.name)) {
                return;
            }
            workBean.positionClassName = lv3.name;
            workBean.positionClassIndex = (int) lv3.code;
            // If no second level comes back, the previous positionLv2 is kept.
            workBean.positionLv2 = lv2 != null ? (int) lv2.code : workBean.positionLv2;
            positionView.setContent(lv3.name);
        } else if (requestCode == 3) {
            workBean.positionName = data.getStringExtra(ConfigKeys.dataString);
            positionNameView.setContent(workBean.positionName);
        } else if (requestCode == 4) {
            workBean.responsibility = data.getStringExtra(InputActivity.INPUT_DATA);
            contentView.setContent(workBean.responsibility);
        } else if (requestCode == 5) {
            workBean.workPerformance = data.getStringExtra(ConfigKeys.dataString);
            achievementView.setContent(workBean.workPerformance);
        }
    }
}
