/*
 * Renders a feedback card with a close icon, a text field and a confirm button. All click wiring
 * happens once, in the holder's constructor, and only when the root view is the rounded, shadowed
 * layout; otherwise the card shows without listeners. Handlers read the adapter position and bound
 * item when clicked, so they stay correct after the holder is recycled.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.TopicFeedModel;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.util.Scale;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

public class FeedbackRenderer extends ExtraDataAdapter {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof TopicFeedModel;
    }

    public FeedbackRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createFeedbackHolder(parent);
    }

    public Holder createFeedbackHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.get_item_feedback, parent, false), (FeedActionListener) getExtra());
    }

    static class Holder extends AbsHolder<TopicFeedModel> {

        Holder(View rootView, FeedActionListener listener) {
            super(rootView);
            if (rootView instanceof ZPUIConstraintLayout) {
                ZPUIConstraintLayout layout = (ZPUIConstraintLayout) rootView;
                // Converts 6dp and 8dp to pixels for the card's corner radius and shadow.
                int radius = Scale.dip2px(rootView.getContext(), 6);
                int vertical = Scale.dip2px(rootView.getContext(), 8);
                layout.setRadiusAndShadow(radius, vertical, 0.2f);

                ImageView close = rootView.findViewById(R.id.iv_close);
                MEditText et = rootView.findViewById(R.id.et_feedback);
                TextView ok = rootView.findViewById(R.id.tv_ok);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the card's current adapter position to the listener when the
                        // close icon is tapped.
                        listener.onItemPlayed(getAdapterPosition());
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    private void clearText(MEditText et) {
                        // Clears the field's editable text in place.
                        et.getText().clear();
                    }

                    @Override
                    public void onClick(View v) {
                        String text = et.getTextContent();
                        // Hands the typed text and the bound topic id to the listener's confirm
                        // dialog; the field is cleared only when that dialog runs the callback.
                        listener.showConfirmDialog(text, getItem().getFeed().getTopicId(), () -> clearText(et));
                    }
                });
            }
        }
    }

}
