/*
 * Lists sellable online jobs in a RecyclerView, one row layout per HJobBean, filling six text
 * fields from the bean and reporting row taps through an optional listener. setItems replaces the
 * owned list and redraws all rows.
 */
package com.mitera.hunter.component.exposure.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.viewholder.CommonViewHolder;
import com.mitera.hunter.net.bean.buy.exposure.HJobBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线可售
 */
public class HJobOnLineCanSellAdapter extends RecyclerView.Adapter {

    /**
     * Owned copy of the rows; setItems fills it and never keeps the caller's list.
     */
    List<HJobBean> items = new ArrayList<>();
    /**
     * May be null; it is checked only when a row is tapped.
     */
    OnJobItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindJobItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createJobViewHolder(parent, viewType);
    }

    public CommonViewHolder createJobViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_job_can_sell_online, parent, false));
    }

    public void bindJobItem(CommonViewHolder holder, int position) {
        HJobBean data = getItem(position);
        // A null element returns before any view is touched.
        if (data == null) return;
        ((MTextView) holder.getView(R.id.tv_job_name)).setText(data.jobName);
        ((MTextView) holder.getView(R.id.tv_job_salary)).setText(data.salaryDesc);
        ((MTextView) holder.getView(R.id.tv_company_name)).setText(data.name4Hunter);
        ((MTextView) holder.getView(R.id.tv_location)).setText(data.locationName);
        ((MTextView) holder.getView(R.id.tv_exp)).setText(data.experienceName);
        ((MTextView) holder.getView(R.id.tv_degree)).setText(data.degreeName);
        // The handler captures this bind's data and is replaced on every rebind, so a tap reports
        // the job currently shown in the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onJobClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    private HJobBean getItem(int position) {
        return LList.getElement(items, position);
    }

    /**
     * Null is ignored. Otherwise the old rows are cleared, the new ones are copied in and every
     * row is redrawn, so an empty list empties the view.
     */
    public void setItems(List<HJobBean> list) {
        if (list != null) {
            if (!items.isEmpty()) {
                items.clear();
            }
            items.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public interface OnJobItemClickListener {

        void onJobClick(HJobBean hJobBean);
    }

    public void setJobCanSellItemClickListener(OnJobItemClickListener listener) {
        this.listener = listener;
    }
}
