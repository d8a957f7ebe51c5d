/*
 * Edits or adds one education entry on the user's resume and saves it to the server. It also
 * offers deletion when the screen is opened for editing. onCreate reads the entry from the intent
 * and works on a copy of the logged-in user. The pickers and sub-pages fill in fields in eduBean
 * and the ItemViews. onSaveClick or deleteEdu sends the change. On success, the copy's education
 * list and its highest-degree fields are updated, the copy is saved through UserManager, and the
 * screen closes. Leaving with unsaved picker or sub-page changes asks for confirmation first.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.controller.GeekResumeController;
import com.mitera.bradelia.views.wheelview.work.WorkDateFormatter;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.sub.AtSchoolExperienceFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.MajorFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.SchoolFragment;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.JobBeanCopier;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpWheelAdapter;
import com.mitera.bradelia.views.wheelview.level.LevelPickerDialog;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.util.GsonUtils;
import com.lordera.http.HttpResponse2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekDeleteEducationExpRequest;
import net.bradelia.api.GeekDeleteEducationExpResponse;
import net.bradelia.api.bean.GarbageResumeBean;
import net.bradelia.api.bean.ServerShareTextBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 教育经历
 */
public class EduExperienceActivity extends BaseActivity {

    /**
     * The long extra is always -1 here, so submitEdu's work-date branch is skipped for screens
     * built by this factory. A null bean means a new entry. The boolean extra is read in onCreate
     * as the edit flag that decides whether the delete button appears.
     */
    public static Intent newIntent(Context context, EduBean bean, boolean certified) {
        Intent intent = new Intent(context, EduExperienceActivity.class);
        intent.putExtra(ConfigKeys.dataLong, -1);
        intent.putExtra(ConfigKeys.dataEntity, bean);
        intent.putExtra(ConfigKeys.dataBoolean, certified);
        return intent;
    }

    private AppTitleView titleView;
    private BottomButtonView bottomButtonView;
    private ItemView schoolView;
    private ItemView degreeView;
    private ItemView majorView;
    private ItemView durationView;
    private ItemView experienceView;
    /**
     * Copy of the logged-in user, set in loadUserInfo. Both save and delete change its education
     * list and then persist it with UserManager.saveUser.
     */
    private UserBean userBean;

    private GeekResumeController resumeController;

    /**
     * The entry being edited. It comes either from the intent or as a new bean that loadUserInfo
     * appends to userBean's list. It is non-null after loadUserInfo.
     */
    private EduBean eduBean;

    /**
     * Set by every picker callback and every successful sub-page result, never cleared. handleBack
     * uses it to decide whether to ask before closing.
     */
    private boolean dataChanged;

    /**
     * Filled by the checkEduCertified callback and false until that callback runs. When true, save
     * and delete show a re-certification warning.
     */
    private boolean certified;

    /**
     * Work date from the intent, with -1 meaning none was given.
     */
    private long workDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeController = new GeekResumeController();
        setContentView(R.layout.activity_edu_experience);
        bottomButtonView = (BottomButtonView) findViewById(R.id.bottomView);
        titleView = (AppTitleView) findViewById(R.id.title);
        titleView.setTitle("教育经历");
        titleView.setBackClickListener(this::handleBack);
        Intent intent = getIntent();
        eduBean = (EduBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        workDate = intent.getLongExtra(ConfigKeys.dataLong, -1);
        // initViews runs before loadUserInfo, so its delete check sees eduBean exactly as passed
        // in. A new entry therefore never gets a delete button, even though loadUserInfo creates a
        // bean for it.
        initViews(intent.getBooleanExtra(ConfigKeys.dataBoolean, false));
        loadUserInfo();
        // Must follow loadUserInfo because findGarbageFields reads userBean. fillViews returns
        // early if loadUserInfo already finished the activity.
        fillViews();
        if (eduBean != null) {
            resumeController.checkEduCertified(eduBean.updateId, eduBean.schoolId, this::setCertified);
        }
    }

    private void setCertified(boolean certified) {
        this.certified = certified;
    }

    /**
     * The major counts as missing only while its row is shown. For junior or high-school degrees
     * the row is hidden, so an empty major passes validation.
     */
    private boolean isMajorEmpty() {
        if (majorView.getVisibility() == View.VISIBLE) {
            return LText.empty(eduBean.major);
        }
        return false;
    }

