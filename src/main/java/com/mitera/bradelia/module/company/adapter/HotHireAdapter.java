/*
 * Lists a company's hiring jobs as JobCardView rows and, when a non-boss user taps one, opens
 * BossJobActivity with that job's details. setJobs and addJobs fill the shared jobs list, and
 * onCreateViewHolder and onBindViewHolder delegate to createJobHolder and bindJobHolder. The tap
 * handler reads fromType at click time, so setFromType also affects rows that are already bound.
 * Neither list method notifies the adapter.
 */
package com.mitera.bradelia.module.company.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.views.card.JobCardView;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;

public class HotHireAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * This is the live list that getJobs also hands out, so outside edits change what is shown.
     */
    private final List<ServerJobCardBean> jobs = new ArrayList<>();

    private int fromType;

    public HotHireAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public HotHireJobHolder createJobHolder(ViewGroup viewGroup, int viewType) {
        return new HotHireJobHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_company_hothiring_job, viewGroup, false));
    }

    public void bindJobHolder(HotHireJobHolder holder, int position) {
        // Uses the holder's adapter position rather than the position argument; a missing job
        // returns before anything is bound.
        int itemPosition = holder.getAdapterPosition();
        final ServerJobCardBean job = LList.getElement(getJobs(), itemPosition);
        if (job == null) return;

        holder.jobCardView.setCompanyJob(job);
        // The first row hides its divider but keeps its space (INVISIBLE, not GONE).
        holder.divider.setVisibility(itemPosition == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boss users get no action on tap; other users get a ParamBean copied field by
                // field from the job.
                if (!UserManager.isBoss()) {
                    ParamBean paramBean = new ParamBean();
                    paramBean.jobId = job.jobId;
                    paramBean.userId = job.bossId;
                    paramBean.lid = job.lid;
                    paramBean.from = fromType;
                    paramBean.jobName = job.jobName;
                    paramBean.degreeName = job.jobDegree;
                    paramBean.experienceName = job.jobExperience;
                    paramBean.securityId = job.securityId;
                    BossJobActivity.start(activity, paramBean);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createJobHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindJobHolder((HotHireJobHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return getJobs().size();
    }

    public void addJobs(List<ServerJobCardBean> jobs) {
        // Null or empty input is ignored; otherwise the jobs are appended after the current ones.
        if (jobs != null && jobs.size() > 0) {
            this.jobs.addAll(jobs);
        }
    }

    public void setJobs(List<ServerJobCardBean> jobs) {
        // Null or empty input keeps the old list instead of clearing it, e.g. calling setJobs with
        // an empty list after five jobs still shows five.
        if (jobs != null && jobs.size() > 0) {
            this.jobs.clear();
            addJobs(jobs);
        }
    }

    public List<ServerJobCardBean> getJobs() {
        return jobs;
    }

    public class HotHireJobHolder extends RecyclerView.ViewHolder {
        JobCardView jobCardView;
        View divider;

        public HotHireJobHolder(View itemView) {
            super(itemView);
            jobCardView = itemView.findViewById(R.id.job_card_view);
            // Card setup is done once per holder, not on each bind.
            jobCardView.initCard();
            divider = itemView.findViewById(R.id.v_bottom_divider);
        }
    }
}
