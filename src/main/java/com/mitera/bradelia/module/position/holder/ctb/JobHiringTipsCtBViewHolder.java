/*
 * Puts the tip string from the bound info into a single text view.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobHiringTipsInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * 职位提示 Holder（CTB 样式）。
 */
public class JobHiringTipsCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView tipsView;

    public JobHiringTipsCtBViewHolder(View itemView) {
        super(itemView);
        tipsView = itemView.findViewById(R.id.tv_job_tip);
    }

    public void bindTips(JobHiringTipsInfo info) {
        String tipText = info.tips;
        // info must be non-null, and the tip text is set exactly as given.
        tipsView.setText(tipText);
    }
}
