package com.zalsara.lbase.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * RecyclerView adapter base of the library: the quick adapter with one row layout.
 */
public abstract class BaseRvAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseRvAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseRvAdapter(int layoutResId) {
        super(layoutResId);
    }
}
