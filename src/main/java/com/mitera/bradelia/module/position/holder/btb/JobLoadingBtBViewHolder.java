package com.mitera.bradelia.module.position.holder.btb;

import android.view.View;

import com.mitera.bradelia.module.position.holder.ctb.JobLoadingCtBViewHolder;

/**
 * The loading row of the boss's own job page.
 */
public class JobLoadingBtBViewHolder extends JobLoadingCtBViewHolder {

    public JobLoadingBtBViewHolder(View itemView) {
        super(itemView);
    }

    /** Starts the loading animation. */
    public void bind() {
        startAnimation();
    }
}
