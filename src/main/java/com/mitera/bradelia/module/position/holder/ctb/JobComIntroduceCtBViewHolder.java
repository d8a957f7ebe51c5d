/*
 * Fills the company introduction card: a title chosen by whether the job is a headhunter's, the
 * description, and an optional line of team highlights.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.zalsara.lbase.util.LList;

/**
 * 公司介绍 Holder（CTB 样式）: the company introduction and its team highlights; a headhunter job
 * shows another section title.
 */
public class JobComIntroduceCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView titleView;
    private MTextView descView;
    private MTextView lureView;

    public JobComIntroduceCtBViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_com_intro_title);
        descView = itemView.findViewById(R.id.tv_com_intro_desc);
        lureView = itemView.findViewById(R.id.tv_com_intro_lure);
    }

    public void bindIntroduction(Activity activity, JobComIntroInfo info) {
        // The title resource is picked on every bind, so a recycled holder switches between the
        // hunter and regular titles.
        titleView.setText(info.isHunter ? R.string.string_job_detail_hunter_com_intro : R.string.string_job_detail_com_intro);
        descView.setText(info.desc);
        // The highlights line is set visible or gone on every bind; a list of two items A and B
        // shows as "A · B".
        if (LList.isEmpty(info.teamLureList)) {
            lureView.setVisibility(View.GONE);
        } else {
            lureView.setVisibility(View.VISIBLE);
            lureView.setText(TextUtils.join(" · ", info.teamLureList));
        }
    }
}
