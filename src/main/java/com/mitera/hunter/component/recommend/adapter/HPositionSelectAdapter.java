/*
 * Binds JobRecord rows for a job picker. The selected row is the one whose layout position equals
 * the view model's sortType value; it gets the accent color and a check mark. Clicking a row
 * stores the job and its position in the view model and sends a tracking event with the job's id
 * and statuses.
 */
package com.mitera.hunter.component.recommend.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.R;
import com.mitera.hunter.component.recommend.viewmodel.HRecommendViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

/**
 * Desc: 职位选择列表适配器
 */
public class HPositionSelectAdapter extends HBaseRvAdapter {

    private HRecommendViewModel viewModel;

    public HPositionSelectAdapter(HRecommendViewModel viewModel) {
        super(R.layout.hunter_item_recommend_position_select);
        this.viewModel = viewModel;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((HBaseViewHolder) holder, (JobRecord) item);
    }

    protected void bindItem(HBaseViewHolder holder, final JobRecord job) {
        final int position = holder.getLayoutPosition();
        // The selection is held as a row position in sortType and unboxed to int here, so every
        // bound row compares against the same value.
        final int curSelectedPos = viewModel.getSortType().getValue();

        // Shows an empty company when the record has no proxyCompany.
        String companyName = "";
        if (job.proxyCompany != null) {
            companyName = job.proxyCompany.name4Hunter;
        }

        holder.setText(R.id.tv_position_name, job.jobName)
                .setTextColor(R.id.tv_position_name,
                        position == curSelectedPos ?
                                ContextCompat.getColor(mContext, R.color.hunter_color_12ADA9) :
                                ContextCompat.getColor(mContext, R.color.hunter_color_333333))
                .setText(R.id.tv_salary, job.salaryDesc)
                .setText(R.id.tv_company, companyName)
                .setText(R.id.tv_location, job.locationName);

        // The position is captured at bind time, so the click stores the position this row had
        // when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The job is stored before its position.
                viewModel.setJob(job);
                viewModel.setSortType(position);

                EventTracker.obtain()
                        .action("hunter-chat-interview-status")
                        .param("1", job.jobId)
                        .param("p4", job.jobStatus)
                        .param("p5", job.auditStatus)
                        .send();

            }
        });

        // The check mark uses the same position test as the title color, so the two always agree.
        holder.setVisible(R.id.iv_checked,
                position == curSelectedPos);
    }
}
