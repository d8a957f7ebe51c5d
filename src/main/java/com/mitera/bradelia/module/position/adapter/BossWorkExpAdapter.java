/*
 * Binds work-experience beans to rows inflated from item_boss_home_exp: company as title, position
 * as subtitle, a date range and an optional description. It reads the count and the beans through
 * LList from one data field, like BossPointViewAdapter, so after setData the caller must notify
 * the adapter.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerBossWorkBean;

import java.util.List;

/**
 * Rows of the boss's work experience list on the boss homepage: company, position, the dates
 * and the work description.
 */
public class BossWorkExpAdapter extends RecyclerView.Adapter<BossWorkExpAdapter.Holder> {

    private final Activity activity;
    private List<ServerBossWorkBean> data;

    public BossWorkExpAdapter(Activity activity, List<ServerBossWorkBean> data) {
        this.activity = activity;
        this.data = data;
    }

    /** Replaces the list; the caller notifies the change. */
    public void setData(List<ServerBossWorkBean> data) {
        // Replacing the reference alone does not redraw; the rows stay stale until the caller
        // notifies the adapter.
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_boss_home_exp, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServerBossWorkBean bean = LList.getElement(data, position);
        // With no bean the recycled holder keeps its earlier texts and its earlier description
        // visibility.
        if (bean == null) {
            return;
        }
        holder.titleView.setText(bean.company);
        holder.subtitleView.setText(bean.positionName);
        // The start and end dates are joined by the static join of BossEduExpAdapter, with "-" as
        // separator, rather than concatenated here.
        holder.timeView.setText(BossEduExpAdapter.join("-", bean.startDate, bean.endDate));
        holder.descView.setText(bean.workDescription);
        // Visibility is set on every bind, in both directions, because holders are recycled: a row
        // with a description reused for one without would otherwise keep the description view's
        // space.
        holder.descView.setVisibility(TextUtils.isEmpty(bean.workDescription) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(data);
    }

    /**
     * The four views are found once per holder; binding only sets their text and the description's
     * visibility.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView subtitleView;
        final TextView timeView;
        final TextView descView;

        Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_exp_title);
            subtitleView = itemView.findViewById(R.id.tv_exp_subtitle);
            timeView = itemView.findViewById(R.id.tv_exp_time);
            descView = itemView.findViewById(R.id.tv_exp_desc);
        }
    }
}
