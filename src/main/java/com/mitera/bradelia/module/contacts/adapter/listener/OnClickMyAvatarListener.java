/*
 * Handles a tap on the user's own avatar in a chat by opening the job or resume tied to the
 * conversation. A boss is routed through findJobById, which looks the job up in the logged-in
 * user's stored boss profile. If that job's isCorrectAudio flag is set, the check-result screen
 * opens; otherwise the job screen opens with a ParamBean. Any other role opens its own resume.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.PositionCheckResultActivity;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.mitera.bradelia.module.resume.MyResumeActivity;

/**
 * comment: 关联职位/简历
 */
public class OnClickMyAvatarListener implements View.OnClickListener {
    private Context context;
    private ROLE role;
    private long geekId;
    private long jobId;
    private int source;

    public OnClickMyAvatarListener(Context context,
                                   ROLE role,
                                   long geekId,
                                   long jobId,
                                   int source) {
        this.context = context;
        this.role = role;
        this.geekId = geekId;
        this.jobId = jobId;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        // A source of 2 turns the tap into a no-op before the role is even checked.
        if (source == 2) {
            return;
        }

        if (role == ROLE.BOSS) {
            JobBean job = findJobById(jobId);
            // For a boss, a job missing from the stored list means the tap does nothing.
            if (job == null) {
                return;
            }
            if (job.isCorrectAudio()) {
                PositionCheckResultActivity.launch(context, jobId);
            } else {
                // The job screen gets the current user's uid, the job id and the job's securityId.
                ParamBean paramBean = new ParamBean();
                paramBean.userId = UserManager.getUid();
                paramBean.jobId = jobId;
                paramBean.securityId = job.securityId;
                MyJobActivity.start(context, paramBean);
            }
        } else {
            MyResumeActivity.start(context);
        }
    }

    /**
     * @param jobId id
     * @return 岗位
     */
    public static JobBean findJobById(long jobId) {
        // Returns null when no user is logged in, when the user has no boss profile, or when no
        // non-null job in jobList has a matching id. If several jobs match, the first one wins.
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) return null;

        BossInfoBean bossInfo = userBean.bossInfo;
        if (bossInfo == null) return null;

        for (JobBean jobBean : bossInfo.jobList) {
            if (jobBean != null && jobBean.id == jobId) {
                return jobBean;
            }
        }
        return null;
    }
}
