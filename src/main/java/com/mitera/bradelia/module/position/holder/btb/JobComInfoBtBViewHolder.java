package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.holder.ctb.JobComInfoCtBViewHolder;

/**
 * The company card on the boss's own job page. The boss sees their own company, so the card opens
 * nothing.
 */
public class JobComInfoBtBViewHolder extends JobComInfoCtBViewHolder {

    public JobComInfoBtBViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Activity activity, JobComInfo info) {
        if (info == null || info.brand == null) {
            return;
        }
        bindCompanyInfo(info, null);
    }
}
