/*
 * Passes both constructors through to BaseRvAdapter, with holders limited to HBaseViewHolder and
 * its subclasses.
 */
package com.mitera.hunter.foundation.widget.recyclerview;

import androidx.annotation.Nullable;

import com.zalsara.lbase.adapter.BaseRvAdapter;

import java.util.List;

public abstract class HBaseRvAdapter<T, K extends HBaseViewHolder> extends BaseRvAdapter<T, K> {

  public HBaseRvAdapter(int layoutResId, @Nullable List<T> data) {
    super(layoutResId, data);
  }

  public HBaseRvAdapter(int layoutResId) {
    super(layoutResId);
  }
}
