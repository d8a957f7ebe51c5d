/*
 * Binds a list of ServerGreetingQuestionJobItem to RecyclerView rows that show the position name
 * and salary, and passes the tapped item to an OnJobSelectListener. The list comes from outside
 * through setJobList and is read through LList both for the count and for each row, so the caller
 * must refresh the adapter after handing over a new list.
 */
package com.mitera.bradelia.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerGreetingQuestionJobItem;

import java.util.List;

/**
 * The employer's jobs that still have unanswered greeting questions: one row per job (name and
 * salary); a tap reports the job to the OnJobSelectListener.
 */
public class BossUnanswerQuestionJobListAdapter extends RecyclerView.Adapter<BossUnanswerQuestionJobListAdapter.JobViewHolder> {

    /** Told when a job row is tapped. */
    public interface OnJobSelectListener {
        void onJobSelected(ServerGreetingQuestionJobItem jobItem);
    }

    private final Context context;
    private final OnJobSelectListener listener;
    /**
     * Holds the caller's list itself, so later changes to it show once the caller notifies the
     * adapter.
     */
    private List<ServerGreetingQuestionJobItem> jobList;

    public BossUnanswerQuestionJobListAdapter(Context context, OnJobSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Stores the list as passed; the caller refreshes the adapter. */
    public void setJobList(List<ServerGreetingQuestionJobItem> jobList) {
        this.jobList = jobList;
    }

    @NonNull
    @Override
    public JobViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_boss_unanswer_question_job, parent, false);
        return new JobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JobViewHolder holder, int position) {
        ServerGreetingQuestionJobItem item = LList.getElement(jobList, position);
        // Rows without an item are left unbound.
        if (item == null) {
            return;
        }
        holder.nameView.setText(item.positionName);
        holder.salaryView.setText(item.salaryDesc);
        // The listener is checked at tap time, so a null listener only makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onJobSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(jobList);
    }

    /**
     * Looks up both text views once per inflated row, so binding does no view searches.
     */
    static class JobViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView salaryView;

        JobViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_job_name);
            salaryView = itemView.findViewById(R.id.tv_job_salary);
        }
    }
}
