/*
 * Builds the edit screen of a job seeker's home page from three renderers, each chosen by the
 * model class of the item. All three reuse the row holders of BossHomeEditPageAdapter, which
 * supply the title and image views and the click handling, and they only change what a row shows
 * and which SelectionListener method a tap calls. The background row calls onFinish, the avatar
 * row calls onCancel, and a text row calls onItemSelected with its level.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.boss.callback.SelectionListener;
import com.mitera.bradelia.module.boss.entity.ContactItemModel;
import com.mitera.bradelia.module.boss.entity.KeyValueItemModel;
import com.mitera.bradelia.module.boss.entity.NoteItemModel;

import java.util.List;

/**
 * The rows of the job seeker's home page edit screen: the background image (NoteItemModel, tap:
 * onFinish picks a new one), the avatar (KeyValueItemModel, tap: onCancel, edited elsewhere) and
 * the text rows (ContactItemModel, tap: onItemSelected with the row's level).
 */
public class GeekHomeEditPageAdapter extends RendererRecyclerViewAdapter<AdapterItem> {

    public GeekHomeEditPageAdapter(List<AdapterItem> items, Context context, SelectionListener listener) {
        super(items, context);
        registerRenderer(new BackgroundRenderer(context, listener));
        registerRenderer(new AvatarRenderer(context, listener));
        registerRenderer(new TextRowRenderer(context, listener));
    }

    /**
     * Takes every NoteItemModel item and shows it as an image row.
     */
    private static class BackgroundRenderer extends ExtraDataAdapter<NoteItemModel, BossHomeEditPageAdapter.ImageRowHolder<NoteItemModel>, SelectionListener> {

        BackgroundRenderer(Context context, SelectionListener listener) {
            super(context, listener);
        }

        @Override
        protected boolean matchesItem(@NonNull AdapterItem item) {
            return item instanceof NoteItemModel;
        }

        @Override
        public BossHomeEditPageAdapter.ImageRowHolder<NoteItemModel> createViewHolder(@NonNull ViewGroup parent) {
            return new BossHomeEditPageAdapter.ImageRowHolder<NoteItemModel>(inflate(R.layout.item_home_edit_image_row, parent, false)) {
                @Override
                public void setItem(NoteItemModel item) {
                    super.setItem(item);
                    // The title is fixed; only the image comes from the item.
                    titleView.setText("背景图");
                    // The note field holds the image address, loaded as a URI.
                    imageView.setImageURI(item.note);
                }

                @Override
                public void onClick(View v) {
                    // getExtra() is typed as the renderer's SelectionListener; a tap on the
                    // background row always calls onFinish, whatever the item holds.
                    getExtra().onFinish();
                }
            };
        }
    }

    /**
     * Takes every KeyValueItemModel item; the key gives the title and the value gives the image.
     */
    private static class AvatarRenderer extends ExtraDataAdapter<KeyValueItemModel, BossHomeEditPageAdapter.ImageRowHolder<KeyValueItemModel>, SelectionListener> {

        AvatarRenderer(Context context, SelectionListener listener) {
            super(context, listener);
        }

        @Override
        protected boolean matchesItem(@NonNull AdapterItem item) {
            return item instanceof KeyValueItemModel;
        }

        @Override
        public BossHomeEditPageAdapter.ImageRowHolder<KeyValueItemModel> createViewHolder(@NonNull ViewGroup parent) {
            return new BossHomeEditPageAdapter.ImageRowHolder<KeyValueItemModel>(inflate(R.layout.item_home_edit_image_row, parent, false)) {
                @Override
                public void setItem(KeyValueItemModel item) {
                    super.setItem(item);
                    // TextUtils.isEmpty is true for both null and "", so either one falls back to
                    // the fixed avatar title.
                    titleView.setText(TextUtils.isEmpty(item.key) ? "头像" : item.key);
                    imageView.setImageURI(item.value);
                }

                @Override
                public void onClick(View v) {
                    // A tap on the avatar row calls onCancel, not onItemSelected.
                    getExtra().onCancel();
                }
            };
        }
    }

    /**
     * Takes every ContactItemModel item. setItem is not overridden, so the row's text is bound by
     * BossHomeEditPageAdapter.TextRowHolder, and only the tap is changed here.
     */
    private static class TextRowRenderer extends ExtraDataAdapter<ContactItemModel, BossHomeEditPageAdapter.TextRowHolder, SelectionListener> {

        TextRowRenderer(Context context, SelectionListener listener) {
            super(context, listener);
        }

        @Override
        protected boolean matchesItem(@NonNull AdapterItem item) {
            return item instanceof ContactItemModel;
        }

        @Override
        public BossHomeEditPageAdapter.TextRowHolder createViewHolder(@NonNull ViewGroup parent) {
            return new BossHomeEditPageAdapter.TextRowHolder(inflate(R.layout.item_home_edit_text_row, parent, false)) {
                @Override
                public void onClick(View v) {
                    ContactItemModel item = getItem();
                    // The item is read when the row is tapped, not when it is bound. It can be
                    // null, and then the tap does nothing.
                    if (item != null) {
                        // The level identifies which field the row edits for the listener.
                        getExtra().onItemSelected(item.level);
                    }
                }
            };
        }
    }
}
