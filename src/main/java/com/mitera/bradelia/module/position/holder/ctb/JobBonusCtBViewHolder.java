/*
 * Shows a job's bonus text in a CTB-style row and collapses the whole row when there is no bonus.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * 职位奖金 Holder（CTB 样式）: the bonus text of the job, hidden when empty.
 */
public class JobBonusCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView bonusView;

    public JobBonusCtBViewHolder(View itemView) {
        super(itemView);
        bonusView = itemView.findViewById(R.id.tv_job_bonus);
    }

    public void bindBonus(String bonusDesc) {
        bonusView.setText(bonusDesc);
        // Hiding itemView, not just the text, removes the row's space; this runs on every bind, so
        // a recycled row that was hidden shows again when text arrives.
        itemView.setVisibility(TextUtils.isEmpty(bonusDesc) ? View.GONE : View.VISIBLE);
    }
}
