package com.mitera.bradelia.module.position.holder.btb;

import android.view.View;

import com.mitera.bradelia.module.position.holder.ctb.JobBasicInfoCtBViewHolder;

/**
 * Basic job info on the boss's own job page. It shows the same name, salary and requirement rows
 * as the job seeker's view, bound through bind(Activity, JobBasicInfo).
 */
public class JobBasicInfoBtBViewHolder extends JobBasicInfoCtBViewHolder {

    public JobBasicInfoBtBViewHolder(View itemView) {
        super(itemView);
    }
}
