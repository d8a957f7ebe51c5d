/*
 * Renders a TagItemModel as a one-line title row: the renderer claims items by type, inflates the
 * title layout, and the holder writes the item's label into its text view on each bind.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.TagItemModel;
import com.mitera.bradelia.views.MTextView;

public class TitleRenderer extends BaseRenderer2 {
    /**
     * Unlike the null-argument renderers in this package, this one passes a real context and a
     * FeedRenderer callback on to BaseRenderer2.
     */
    public TitleRenderer(Context context, FeedRenderer renderCallback) {
        super(context, renderCallback);
    }

    @Override
    public AbsHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof TagItemModel;
    }

    public AbsHolder<TagItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_title, parent, false));
    }

    private class Holder extends AbsHolder<TagItemModel> {
        private final MTextView titleView;

        public Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleText);
        }

        @Override
        public void setItem(TagItemModel item) {
            super.setItem(item);
            // Only the label is shown; no other field of the tag item is bound.
            titleView.setText(item.label);
        }
    }
}
