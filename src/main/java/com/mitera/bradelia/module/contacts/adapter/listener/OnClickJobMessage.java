/*
 * Opens a job screen when a job message is tapped, but only if the handler was built with isBoss
 * true. A logged-in boss gets the matching job from their own job list and is sent to either the
 * check-result screen or the own-job screen. Any other user is sent to the boss's job page, built
 * from the message's job and its boss info. A missing job, user, boss info or job list ends the
 * click without any action.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.boss.PositionCheckResultActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.zalsara.lbase.util.LList;

public class OnClickJobMessage implements View.OnClickListener {
    private Context context;
    private ChatJobBean job;
    private boolean isBoss;

    public OnClickJobMessage(Context context, ChatJobBean job, boolean isBoss) {
        this.context = context;
        this.job = job;
        this.isBoss = isBoss;
    }

    @Override
    public void onClick(View view) {
        // With isBoss false the click does nothing at all.
        if (isBoss) {
            if (UserManager.isBoss()) {
                if (job == null) {
                    return;
                }
                UserBean user = UserManager.getLoginUser();
                // This guard lets findJobById iterate the job list without null checks.
                if (user == null || user.bossInfo == null || LList.isEmpty(user.bossInfo.jobList)) {
                    return;
                }

                // A job id that is not in the user's own list leads to no navigation.
                JobBean jobBean = findJobById(user);
                if (jobBean != null) {
                    if (jobBean.isCorrectAudio()) {
                        PositionCheckResultActivity.launch(context, jobBean.id);
                    } else {
                        // The security id comes from the user's own job entry, while the job id
                        // comes from the message.
                        ParamBean paramBean = new ParamBean();
                        paramBean.userId = UserManager.getUid();
                        paramBean.jobId = job.id;
                        paramBean.securityId = jobBean.securityId;
                        MyJobActivity.start(context, paramBean);
                    }
                }

            } else {
                if (job == null || job.bossInfo == null) {
                    return;
                }

                ParamBean paramBean = new ParamBean();
                paramBean.jobId = job.id;
                paramBean.userId = job.bossInfo.id;
                // These fixed values are passed unchanged to the job page.
                paramBean.operation = 2;
                paramBean.lid = job.lid;
                paramBean.umengContinueChatType = 3;
                paramBean.securityId = job.securityid;
                BossJobActivity.start(context, paramBean);
            }
        }

    }


    /**
     * Scans the list linearly and returns the first non-null job whose id equals the message job's
     * id, or null if none matches. Callers must have already checked that job and the job list are
     * non-null, as onClick does.
     */
    private JobBean findJobById(UserBean user) {
        for (JobBean jobBean : user.bossInfo.jobList) {
            if (jobBean != null && jobBean.id == job.id) {
                return jobBean;
            }
        }
        return null;
    }
}
