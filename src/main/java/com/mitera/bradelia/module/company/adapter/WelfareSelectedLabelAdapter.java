package com.mitera.bradelia.module.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.company.WelfareListener;

import net.bradelia.api.bean.BrandWelfareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of chosen welfare labels; tapping a label asks to remove it.
 */
public class WelfareSelectedLabelAdapter extends RecyclerView.Adapter<WelfareSelectedLabelAdapter.LabelHolder> {
    private final WelfareListener listener;
    private List<BrandWelfareBean> data = new ArrayList<>();

    public WelfareSelectedLabelAdapter(WelfareListener listener) {
        this.listener = listener;
    }

    public void setData(List<BrandWelfareBean> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView label = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad / 2, pad, pad / 2);
        label.setTextColor(Color.parseColor("#15B3B3"));
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, pad, 0);
        label.setLayoutParams(lp);
        return new LabelHolder(label);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position) {
        final BrandWelfareBean welfare = data.get(position);
        holder.label.setText(welfare.title + " ×");
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirmDelete(welfare);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView label;

        LabelHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
