package com.mitera.bradelia.module.position.holder.btb;

import android.view.View;

import com.mitera.bradelia.module.position.holder.ctb.JobBonusCtBViewHolder;

/**
 * The job's bonus text on the boss's own job page, hidden when empty.
 */
public class JobBonusBtBViewHolder extends JobBonusCtBViewHolder {

    public JobBonusBtBViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(String bonusDesc) {
        bindBonus(bonusDesc);
    }
}
