/*
 * Shows a list of tip texts, one plain TextView row per tip. setData copies the given list into
 * the adapter's own list, so later changes to the caller's list do not show, and a null list
 * empties it. Rows read their bean through LList and show an empty text for a null element.
 */
package com.mitera.bradelia.module.block.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerHlShotDescBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the privilege tips under the prices of the "view chat" block page, one text row each.
 */
public class PrivilegeTipsAdapter extends RecyclerView.Adapter<PrivilegeTipsAdapter.TipHolder> {

    protected final Context context;
    /**
     * Final and owned by the adapter, so setData clears and refills it instead of replacing it.
     */
    private final List<ServerHlShotDescBean> data = new ArrayList<>();

    public PrivilegeTipsAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the tips; call notifyDataSetChanged afterwards. */
    public void setData(List<ServerHlShotDescBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    @NonNull
    @Override
    public TipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TipHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull TipHolder holder, int position) {
        ServerHlShotDescBean bean = LList.getElement(data, position);
        // Sets an empty text rather than skipping the row, so a recycled row never keeps an older
        // tip.
        holder.textView.setText(bean == null ? "" : bean.name);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** One tip row. */
    public static class TipHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TipHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }
}
