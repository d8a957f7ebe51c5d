/*
 * Fills a list of jobs for a picker, one row per job showing its name, salary and a hint line. The
 * hint is a single string shared by every row. setHint stores it and redraws the list, and each
 * row hides the hint line while that string is null or empty.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The boss's jobs to pick one from: each with its salary and the hint of what a pick does.
 */
public class JobPickAdapter extends BaseAdapter {
    private final Context context;
    private final List<JobBean> jobs;
    private String hint;

    public JobPickAdapter(Context context, List<JobBean> jobs) {
        this.context = context;
        // A null list is replaced by an empty one, so the picker shows no rows instead of failing
        // in getCount.
        this.jobs = jobs == null ? new ArrayList<JobBean>() : jobs;
    }

    /** The hint shown on each job (what picking it does). */
    public void setHint(String hint) {
        this.hint = hint;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public JobBean getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id matches a job only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // When the list scrolls, view is a recycled row. It is inflated only when none is given,
        // and all three fields are set again each time, so no earlier job's text or hint
        // visibility remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_job_pick, parent, false);
        }
        JobBean job = getItem(position);
        ((TextView) view.findViewById(R.id.tv_job_name)).setText(job.positionName);
        ((TextView) view.findViewById(R.id.tv_job_salary)).setText(job.salaryDesc);
        TextView hintView = view.findViewById(R.id.tv_job_hint);
        hintView.setText(hint);
        hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        return view;
    }
}
