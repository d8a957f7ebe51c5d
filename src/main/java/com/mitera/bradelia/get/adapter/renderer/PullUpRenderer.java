/*
 * Renders ExtraFeedModel items as a pull-up row. createViewHolder inflates get_item_pullup and
 * wraps it in a Holder that adds no binding of its own. What the row shows therefore comes from
 * the layout and from whatever AbsHolder does with the item.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.ExtraFeedModel;

public class PullUpRenderer extends ExtraDataAdapter {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof ExtraFeedModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createPullUpHolder(parent);
    }

    public PullUpRenderer(Context context, FeedActionListener extraData) {
        super(context, extraData);
    }


    /**
     * Public and typed as Holder, so other code can build this row directly rather than through
     * createViewHolder.
     */
    public Holder createPullUpHolder(ViewGroup parent) {
        View root = inflate(R.layout.get_item_pullup, parent, false);
        return new Holder(root);
    }

    /**
     * Adds no views or binding; it exists to give AbsHolder its ExtraFeedModel type argument.
     */
    public static class Holder extends AbsHolder<ExtraFeedModel> {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
