package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are drawn by renderers: each item goes to the first registered
 * renderer that matches it (by default, by the item's type), and items no renderer matches show
 * as empty rows.
 */
public class RendererRecyclerViewAdapter<M extends AdapterItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<M> items = new ArrayList<>();
    private final List<BaseRecyclerAdapter> renderers = new ArrayList<>();
    private final EmptyAdapter emptyRenderer;

    public RendererRecyclerViewAdapter(Context context) {
        this.context = context;
        this.emptyRenderer = new EmptyAdapter(context);
    }

    public RendererRecyclerViewAdapter(List<? extends M> items, Context context) {
        this(context);
        if (items != null) this.items.addAll(items);
    }

    public Context getContext() {
        return context;
    }

    /** Adds a renderer; renderers are asked in the order they were added. */
    public void registerRenderer(BaseRecyclerAdapter renderer) {
        if (renderer != null) renderers.add(renderer);
    }

    // ------------------------------------------------------------------ items

    /** Replaces the items; call a notify method afterwards. */
    public void setItems(List<? extends M> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
    }

    /** The adapter's own list of items; changes to it change the adapter. */
    public List<M> getItems() {
        return items;
    }

    public List<M> getData() {
        return items;
    }

    /** Adds items at the end; call a notify method afterwards. */
    public void addItems(List<? extends M> more) {
        if (more != null) items.addAll(more);
    }

    /** The item at the position, or null outside the list. */
    public M getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Removes the item at the position; call a notify method afterwards. */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) items.remove(position);
    }

    public void clear() {
        items.clear();
    }

    // ------------------------------------------------------------------ adapter

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The index of the renderer that draws the item; the empty rows come after all renderers. */
    @Override
    public int getItemViewType(int position) {
        M item = getItem(position);
        if (item != null) {
            for (int i = 0; i < renderers.size(); i++) {
                if (renderers.get(i).matchesItem(item)) return i;
            }
        }
        return renderers.size();
    }

    private BaseRecyclerAdapter rendererOf(int viewType) {
        return viewType >= 0 && viewType < renderers.size() ? renderers.get(viewType) : emptyRenderer;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return rendererOf(viewType).createViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        M item = getItem(position);
        if (item == null) return;
        BaseRecyclerAdapter renderer = rendererOf(holder.getItemViewType());
        renderer.setPosition(position);
        renderer.bindViewHolder(item, holder);
    }
}
