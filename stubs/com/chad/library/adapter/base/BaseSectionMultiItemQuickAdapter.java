// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served by Maven Central):
// a BaseQuickAdapter of section headers and rows of several view types.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

/** Headers show sectionHeadResId (convertHead); rows show the layout of their item type. */
public abstract class BaseSectionMultiItemQuickAdapter<T extends SectionMultiEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;

    protected int mSectionHeadResId;
    private SparseIntArray layouts;

    public BaseSectionMultiItemQuickAdapter(int sectionHeadResId, List<T> data) {
        super(data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        if (item != null) {
            return item.isHeader ? SECTION_HEADER_VIEW : item.getItemType();
        }
        return DEFAULT_VIEW_TYPE;
    }

    protected void setDefaultViewTypeLayout(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    /**
     * In this stub, a type with no registered layout falls back to the DEFAULT_VIEW_TYPE layout
     * and then to mLayoutResId, whereas the library looks up the type alone and gets
     * TYPE_NOT_FOUND when it was never added.
     */
    private int getLayoutId(int viewType) {
        if (layouts == null) {
            return mLayoutResId;
        }
        int layout = layouts.get(viewType, TYPE_NOT_FOUND);
        if (layout == TYPE_NOT_FOUND) {
            layout = layouts.get(DEFAULT_VIEW_TYPE, TYPE_NOT_FOUND);
        }
        return layout == TYPE_NOT_FOUND ? mLayoutResId : layout;
    }

    /** Registers the layout of rows of the given type. */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            setFullSpan(holder);
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /** Binds a section header. */
    protected abstract void convertHead(K helper, T item);

    /** The item at position (counted without headers), or null when out of range. */
    @Nullable
    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }
}
