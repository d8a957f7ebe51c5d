package com.mitera.bradelia.data.store;

import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The job seeker's job intents, held in the saved user (geekInfo.jobIntentList), and the intent
 * the job list currently shows.
 */
public class JobIntentCache {

    private static volatile JobIntentBean currentJobIntent;

    /** The user's intents, never null (an empty list without a job seeker part). */
    public static List<JobIntentBean> getJobIntents(UserBean user) {
        if (user == null || user.geekInfo == null || user.geekInfo.jobIntentList == null) {
            return new ArrayList<>();
        }
        return user.geekInfo.jobIntentList;
    }

    /** The saved user's intents. */
    public static List<JobIntentBean> getJobIntents() {
        return getJobIntents(UserManager.getLoginUser());
    }

    /** The intent the job list shows as a one-element list, else all intents. */
    public static List<JobIntentBean> getSelectedJobIntents() {
        JobIntentBean current = getJobIntent();
        if (current == null) {
            return getJobIntents();
        }
        List<JobIntentBean> list = new ArrayList<>();
        list.add(current);
        return list;
    }

    /** Sets the intent the job list shows. */
    public static void setCurrentJobIntent(JobIntentBean jobIntent) {
        currentJobIntent = jobIntent;
    }

    /**
     * The intent the job list shows: the one set, if the saved user still has it, else the
     * first intent; null without intents.
     */
    public static JobIntentBean getJobIntent() {
        List<JobIntentBean> list = getJobIntents();
        JobIntentBean current = currentJobIntent;
        if (current != null) {
            for (JobIntentBean bean : list) {
                if (bean != null && bean.jobIntentId == current.jobIntentId) {
                    return bean;
                }
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** Adds the intent to the user and saves the user. */
    public static void addJobIntent(UserBean user, JobIntentBean jobIntent) {
        if (user == null || user.geekInfo == null || jobIntent == null) {
            return;
        }
        if (user.geekInfo.jobIntentList == null) {
            user.geekInfo.jobIntentList = new ArrayList<>();
        }
        user.geekInfo.jobIntentList.add(jobIntent);
        UserManager.saveUser(user);
    }

    /** Replaces the user's intent with the same id (or adds it) and saves the user. */
    public static void saveJobIntent(UserBean user, JobIntentBean jobIntent) {
        if (user == null || user.geekInfo == null || jobIntent == null) {
            return;
        }
        List<JobIntentBean> list = user.geekInfo.jobIntentList;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JobIntentBean bean = list.get(i);
                if (bean != null && bean.jobIntentId == jobIntent.jobIntentId) {
                    list.set(i, jobIntent);
                    UserManager.saveUser(user);
                    return;
                }
            }
        }
        addJobIntent(user, jobIntent);
    }

    /** Removes the user's intent with the id and saves the user. */
    public static void removeJobIntent(UserBean user, long jobIntentId) {
        if (user == null || user.geekInfo == null || user.geekInfo.jobIntentList == null) {
            return;
        }
        List<JobIntentBean> list = user.geekInfo.jobIntentList;
        for (int i = list.size() - 1; i >= 0; i--) {
            JobIntentBean bean = list.get(i);
            if (bean != null && bean.jobIntentId == jobIntentId) {
                list.remove(i);
            }
        }
        JobIntentBean current = currentJobIntent;
        if (current != null && current.jobIntentId == jobIntentId) {
            currentJobIntent = null;
        }
        UserManager.saveUser(user);
    }
}
