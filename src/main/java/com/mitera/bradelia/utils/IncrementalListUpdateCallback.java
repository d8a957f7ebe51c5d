/*
 * Forwards each insert, remove, move and change that a list difference reports to the adapter's
 * matching notify call. After every one of them it runs the optional callback, so the caller hears
 * about each single update rather than once at the end.
 */
package com.mitera.bradelia.utils;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes the changes of a list difference to the adapter one by one and, after each, tells the
 * caller the list changed.
 */
public class IncrementalListUpdateCallback implements ListUpdateCallback {
    private final RecyclerView.Adapter<?> adapter;
    private final Runnable onUpdated;

    public IncrementalListUpdateCallback(RecyclerView.Adapter<?> adapter, Runnable onUpdated) {
        this.adapter = adapter;
        this.onUpdated = onUpdated;
    }

    /**
     * A null callback is allowed; each change then only reaches the adapter.
     */
    private void updated() {
        if (onUpdated != null) onUpdated.run();
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
        updated();
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
        updated();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
        updated();
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position, count, payload);
        updated();
    }
}
