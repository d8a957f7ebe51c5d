/*
 * Keeps an owned item list for a RecyclerView and leaves layout, holder creation and binding to
 * subclasses. onCreateViewHolder inflates getLayoutId() and passes the view to createViewHolder,
 * and onBindViewHolder looks up the item at the position and passes it to bindItem.
 */
package com.mitera.bossszhipin.alumni.boss.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Never replaced, so getItems always returns this same live list.
     */
    private final List<M> items = new ArrayList<>();

    public List<M> getItems() {
        return items;
    }

    /**
     * Copies the given items into the owned list. Neither this method nor addItems notifies the
     * adapter, so callers trigger the refresh themselves.
     */
    public void setItems(List<M> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void addItems(List<M> items) {
        this.items.addAll(items);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract VH createViewHolder(View itemView);

    public abstract void bindItem(VH holder, M item);

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // When no element comes back, binding is skipped and the holder keeps what it last showed.
        M data = LList.getElement(items, position);
        if (data != null) {
            bindItem(holder, data);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
