/*
 * Shows the department and report-to rows of a headhunter job, and hides each whole row when its
 * value is blank.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobHunterRequiresInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;

/**
 * 猎头职位要求 Holder（所在部门/汇报对象）。
 */
public class JobHunterRequiresCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView divisionView;
    private MTextView reportObjectView;

    public JobHunterRequiresCtBViewHolder(View itemView) {
        super(itemView);
        // 所在部门（需显示/隐藏父布局）
        divisionView = itemView.findViewById(R.id.tv_division);
        // 汇报对象（需显示/隐藏父布局）
        reportObjectView = itemView.findViewById(R.id.tv_report_object);
    }

    public void bindRequires(JobHunterRequiresInfo requiresInfo) {
        ServerJobHeadHunterInfoBean jobHunterBean = requiresInfo.jobHunterBean;
        if (jobHunterBean == null) {
            // A null headhunter bean returns early, so both rows keep their previous state.
            return;
        }
        // 所在部门
        View parent1 = (View) divisionView.getParent();
        if (TextUtils.isEmpty(jobHunterBean.department)) {
            parent1.setVisibility(View.GONE);
        } else {
            parent1.setVisibility(View.VISIBLE);
            divisionView.setText(jobHunterBean.department);
        }
        // 汇报对象
        View parent2 = (View) reportObjectView.getParent();
        if (TextUtils.isEmpty(jobHunterBean.reportObject)) {
            parent2.setVisibility(View.GONE);
        } else {
            parent2.setVisibility(View.VISIBLE);
            reportObjectView.setText(jobHunterBean.reportObject);
        }
    }
}
