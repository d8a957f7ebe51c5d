package com.mitera.hunter.component.homepage.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows are drawn by renderers: each row goes to the first renderer added that
 * matches its item, and that renderer's index is the row's view type. Items no renderer matches
 * are not shown.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RendererRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BaseRenderer> renderers = new ArrayList<>();
    private final List<HunterHomeItemModel> items = new ArrayList<>();
    private final List<HunterHomeItemModel> allItems = new ArrayList<>();
    private final Context context;

    public RendererRecyclerViewAdapter(List<HunterHomeItemModel> items, Context context) {
        this.context = context;
        setItems(items);
    }

    /** Adds a renderer; earlier renderers win when several match an item. */
    public void addRenderer(BaseRenderer renderer) {
        renderer.setViewType(renderers.size());
        renderers.add(renderer);
        setItems(new ArrayList<>(allItems));
    }

    /** Replaces the rows, keeping only the items some renderer can draw. */
    public void setItems(List<HunterHomeItemModel> newItems) {
        items.clear();
        allItems.clear();
        if (newItems != null) {
            allItems.addAll(newItems);
            for (HunterHomeItemModel item : newItems) {
                if (item != null && (renderers.isEmpty() || rendererIndexOf(item) >= 0)) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    private int rendererIndexOf(HunterHomeItemModel item) {
        for (int i = 0; i < renderers.size(); i++) {
            if (renderers.get(i).matchesItemType(item)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return rendererIndexOf(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return renderers.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        renderers.get(holder.getItemViewType()).bindViewHolder(items.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
