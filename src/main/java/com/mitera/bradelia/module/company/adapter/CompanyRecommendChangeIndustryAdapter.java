package com.mitera.bradelia.module.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.bradelia.api.bean.geek.FloorBrandBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The industry list of the "change industry" sheet of the company recommendations; the chosen one
 * is shown highlighted and a tap hands the row to the listener.
 */
public class CompanyRecommendChangeIndustryAdapter extends RecyclerView.Adapter<CompanyRecommendChangeIndustryAdapter.IndustryHolder> {
    private final Context context;
    private final OnItemClickListener listener;
    private List<FloorBrandBean.FilterKeyword> data = new ArrayList<>();

    /** Told which industry row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, FloorBrandBean.FilterKeyword item);
    }

    public CompanyRecommendChangeIndustryAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<FloorBrandBean.FilterKeyword> data) {
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IndustryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView label = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IndustryHolder(label);
    }

    @Override
    public void onBindViewHolder(@NonNull IndustryHolder holder, int position) {
        final FloorBrandBean.FilterKeyword item = data.get(position);
        holder.label.setText(item.show);
        holder.label.setTextColor(item.selected ? Color.parseColor("#15B3B3") : Color.parseColor("#333333"));
        final int index = position;
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(index, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class IndustryHolder extends RecyclerView.ViewHolder {
        final TextView label;

        IndustryHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
