/*
 * Shows job-intent entries as rows that each hold a title and a description, and reports a tapped
 * entry to an optional listener. There is only one row type, so creation and binding delegate to
 * the public createExpectViewHolder and bindExpectViewHolder. Each row's text is built from the
 * bean at bind time by buildTitle and buildDescription.
 */
package com.mitera.bradelia.module.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

public class JobIntentAdapter extends RecyclerView.Adapter {

    private Activity activity;

    private List<JobIntentBean> jobIntentList;
    private OnItemSelectListener itemSelectListener;

    public interface OnItemSelectListener{
        void onItemSelect(JobIntentBean jobIntentBean);
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns an ExpectViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindExpectViewHolder((ExpectViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createExpectViewHolder(parent, viewType);
    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener){
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * viewType is ignored because every row uses item_job_intent.
     */
    public ExpectViewHolder createExpectViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_job_intent, parent, false);
        return new ExpectViewHolder(v);
    }

    public void bindExpectViewHolder(ExpectViewHolder holder, int position){

        JobIntentBean jobIntentBean = getItem(position);
        if(jobIntentBean != null){
            holder.titleView.setText(buildTitle(jobIntentBean));
            holder.descriptionView.setText(buildDescription(jobIntentBean));

            // The listener is looked up when the tap happens, not at bind time. A listener set
            // after binding still receives taps, and with no listener a tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemSelectListener != null){
                        itemSelectListener.onItemSelect(jobIntentBean);
                    }
                }
            });
        }
    }

    private JobIntentBean getItem(int position) {
        return LList.getElement(jobIntentList, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(jobIntentList);
    }

    static class ExpectViewHolder extends RecyclerView.ViewHolder{

        MTextView titleView;
        MTextView descriptionView;

        ExpectViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_job_name);
            descriptionView = view.findViewById(R.id.tv_job_description);
        }
    }

    /**
     * The location is bracketed and followed by a space only when present. For example, location
     * "Shanghai" with class "Engineer" gives "[Shanghai] Engineer", and an empty location gives
     * just "Engineer".
     */
    private String buildTitle(JobIntentBean jobIntentBean){
        StringBuilder titleBuilder = new StringBuilder();

        if(!LText.empty(jobIntentBean.locationName)) {
            titleBuilder.append("[");
            titleBuilder.append(jobIntentBean.locationName);
            titleBuilder.append("] ");
        }

        if(!LText.empty(jobIntentBean.positionClassName)) {
            titleBuilder.append(jobIntentBean.positionClassName);
        }

        return titleBuilder.toString();
    }

    /**
     * The salary comes first, then a space, then the industries. For example, salary "10-15K" with
     * industries A and B gives "10-15K A、B", and an empty or null list gives "10-15K" followed by
     * the no-limit label.
     */
    private String buildDescription(JobIntentBean jobIntentBean){
        StringBuilder descriptionBuilder = new StringBuilder();

        descriptionBuilder.append(jobIntentBean.salaryDesc);
        descriptionBuilder.append(" ");

        if(jobIntentBean.industryList != null
                && jobIntentBean.industryList.size() > 0) {

            for (LevelBean levelBean : jobIntentBean.industryList) {
                descriptionBuilder.append(levelBean.name);
                descriptionBuilder.append("、");
            }

            // This removes exactly one character, the trailing one-character separator added by
            // the loop, so changing the separator's length needs a matching change here.
            descriptionBuilder = descriptionBuilder.deleteCharAt(descriptionBuilder.length() - 1);
        } else {
            descriptionBuilder.append("不限");
        }
        return descriptionBuilder.toString();
    }
}
