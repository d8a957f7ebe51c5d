/*
 * Walks a job seeker through prerequisites before saving a new work date. updateWorkDate first
 * requires at least one work experience, then at least one job intent, and only then sends the
 * update through WorkDateUpdater. Missing data is filled in by launching WorkExperienceActivity or
 * F3JobIntentCreateActivity. activityCallback is registered on the application just before each
 * launch, and when that screen is destroyed it unregisters itself and checks the cached login user
 * again to continue the chain or notify the listener.
 */
package com.mitera.bradelia.module.my.activity.geek.manager;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;

import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.zalsara.lbase.util.LList;

public class WorkDatePicker {
    private BaseActivity activity;
    /**
     * Set by updateWorkDate and read again after the user returns from the other screens, so the
     * requested date survives the asynchronous steps.
     */
    private long workDate;
    /**
     * Copied from the user's geekInfo by readGraduateFlag and passed to the job intent screen when
     * it opens.
     */
    private int graduate;
    private ChangeJobIntentManager.OnChangeJobIntentSuccessListener listener;

    public WorkDatePicker(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(ChangeJobIntentManager.OnChangeJobIntentSuccessListener listener) {
        this.listener = listener;
    }

    public void updateWorkDate(long workDate) {
        this.workDate = workDate;
        if (!hasWorkExperience()) {
            showAddWorkExperienceDialog(workDate);
        } else {
            if (!hasJobIntent()) {
                showAddJobIntentDialog();
            } else {
                updateThenNotify();
            }
        }
    }

    /**
     * Sees every activity destruction in the app but acts only on the two screens this class
     * launches. It unregisters on the first such event so that later screens cannot trigger it
     * again.
     */
    private ActivityDestroyCallback activityCallback = new ActivityDestroyCallback() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            if (activity instanceof WorkExperienceActivity) {
                App.get().getApplication().unregisterActivityLifecycleCallbacks(activityCallback);
                // If the user leaves the work experience screen without adding an entry, the chain
                // stops here with no further prompt.
                if (hasWorkExperience()) {
                    if (hasJobIntent()) {
                        updateThenNotify();
                    } else {
                        showAddJobIntentDialog();
                    }
                }
            }
            if (activity instanceof F3JobIntentCreateActivity) {
                App.get().getApplication().unregisterActivityLifecycleCallbacks(activityCallback);
                // The listener hears of success only when both lists are now non-empty, so backing
                // out of the job intent screen ends the flow without a notification.
                if (hasWorkExperience() && hasJobIntent() && listener != null) {
                    listener.onChangeJobIntentSuccessListener();
                }
            }
        }
    };


    /**
     * 弹出添加工作经历
     */
    private void showAddWorkExperienceDialog(long workDate) {
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("请补充工作经历")
                .setDesc(getWorkExperienceHint())
                .setNegativeAction("取消")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback is registered before the activity starts so that its
                        // destruction is observed.
                        App.get().getApplication().registerActivityLifecycleCallbacks(activityCallback);
                        WorkExperienceActivity.startAtWorkDate(activity, workDate, 0);
                    }
                })
                .disableOutsideCancel()
                .create();
    }

    private void showAddJobIntentDialog() {
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setTitle("添加求职期望")
                .setDesc("最后一步,即将开启社招职位推荐")
                .setPositiveButton(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitAndNavigate(activity);
                    }
                })
                .disableOutsideCancel()
                .create();
    }

    private void submitAndNavigate(Activity activity) {
        readGraduateFlag();
        // The work date is saved first. The job intent screen opens only from the success
        // callback, which is passed in as a lambda listener.
        new WorkDateUpdater(activity).update(0, workDate, () -> openJobIntentActivity());
    }

    private void readGraduateFlag() {
        UserBean u = getOrCreateUser();
        if (u.geekInfo != null) {
            graduate = u.geekInfo.graduate;
        }
    }

    private void openJobIntentActivity() {
        App.get().getApplication().registerActivityLifecycleCallbacks(activityCallback);
        F3JobIntentCreateActivity.launchWithSource(activity, 0, graduate);
    }

    private String getWorkExperienceHint() {
        if (UserManager.isFreshGraduate()) {
            return "添加最近一份工作经历,让Boss可以更快了解你.";
        }
        return "非应届生需补充工作经历信息.";
    }

    /**
     * Never returns null. Without a logged-in user it returns a fresh UserBean that is not saved,
     * so the checks below then find no entries.
     */
    private UserBean getOrCreateUser() {
        UserBean _u = UserManager.getLoginUser();
        if (_u == null) {
            _u = new UserBean();
        }
        if (_u.geekInfo == null) {
            _u.geekInfo = new GeekInfoBean();
        }
        return _u;
    }

    private boolean hasWorkExperience() {
        return LList.getCount(getOrCreateUser().geekInfo.workList) > 0;
    }

    private boolean hasJobIntent() {
        return LList.getCount(getOrCreateUser().geekInfo.jobIntentList) > 0;
    }

    /**
     * With both prerequisites present, the date is saved directly and the caller's listener is
     * told of success.
     */
    private void updateThenNotify() {
        new WorkDateUpdater(activity).update(0, workDate, listener);
    }
}
