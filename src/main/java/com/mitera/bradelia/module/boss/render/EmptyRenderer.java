/*
 * Supplies a placeholder row with the item_empty layout: it matches any non-null AdapterItem and
 * binds nothing to the view.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;

public class EmptyRenderer extends BaseRecyclerAdapter<AdapterItem, AbsHolder<AdapterItem>> {
    public EmptyRenderer(Context context) {
        super(context);
    }

    @Override
    public AbsHolder<AdapterItem> createViewHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_empty, parent, false));
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        // Every AdapterItem passes this check; only null fails it.
        return item instanceof AdapterItem;
    }

    @Override
    public void bindViewHolder(AdapterItem adapterItem, AbsHolder<AdapterItem> absHolder) {
        // 空布局没有需要绑定的数据
    }

    private class Holder extends AbsHolder<AdapterItem> {

        public Holder(View view) {
            super(view);
        }

        /**
         * Only stores the item in the base holder, because the empty layout has no views that show
         * item data.
         */
        @Override
        public void setItem(AdapterItem data) {
            super.setItem(data);
        }
    }
}
