/*
 * Binds suggestion rows in the order given. A row flagged isViewAll shows the fixed text
 * "查看全部职位类型" and no description. Every other row shows its config name, with a description built
 * from the grandparent and parent names. Every row, the view-all row included, passes its item to
 * the listener on tap, so the listener has to check isViewAll itself.
 */
package com.mitera.bradelia.module.position.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;

import net.bradelia.api.bean.ServerJobClassSuggestBean;

import java.util.List;

/**
 * The job classes suggested for a job name: each row shows the class and its parents; the last
 * row ("view all") opens the whole tree.
 */
public class BossJobClassSelectAdapter extends RecyclerView.Adapter<BossJobClassSelectAdapter.Holder> {

    /**
     * Told which row was picked.
     */
    public interface OnJobClassPickListener {
        void onJobClassPicked(ServerJobClassSuggestBean item);
    }

    private final LayoutInflater inflater;
    /**
     * Kept as given; getItemCount treats null as empty.
     */
    private final List<ServerJobClassSuggestBean> items;
    private final OnJobClassPickListener listener;

    public BossJobClassSelectAdapter(Context context, List<ServerJobClassSuggestBean> items, OnJobClassPickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_job_class_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ServerJobClassSuggestBean item = items.get(position);
        if (item.isViewAll) {
            holder.titleView.setText("查看全部职位类型");
            holder.descView.setVisibility(View.GONE);
        } else {
            // name turns a missing bean or name into "", so the text is never null.
            holder.titleView.setText(name(item.config));
            // For example, grandparent "Tech" and parent "Backend" give "Tech / Backend". With no
            // grandparent the result is "Backend"; with no parent it is the grandparent alone,
            // which may be "".
            String parents = name(item.gParentConfig);
            String parent = name(item.parentConfig);
            if (!parent.isEmpty()) {
                parents = parents.isEmpty() ? parent : parents + " / " + parent;
            }
            holder.descView.setText(parents);
            // The description is set visible or gone on every bind, because holders are recycled.
            holder.descView.setVisibility(parents.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // The listener is attached on every bind, so a recycled holder reports the item it now
        // shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onJobClassPicked(item);
            }
        });
    }

    private static String name(LevelBean bean) {
        return bean == null || bean.name == null ? "" : bean.name;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView descView;

        Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_job_title);
            descView = itemView.findViewById(R.id.tv_job_desc);
        }
    }
}
