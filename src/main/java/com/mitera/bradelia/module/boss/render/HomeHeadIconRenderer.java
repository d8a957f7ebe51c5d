/*
 * Renders a KeyValueItemModel as one avatar-and-title row. createViewHolder inflates the row,
 * matchesItem accepts only that model type, and the Holder binds value as the image URI and key as
 * the title text. The SelectionListener passed to the constructor is the adapter's extra data,
 * reached through getExtra().
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.module.boss.callback.SelectionListener;
import com.mitera.bradelia.module.boss.entity.KeyValueItemModel;
import com.mitera.bradelia.views.MTextView;

public class HomeHeadIconRenderer extends ExtraDataAdapter<KeyValueItemModel, AbsHolder<KeyValueItemModel>, SelectionListener> {

    @Override
    public AbsHolder<KeyValueItemModel> createViewHolder(ViewGroup root) {
        return new Holder(inflate(R.layout.item_home_head_icon, root, false));
    }

    public HomeHeadIconRenderer(Context context, SelectionListener selectionListener) {
        super(context, selectionListener);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof KeyValueItemModel;
    }

    private class Holder extends AbsHolder<KeyValueItemModel> {

        private final MTextView titleText;
        private SimpleDraweeView avatarView;

        public Holder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row calls onCancel, not a selection method, and passes
                    // no item data.
                    getExtra().onCancel();
                }
            });
            avatarView = view.findViewById(R.id.iv_avatar);
            titleText = view.findViewById(R.id.title);
        }

        @Override
        public void setItem(KeyValueItemModel item) {
            super.setItem(item);
            // value is handed to the image view as a URI string, so it is expected to hold an
            // image address rather than display text.
            avatarView.setImageURI(item.value);
            titleText.setText(item.key);
        }
    }
}
