/*
 * Renders each NoteItemModel as a background block, loading the item's note string as the image
 * address and showing an upload text as a trigger. The adapter's extra is expected to be the
 * SelectionListener handed to the constructor. Tapping the upload text calls its onFinish, so
 * whoever supplied the listener decides what follows.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.module.boss.entity.NoteItemModel;
import com.mitera.bradelia.module.boss.callback.SelectionListener;

public class BackGroundTitleRenderer extends ExtraDataAdapter {
    public BackGroundTitleRenderer(Context context, SelectionListener extra) {
        super(context, extra);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof NoteItemModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AbsHolder<NoteItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_background, parent, false));
    }

    private class Holder extends AbsHolder<NoteItemModel> {

        private SimpleDraweeView backgroundImage;

        private final TextView uploadPhotoText;

        public Holder(View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(R.id.bossProfileBackgroundImage);
            uploadPhotoText = itemView.findViewById(R.id.upload_occupational_photo_tv);
        }

        @Override
        public void setItem(NoteItemModel item) {
            super.setItem(item);
            // The Fresco view takes the note as a URI string and loads it, replacing whatever
            // image the reused holder showed for its previous item.
            backgroundImage.setImageURI(item.note);
            // The listener is set on every bind and replaces the old one; it reads nothing from
            // the item, so each bound row behaves the same.
            uploadPhotoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SelectionListener) BackGroundTitleRenderer.this.getExtra()).onFinish();
                }
            });
        }
    }
}
