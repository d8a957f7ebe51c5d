// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served by Maven Central):
// maps items to view types and view types to layouts for a BaseQuickAdapter.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

/** Resolves each item's view type and the layout registered for that type. */
public abstract class MultiTypeDelegate<T> {

    /** The view type given when no layout is registered for an item's type. */
    public static final int TYPE_NOT_FOUND = -404;

    private SparseIntArray layouts;

    public MultiTypeDelegate() {
    }

    public MultiTypeDelegate(SparseIntArray layouts) {
        this.layouts = layouts;
    }

    /** The view type of the item at position in data. */
    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : TYPE_NOT_FOUND;
    }

    /** The view type of one item. */
    protected abstract int getItemType(T t);

    /** The layout registered for viewType, or TYPE_NOT_FOUND. */
    public final int getLayoutId(int viewType) {
        return layouts == null ? TYPE_NOT_FOUND : layouts.get(viewType, TYPE_NOT_FOUND);
    }

    /** Registers the layout shown for items of the given type. */
    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
        return this;
    }

    /** Registers layouts for types 0, 1, 2 ... in order. */
    public MultiTypeDelegate<T> registerItemTypeAutoIncrease(int... layoutResIds) {
        for (int i = 0; i < layoutResIds.length; i++) {
            registerItemType(i, layoutResIds[i]);
        }
        return this;
    }
}