    /**
     * Shows the major row by default and hides it for the junior and high-school indexes. Hiding
     * it also blanks eduBean.major so that no stale major is submitted for those degrees.
     */
    private void updateMajorByDegree(long degree) {
        majorView.setVisibility(View.VISIBLE);
        majorView.setHint("请填写专业名称");
        if (degree == EducateExpUtil.EducateExperience.JUNIOR.index || degree == EducateExpUtil.EducateExperience.High.index) {
            majorView.clearContent();
            eduBean.major = "";
            majorView.setVisibility(View.GONE);
        }
    }

    private void initViews(boolean isEdit) {
        schoolView = (ItemView) findViewById(R.id.iv_school);
        // Request code 100 is matched in onActivityResult, which stores the returned school name
        // and id.
        schoolView.setOnClickListener(v -> SubPageTransferActivity.startForResult(EduExperienceActivity.this, SchoolFragment.class,
                SchoolFragment.createArguments(schoolView.getContent()), 100));

        degreeView = (ItemView) findViewById(R.id.iv_degree);
        degreeView.setOnClickListener(v -> {
            LevelPickerDialog dialog = new LevelPickerDialog(EduExperienceActivity.this);
            // onDegreePicked receives the chosen level and an optional sub-level. The sub-level's
            // code becomes eduType.
            dialog.setOnLevelSelectedListener(this::onDegreePicked);
            dialog.setType(4);
            if (eduBean != null && !LText.empty(eduBean.degreeName) && eduBean.degreeIndex != 0) {
                LevelBean levelBean = new LevelBean();
                levelBean.name = eduBean.degreeName;
                levelBean.code = eduBean.degreeIndex;
            }
            dialog.show(0, "学历");
        });
        majorView = (ItemView) findViewById(R.id.iv_major);
        majorView.setOnClickListener(v -> SubPageTransferActivity.startForResult(EduExperienceActivity.this, MajorFragment.class,
                MajorFragment.createArguments(majorView.getContent()), 101));
        durationView = (ItemView) findViewById(R.id.iv_during);
        durationView.setOnClickListener(v -> {
            // The year wheel is configured per degree through setEducateIndex, so a degree must be
            // chosen first.
            if (eduBean.degreeIndex <= 0) {
                ViewClickUtils.setThrottledClickWithToast(degreeView, "请先选择学历");
                return;
            }
            EducateExpWheelAdapter wheel = new EducateExpWheelAdapter(EduExperienceActivity.this);
            wheel.setOnRangeSelectedListener(EduExperienceActivity.this::onDurationPicked);
            wheel.setEducateIndex(eduBean.degreeIndex);
            // Preselects the wheel from the stored start and end dates.
            wheel.show(EducateExpUtil.combineYearCodes(eduBean.startDate, eduBean.endDate),
                    "教育经历");
        });
        experienceView = (ItemView) findViewById(R.id.iv_experience);
        experienceView.setOnClickListener(v -> SubPageTransferActivity.startForResult(EduExperienceActivity.this, AtSchoolExperienceFragment.class,
                AtSchoolExperienceFragment.createArguments(eduBean.schoolExperience), 102));

        // Delete and save share the bottom bar only when editing an existing entry. Otherwise save
        // moves to the title bar and the delete area is hidden.
        boolean canDelete = eduBean != null && isEdit;
        if (canDelete) {
            bottomButtonView.setLeftButton(R.string.string_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDelete();
                }
            });
            bottomButtonView.setRightButton(R.string.string_save, this::onSaveClick);
            findViewById(R.id.rl_delete).setVisibility(View.VISIBLE);
        } else {
            titleView.setActionButton(R.string.string_save, this::onSaveClick);
            findViewById(R.id.rl_delete).setVisibility(View.GONE);
        }
    }

    /**
     * Finishes the activity with a toast when no user is logged in. It then ensures the copied
     * user has geekInfo and an education list before appending a new bean.
     */
    private void loadUserInfo() {
        UserBean userSave = UserManager.getLoginUser();
        if (userSave == null) {
            T.ss("数据异常");
            ActivityNavigator.finishActivity(this);
            return;
        }
        userBean = JobBeanCopier.copy(userSave);
        if (userBean.geekInfo == null) {
            userBean.geekInfo = new GeekInfoBean();
        } else {
            if (userBean.geekInfo.eduList == null) {
                userBean.geekInfo.eduList = new ArrayList<>();
            }
        }
        if (eduBean == null) {
            eduBean = new EduBean();
            userBean.geekInfo.eduList.add(eduBean);
        }
    }

    /**
     * The isFinishing guard avoids reading a null userBean after loadUserInfo bailed out. Each row
     * looks up its own field code in the garbage-resume data.
     */
    private void fillViews() {
        if (isFinishing()) {
            return;
        }
        schoolView.setContent(eduBean.school);
        schoolView.setGarbageTips(findGarbageFields("41", eduBean.updateId));
        // eduType 1 and 2 append a full-time or part-time suffix to the degree name. Any other
        // value shows the bare name, matching what onDegreePicked writes.
        if (eduBean.eduType == 1) {
            degreeView.setContent(eduBean.degreeName + "·" + getString(R.string.string_full_time));
        } else if (eduBean.eduType == 2) {
            degreeView.setContent(eduBean.degreeName + "·" + getString(R.string.string_part_time));
        } else {
            degreeView.setContent(eduBean.degreeName);
        }
        degreeView.setGarbageTips(findGarbageFields("42", eduBean.updateId));
        updateMajorByDegree(eduBean.degreeIndex);
        majorView.setContent(eduBean.major);
        majorView.setGarbageTips(findGarbageFields("43", eduBean.updateId));
        experienceView.setContent(eduBean.schoolExperience);
        experienceView.setGarbageTips(findGarbageFields("45", eduBean.updateId));
        updateMajorGroup(eduBean.degreeIndex);
        // The duration row, and its tips, are filled only when both years are positive. A cleared
        // range of 0 leaves the row empty, which makes onSaveClick reject the save.
        if (eduBean.startDate > 0 && eduBean.endDate > 0) {
            durationView.setContent(EducateExpUtil.formatYearRange(eduBean.startDate, eduBean.endDate));
            durationView.setGarbageTips(findGarbageFields("44", eduBean.updateId));
        }
    }

    private boolean isJuniorOrHigh(long degree) {
        return degree == EducateExpUtil.EducateExperience.High.index || degree == EducateExpUtil.EducateExperience.JUNIOR.index;
    }

    //======== Event =======
    private void onDurationPicked(LevelBean top, LevelBean bottom) {
        // The picked codes are narrowed to int and stored as years. The row text is then rebuilt
        // from them.
        dataChanged = true;
        eduBean.startDate = (int) top.code;
        eduBean.endDate = (int) bottom.code;
        durationView.setContent(EducateExpUtil.formatYearRange(eduBean.startDate, eduBean.endDate));
    }

    private void onDegreePicked(LevelBean levelBean, LevelBean subLevelBean) {
        // The change flag is set even when the dialog returns no level.
        dataChanged = true;
        if (levelBean == null) {
            return;
        }
        int newDegreeIndex = LText.getInt(levelBean.code);
        // Changing the degree clears the year range, because the valid range depends on the degree
        // index. Picking the same degree again keeps the dates.
        if (eduBean.degreeIndex != newDegreeIndex) {
            updateMajorByDegree(newDegreeIndex);
            durationView.clearContent();
            eduBean.startDate = 0;
            eduBean.endDate = 0;
        }
        if (subLevelBean != null) {
            // With a sub-level the text becomes name plus "·" plus sub-name, and eduType takes the
            // sub-level code. Without one, eduType resets to 0.
            degreeView.setContent(levelBean.name + "·" + subLevelBean.name);
            eduBean.eduType = (int) subLevelBean.code;
        } else {
            degreeView.setContent(levelBean.name);
            eduBean.eduType = 0;
        }
        eduBean.degreeName = levelBean.name;
        eduBean.degreeIndex = newDegreeIndex;
        updateMajorGroup(newDegreeIndex);
    }

    /**
     * Validation reads the visible row text, not eduBean. It stops at the first gap, in this
     * order: school, degree, major, duration.
     */
    private void onSaveClick(View view) {
        String content = schoolView.getContent();
        String valueOfDegree = degreeView.getContent();
        String duration = durationView.getContent();
        if (LText.empty(content)) {
            ViewClickUtils.setThrottledClickWithToast(schoolView, "请填写学校名称");
            return;
        }
        if (LText.empty(valueOfDegree)) {
            ViewClickUtils.setThrottledClickWithToast(degreeView, "请选择学历");
            return;
        }
        if (isMajorEmpty()) {
            ViewClickUtils.setThrottledClickWithToast(majorView, "请选择专业");
            return;
        }
        if (LText.empty(duration)) {
            ViewClickUtils.setThrottledClickWithToast(durationView, "请选择时间段");
            return;
        }
        // A certified entry needs a confirmation before submitEdu runs. Uncertified entries submit
        // at once.
        if (certified) {
            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc("该教育经历已认证，修改需重新提交认证审核,确定保存？")
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_confirm, this::onConfirmSave)
                    .build().show();
        } else {
            submitEdu();
        }
    }

    private void onConfirmSave(View view) {
        submitEdu();
    }

    /**
     * Builds the form parameters from eduBean. An end date of 0 or below is sent as an empty
     * string.
     */
    private void submitEdu() {
        Map<String, String> params = new HashMap<>();
        params.put("eduId", eduBean.updateId + "");
        params.put("school", TextUtils.isEmpty(eduBean.school) ? "" : eduBean.school);
        params.put("schoolId", String.valueOf(eduBean.schoolId));
        params.put("degree", eduBean.degreeIndex + "");
        params.put("major", eduBean.major);
        params.put("startDate", eduBean.startDate + "");
        if (eduBean.endDate <= 0) {
            params.put("endDate", "");
        } else {
            params.put("endDate", eduBean.endDate + "");
        }
        params.put("eduDescription", eduBean.schoolExperience);
        params.put("eduType", String.valueOf(eduBean.eduType));

        // Only when a real work date was passed and it does not count as fresh-graduate does the
        // request send freshGraduate 0 and the date. The same values go into the local copy so
        // that the later saveUser keeps them.
        if (workDate != -1 && !WorkDateFormatter.isFreshGraduate(workDate)) {
            params.put("freshGraduate", "0");
            params.put("workDate8", String.valueOf(workDate));
            userBean.geekInfo.graduate = 0;
            userBean.geekInfo.workDate8 = workDate;
        }
        resumeController.saveEduExperience(this, params, this::onSaveSuccess);
    }

    /**
     * Called by the controller after a successful save with the server's entry id and share data.
     */
    private void onSaveSuccess(long eduId, String wapShareUrl, ShareTextBean shareText) {
        //更新当前信息
        eduBean.updateId = eduId;
        userBean.geekInfo.wapShareUrl = wapShareUrl;
        userBean.geekInfo.shareText = shareText;

        int degreeIndex = 0;
        String degreeName = "";
        // For a new entry the appended bean is the same object, so this replaces it with itself
        // once its id is set. For an edited entry the bean from the intent replaces the list item
        // with the same id.
        for (int i = 0; i < userBean.geekInfo.eduList.size(); i++) {
            if (userBean.geekInfo.eduList.get(i).updateId == eduBean.updateId) {
                userBean.geekInfo.eduList.set(i, eduBean);
                break;
            }
        }
        //更新学历查询字段
        for (EduBean tempEdu : userBean.geekInfo.eduList) {
            if (tempEdu.degreeIndex > degreeIndex) {
                degreeIndex = tempEdu.degreeIndex;
                degreeName = tempEdu.degreeName;
            }
        }
        userBean.geekInfo.degreeIndex = degreeIndex;
        userBean.geekInfo.degreeName = degreeName;
        long userId = UserManager.saveUser(userBean);
        // A negative id from saveUser keeps the screen open and shows a failure toast.
        if (userId >= 0) {
            ActivityNavigator.finishActivity(this);
        } else {
            T.ss("数据错误，信息提交失败");
        }
    }

    /**
     * 删除教育经历
     */
    public void confirmDelete() {
        String message = "确定删除这条教育经历吗？";
        // Certified entries get the re-certification wording instead of the plain delete question.
        if (certified) {
            message = "该教育经历已认证，修改需重新提交认证审核,确定删除？";
        }
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc(message)
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteEdu();
                    }
                })
                .build().show();
    }

    private void deleteEdu() {
        GeekDeleteEducationExpRequest request = new GeekDeleteEducationExpRequest(new ApiRequestCallback<GeekDeleteEducationExpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在删除教育经历, 请稍候");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<GeekDeleteEducationExpResponse> response) {
                // A response without data leaves the local copy untouched and the screen open.
                if (response.data == null) {
                    return;
                }
                GeekDeleteEducationExpResponse resp = response.data;
                userBean.geekInfo.wapShareUrl = resp.shareUrl;
                // A share text that cannot be parsed is only logged. The rest of the delete still
                // applies, and the old shareText stays on the copy.
                try {
                    ServerShareTextBean serverBean = GsonUtils.getGson().fromJson(resp.shareText, ServerShareTextBean.class);
                    if (serverBean != null) {
                        ShareTextBean shareTextBean = new ShareTextBean();
                        shareTextBean.parse(serverBean);
                        userBean.geekInfo.shareText = shareTextBean;
                    }
                } catch (Exception e) {
                    L.d("解析错误");
                }
                //删除一条
                for (int i = 0; i < userBean.geekInfo.eduList.size(); i++) {
                    if (userBean.geekInfo.eduList.get(i).updateId == eduBean.updateId) {
                        userBean.geekInfo.eduList.remove(i);
                        break;
                    }
                }
                //更新学历查询字段
                int degreeIndex = 0;
                String degreeName = "";
                for (EduBean tempEdu : userBean.geekInfo.eduList) {
                    if (tempEdu.degreeIndex > degreeIndex) {
                        degreeIndex = tempEdu.degreeIndex;
                        degreeName = tempEdu.degreeName;
                    }
                }
                userBean.geekInfo.degreeIndex = degreeIndex;
                userBean.geekInfo.degreeName = degreeName;

                long userId = UserManager.saveUser(userBean);
                // The screen closes only when saveUser returns an id of 0 or above. Otherwise it
                // stays open without a message.
                if (userId >= 0) {
                    ActivityNavigator.finishActivity(EduExperienceActivity.this);
                }

            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The request is keyed by the entry's server id.
        request.eduId = eduBean.updateId;
        HttpExecutor.execute(request);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The change flag is set for any OK result with data, even when the returned text is then
        // ignored as empty.
        if (resultCode == RESULT_OK && data != null) {
            dataChanged = true;
            String text;
            switch (requestCode) {
                // Each case matches a request code from initViews: 100 school, 101 major, 102
                // in-school experience.
                case 100:
                    text = data.getStringExtra(ConfigKeys.dataString);
                    long schoolId = data.getLongExtra(ConfigKeys.dataLong, 0);
                    // An empty school or major result is ignored, so the previous value stays.
                    if (LText.empty(text)) {
                        return;
                    }
                    schoolView.setContent(text);
                    eduBean.school = text;
                    eduBean.schoolId = schoolId;
                    break;
                case 101:
                    text = data.getStringExtra(ConfigKeys.dataString);
                    if (LText.empty(text)) {
                        return;
                    }
                    majorView.setContent(text);
                    eduBean.major = text;
                    break;
                case 102:
                    text = data.getStringExtra(ConfigKeys.dataString);
                    // The experience text is stored as returned, so an empty result clears it.
                    experienceView.setContent(text);
                    eduBean.schoolExperience = text;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the whole major group for junior and high-school degrees. updateMajorByDegree
     * separately hides the row itself.
     */
    private void updateMajorGroup(int newDegreeIndex) {
        View majorLayout = findViewById(R.id.group_major);
        if (isJuniorOrHigh(newDegreeIndex)) {
            majorLayout.setVisibility(View.GONE);
        } else {
            majorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware back key so it takes the same confirm-on-change path as the title
        // bar's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack(View view) {
        if (dataChanged) {
            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDescRes(R.string.string_dialog_delete_tip)
                    .setNegativeAction(R.string.string_dialog_cancel)
                    .setPositiveAction(R.string.string_dialog_exit, this::exitPage)
                    .build()
                    .show();
        } else {
            ActivityNavigator.finishActivity(this);
        }
    }

    private void exitPage(View view) {
        ActivityNavigator.finishActivity(this);
    }

    /**
     * 查找教育经历中，有问题的字段列表
     */
    public List<String> findGarbageFields(String code, long updateId) {
        UserBean userBean = this.userBean;
        if (userBean.geekInfo == null
                || userBean.geekInfo.garbageResume == null
                || LList.isEmpty(userBean.geekInfo.garbageResume.eduExp)) {
            return null;
        }
        for (GarbageResumeBean.ArrayMessage msg : userBean.geekInfo.garbageResume.eduExp) {
            if (msg == null || msg.id != updateId) {
                continue;
            }
            for (GarbageResumeBean.Message m : msg.fieldList) {
                if (m == null || !TextUtils.equals(code, m.code)) {
                    continue;
                }
                return m.message;
            }
        }
        return null;
    }
}
