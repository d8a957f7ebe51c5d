/*
 * Shows the company introduction row on the boss's own job page by handing the activity and info
 * to the inherited bindIntroduction.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.mitera.bradelia.module.position.holder.ctb.JobComIntroduceCtBViewHolder;

/**
 * The company introduction on the boss's own job page.
 */
public class JobComIntroduceBtBViewHolder extends JobComIntroduceCtBViewHolder {

    public JobComIntroduceBtBViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * No checks happen here; null handling of info is left to bindIntroduction.
     */
    public void bind(Activity activity, JobComIntroInfo info) {
        bindIntroduction(activity, info);
    }
}
