/*
 * Lists job records for the user to pick as a filter. Each row shows the job name, salary, status
 * text and company. The row's selected look is taken from the bean's selected flag. A tap hands
 * the row's JobRecord to the listener. The adapter never changes selection itself; the caller must
 * call setData again with updated beans.
 */
package com.mitera.hunter.component.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.bean.HunterChatPositionItemBean;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.widget.viewholder.CommonViewHolder;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HChatPositionFilterAdapter extends RecyclerView.Adapter {

    private List<HunterChatPositionItemBean> items = new ArrayList<>();

    private JobSelectListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_chat_postion_filter, parent, false);
        return new CommonViewHolder(view);
    }

    public void bindItemViewHolder(CommonViewHolder holder, int position) {

        HunterChatPositionItemBean itemBaseBean = getItem(position);
        if (itemBaseBean == null) {
            return;
        }
        // Rows whose bean or job record is missing are left unbound and get no click listener.
        final JobRecord jobRecord = itemBaseBean.jobRecord;
        if (jobRecord == null) {
            return;
        }

        ((MTextView) holder.getView(R.id.tv_position_name)).setText(jobRecord.jobName);
        ((MTextView) holder.getView(R.id.tv_salary_desc_month)).setText(jobRecord.salaryDesc);
        setStatusText(((MTextView) holder.getView(R.id.tv_position_status)), jobRecord.status, itemBaseBean.selected);
        ((MTextView) holder.getView(R.id.tv_company)).setText(jobRecord.proxyCompany.name4Hunter);

        // Row highlight mirrors the bean's flag; the status text colour is also switched to the
        // highlight colour when the row is selected.
        holder.itemView.setSelected(itemBaseBean.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onJobSelected(jobRecord);
                }
            }
        });
    }

    /**
     * Status 1 and 2 get their own text in hunter_color_666666; any other value is shown as
     * recruiting in hunter_color_12ADA9. A selected row always uses hunter_color_12ADA9. Example:
     * status 2 unselected gives closed text in 666666; status 2 selected gives closed text in
     * 12ADA9.
     */
    private void setStatusText(MTextView statusTv, int status, boolean isSelected) {

        int statusRid;
        int colorRid = R.color.hunter_color_666666;
        switch (status) {
            case 1:
                statusRid = R.string.hunter_position_audit_failed;
                break;
            case 2:
                statusRid = R.string.hunter_position_closed;
                break;
            default:
                statusRid = R.string.hunter_position_recruitment;
                colorRid = R.color.hunter_color_12ADA9;
                break;
        }
        if (isSelected) {
            colorRid = R.color.hunter_color_12ADA9;
        }

        statusTv.setText(statusRid);
        statusTv.setTextColor(statusTv.getContext().getResources().getColor(colorRid));
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    public HunterChatPositionItemBean getItem(int position) {
        return LList.getElement(items, position);
    }

    /**
     * Replaces the whole list; data must not be null, because ArrayList.addAll throws
     * NullPointerException on null.
     */
    public void setData(List<HunterChatPositionItemBean> data) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnJobSelectedListener(JobSelectListener listener) {
        this.listener = listener;
    }

    public interface JobSelectListener {

        void onJobSelected(JobRecord jobRecord);
    }
}
