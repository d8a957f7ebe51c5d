/*
 * Switches a geek between the student and workplace identities by chaining dialogs and editor
 * screens until the profile holds the data the target identity needs. switchIdentity builds one of
 * two inner flows, and each flow reads the logged-in user from UserManager to choose its next
 * step. Before an editor screen opens, the flow registers an application-level lifecycle callback.
 * When that screen is destroyed, the callback unregisters itself and runs the check again. The
 * flow ends when GeekEditorLauncher's completion calls the listener, or when the user declines a
 * dialog.
 */
package com.mitera.bradelia.module.common.identity;

import android.app.Activity;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.manager.ActivityDestroyCallback;
import com.mitera.bradelia.module.my.activity.geek.manager.GeekEditorLauncher;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.zalsara.lbase.util.LList;

/**
 * 学生和职场人身份切换处理类
 */
public class StudentWorkplaceChangeManager {

    /**
     * This may be null, in which case a finished switch is simply not reported. Call setListener
     * before switchIdentity, because the value is copied into the inner flow when that flow is
     * created.
     */
    private OnChangeSuccessListener listener;
    private Activity activity;

    public interface OnChangeSuccessListener {
        void onChangeSuccessListener();
    }

    public StudentWorkplaceChangeManager(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnChangeSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * currentType 0 starts the student-to-workplace flow and any other value starts the reverse.
     * Each call creates a new inner instance with its own lifecycle callback.
     */
    public void switchIdentity(int currentType){
        // 0: 学生切换为职场人，其他: 职场人切换为学生
        if(currentType == 0){
            StudentToWorkPlaceManager studentToWorkPlace = new StudentToWorkPlaceManager(activity);
            studentToWorkPlace.setListener(listener);
            studentToWorkPlace.promptWorkExperience();
        }else{
            WorkPlaceToStudentManager workPlaceToStudent = new WorkPlaceToStudentManager(activity);
            workPlaceToStudent.setListener(listener);
            workPlaceToStudent.promptJobIntent();
        }
    }

    /**
     * 学生切换为职场人
     */
    private class StudentToWorkPlaceManager {
        private OnChangeSuccessListener listener;
        private Activity activity;

        private StudentToWorkPlaceManager(Activity activity) {
            this.activity = activity;
        }

        private void setListener(OnChangeSuccessListener listener) {
            this.listener = listener;
        }

        /**
         * Three cases: no complete first work entry leads to the work-experience dialog; a work
         * entry but no job intent leads to the expectation dialog; both present launches the
         * editor with type 0 and notifies on completion. This method runs again after each editor
         * closes, so every check re-reads UserManager. Choosing 暂不填写 ends the flow without
         * notifying.
         */
        private void promptWorkExperience() {
            if (hasWorkExperience()) {
                if (!hasJobIntent()) {
                    new DialogUtils.DialogBuilder(activity)
                            .setTitle("添加职场人期望")
                            .setDesc("还差一步,开启社招职位推荐。")
                            .setDoubleButton()
                            .setPositiveButton("确定", view -> {
                                jumpWithWorkStartDate();
                            })
                            .setNegativeAction("暂不填写")
                            .build()
                            .show();
                } else {
                    // Both pieces of data already exist, so the editor's completion callback goes
                    // straight to notifyChangeSuccess.
                    new GeekEditorLauncher(activity).launch(0, getFirstWorkStartDate(), this::notifyChangeSuccess);
                }
            } else {
                new DialogUtils.DialogBuilder(activity)
                        .setTitle("补充工作经历")
                        .setDesc("添加最近一份工作经历，让Boss可以更快的了解你。")
                        .setDoubleButton()
                        .setPositiveButton("立即填写", view -> {
                            // The callback is registered before WorkExperienceActivity starts, so
                            // that its destruction is seen and promptWorkExperience runs again
                            // with the updated work list.
                            App.get().getApplication().registerActivityLifecycleCallbacks(lifecycleCallback);
                            WorkExperienceActivity.start(activity);
                        })
                        .setNegativeAction("暂不填写")
                        .build()
                        .show();
            }
        }

        private void notifyChangeSuccess() {
            if (listener != null) listener.onChangeSuccessListener();
        }

        /**
         * One callback object per flow instance, held for its whole life. Each branch unregisters
         * it before re-prompting, so every registration is removed before the next one can happen.
         * Destruction of any other activity is ignored.
         */
        private ActivityDestroyCallback lifecycleCallback = new ActivityDestroyCallback() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if(activity instanceof WorkExperienceActivity){
                    App.get().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallback);
                    promptWorkExperience();
                }else if(activity instanceof F3JobIntentCreateActivity){
                    App.get().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallback);
                    promptWorkExperience();
                }
            }
        };

        /**
         * 填写职场人求职期望
         */
        private void jumpWithWorkStartDate() {
            // The editor gets type 0 and the first work entry's start date. When the editor
            // completes, the job-intent creation screen opens instead of notifying the listener.
            new GeekEditorLauncher(activity).launch(0, getFirstWorkStartDate(), this::openJobIntentEditor);
        }

        private void openJobIntentEditor(){
            F3JobIntentCreateActivity.launchForResult(activity, 0, 3, true);
            // This registration makes closing F3JobIntentCreateActivity loop back to
            // promptWorkExperience, which then finds the new job intent and finishes the switch.
            App.get().getApplication().registerActivityLifecycleCallbacks(lifecycleCallback);
        }

        private boolean hasJobIntent() {
            UserBean bean = UserManager.getLoginUser();
            if (bean == null) {
                return false;
            }

            GeekInfoBean geekInfoBean = bean.geekInfo;
            if (geekInfoBean == null) {
                return false;
            }

            // A non-empty jobIntentList counts as having a workplace expectation.
            return LList.getCount(geekInfoBean.jobIntentList) > 0;
        }

        //是否有工作经历
        private boolean hasWorkExperience() {
            UserBean bean = UserManager.getLoginUser();
            if (bean == null) {
                return false;
            }

            GeekInfoBean geekInfoBean = bean.geekInfo;
            if (geekInfoBean == null) {
                return false;
            }

            WorkBean workBean = LList.getElement(geekInfoBean.workList, 0);
            if (workBean == null) {
                return false;
            }

            // The first work entry counts as complete only when startDate is positive and endDate
            // is positive or -1. For example, startDate 5 with endDate 0 fails the check, so the
            // work-experience dialog appears again.
            return workBean.startDate > 0 && (workBean.endDate > 0 || workBean.endDate == -1);
        }

        /**
         * Returns 0 when the user, geekInfo or first work entry is missing. That 0 is passed on to
         * the editor as the start date.
         */
        private long getFirstWorkStartDate() {
            UserBean bean = UserManager.getLoginUser();
            if (bean == null) {
                return 0;
            }

            GeekInfoBean geekInfoBean = bean.geekInfo;
            if (geekInfoBean == null) {
                return 0;
            }

            WorkBean workBean = LList.getElement(geekInfoBean.workList, 0);
            if (workBean == null) {
                return 0;
            }

            return workBean.startDate;
        }
    }

    /**
     * 职场人切换为学生
     */
    private class WorkPlaceToStudentManager {
        private OnChangeSuccessListener listener;
        private Activity activity;


        public WorkPlaceToStudentManager(Activity activity) {
            this.activity = activity;
        }

        private void setListener(OnChangeSuccessListener listener) {
            this.listener = listener;
        }

        /**
         * The student flow runs in two steps. Without an intern job intent, a single-button dialog
         * offers only 立即填写. With one, the editor launches with type 3 and 0L, and its completion
         * notifies the listener.
         */
        private void promptJobIntent() {
            if (!hasInternJobIntent()) {
                new DialogUtils.DialogBuilder(activity)
                        .setTitle("切换身份为学生")
                        .setDesc("进入学生版需要补充学生求职期望")
                        .setSingleButton()
                        .setPositiveButton("立即填写", view -> {
                            jumpWithWorkDate();
                        })
                        .build()
                        .show();
            } else {
                new GeekEditorLauncher(activity).launch(3, 0L, this::notifyChangeSuccess);
            }
        }

        private void notifyChangeSuccess() {
            if (listener != null) listener.onChangeSuccessListener();
        }

        private boolean hasInternJobIntent() {
            UserBean bean = UserManager.getLoginUser();
            if (bean == null) {
                return false;
            }

            GeekInfoBean geekInfoBean = bean.geekInfo;
            if (geekInfoBean == null) {
                return false;
            }

            // Only internJobIntentList is checked; a workplace jobIntentList does not satisfy the
            // student switch.
            return LList.getCount(geekInfoBean.internJobIntentList) > 0;
        }

        /**
         * Only the destruction of F3JobIntentCreateActivity triggers a new promptJobIntent check.
         * The check ends the flow once an intern job intent exists.
         */
        private ActivityDestroyCallback lifecycleCallback = new ActivityDestroyCallback() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof F3JobIntentCreateActivity) {
                    App.get().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallback);
                    promptJobIntent();
                }
            }
        };

        /**
         * 填写实习求职期望
         */
        private void jumpWithWorkDate() {
            long workDate8 = getWorkDate8();
            // workDate8 is read before the editor launches and is captured by the completion
            // lambda.
            new GeekEditorLauncher(activity).launch(3, 0L, () -> openJobIntentEditor(workDate8));
        }

        private void openJobIntentEditor(long workDate8) {
            // The callback is registered before the job-intent screen starts, so the screen's
            // destruction always re-runs promptJobIntent.
            App.get().getApplication().registerActivityLifecycleCallbacks(lifecycleCallback);
            F3JobIntentCreateActivity.launchWithSource(activity, 0, 3);
        }
    }

    /**
     * A helper on the outer class, reached from the inner student flow. Returns 0 when there is no
     * logged-in user or geekInfo.
     */
    private long getWorkDate8() {
        UserBean bean = UserManager.getLoginUser();
        if (bean == null) {
            return 0;
        }

        GeekInfoBean geekInfoBean = bean.geekInfo;
        if (geekInfoBean == null) {
            return 0;
        }

        return geekInfoBean.workDate8;
    }
}
