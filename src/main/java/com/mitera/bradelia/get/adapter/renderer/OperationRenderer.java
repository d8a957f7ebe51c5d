/*
 * Renders operation items in the feed. matchesItem accepts only OperationFeedModel, and
 * createViewHolder inflates get_item_operation and wraps it in an OperationHolder. On each bind,
 * that holder hands the item's operation to OperationHelper, which fills the image and sets the
 * click handling on the whole row. The FeedActionListener goes to ExtraDataAdapter as its extra
 * data.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.OperationFeedModel;
import com.mitera.bradelia.get.helper.OperationHelper;

public class OperationRenderer extends ExtraDataAdapter {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof OperationFeedModel;
    }

    public OperationRenderer(Context context, FeedActionListener extraData) {
        super(context, extraData);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createOperationHolder(parent);
    }

    /**
     * Public, so callers can get the concrete OperationHolder type without casting the
     * RecyclerView.ViewHolder that createViewHolder returns.
     */
    public OperationHolder createOperationHolder(ViewGroup parent) {
        View root = inflate(R.layout.get_item_operation, parent, false);
        return new OperationHolder(root);
    }

    static class OperationHolder extends AbsHolder<OperationFeedModel> {
        SimpleDraweeView operationImage;

        OperationHolder(View itemView) {
            super(itemView);
            // The cast requires sdvOperation in get_item_operation to be a SimpleDraweeView, or
            // creating the holder throws ClassCastException.
            operationImage = (SimpleDraweeView) findViewById(R.id.sdvOperation);
        }

        @Override
        public void setItem(OperationFeedModel data) {
            super.setItem(data);

            // The image and the click target are both bound on every setItem, so a recycled row
            // never keeps the previous operation's image or click.
            OperationHelper.bindOperationImage(data.operation, operationImage);
            OperationHelper.setOperationClick(itemView, getItem().operation);
        }
    }
}
