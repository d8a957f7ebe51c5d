/*
 * Binds the many-stores card from a job detail response. The top ManyStoresHeaderLayout shows the
 * current job's base info and boss, and below it one row is built per same-city store job at bind
 * time. Each row gets its own StoreClickListener holding that row's store job, and tapping the row
 * or its communicate part starts BossJobActivity for that job. The header's listener holds no job;
 * its close action hides the store list until the next bind shows it again.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.jobdetails.view.ManyStoresHeaderLayout;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.entity.detail.JobManyStoresInfo;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.job.ServerSameCityJobsPoiBean;

/**
 * 多门店职位 Holder: the job's base info and its boss shown by the many-stores header, then the
 * same job at the city's other stores, each opening that job (row or 立即沟通). The header's close
 * folds the other stores away.
 */
public class JobManyStoresInfoViewHolder extends RecyclerView.ViewHolder {

    private final LayoutInflater inflater;
    private ManyStoresHeaderLayout headerLayout;
    private LinearLayout storesLayout;

    public JobManyStoresInfoViewHolder(View itemView, LayoutInflater inflater) {
        super(itemView);
        this.inflater = inflater;
        headerLayout = itemView.findViewById(R.id.many_stores_header);
        storesLayout = itemView.findViewById(R.id.ll_stores);
    }

    public void bind(JobManyStoresInfo info, ParamBean paramBean) {
        GetJobDetailResponse response = info.response;
        // Without a response the whole card is gone; the next bind with data sets it visible
        // again.
        if (response == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        headerLayout.bindBaseInfo(response.jobBaseInfo, response.bossBaseInfo);
        // The header passes null to setCommounicateResid, while each row passes R.string.chat_now.
        headerLayout.setCommounicateResid(null);
        headerLayout.setOnChildViewClickListener(new StoreClickListener(null));
        // The list is shown again on every bind because a close click on the header sets it to
        // GONE.
        storesLayout.setVisibility(View.VISIBLE);
        // Rows are rebuilt from scratch; without clearing, a recycled holder would stack the
        // previous job's rows under the new ones.
        storesLayout.removeAllViews();
        for (ServerSameCityJobsPoiBean job : response.relatedJobInfo.sameCityJobsPoi) {
            ManyStoresHeaderLayout row = new ManyStoresHeaderLayout(itemView.getContext());
            row.setSubViewContent(job);
            row.setCommounicateResid(R.string.chat_now);
            StoreClickListener listener = new StoreClickListener(job);
            row.setOnChildViewClickListener(listener);
            // A tap on the row body does the same as the row's communicate action.
            row.setOnClickListener(listener::onCommunicateClick);
            storesLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Opens a store's job; the close of the current job's header folds the stores away. */
    private class StoreClickListener implements ManyStoresHeaderLayout.ChildViewClickListener {
        private final ServerSameCityJobsPoiBean job;

        StoreClickListener(ServerSameCityJobsPoiBean job) {
            this.job = job;
        }

        @Override
        public void onCloseClick(View v) {
            storesLayout.setVisibility(View.GONE);
        }

        @Override
        public void onCommunicateClick(View v) {
            ParamBean paramBean = new ParamBean();
            paramBean.userId = job.bossId;
            paramBean.jobId = job.jobId;
            paramBean.expectId = job.expectId;
            paramBean.securityId = job.securityId;
            paramBean.lid = job.lid;
            BossJobActivity.start(v.getContext(), paramBean);
        }
    }
}
