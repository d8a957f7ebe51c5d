/*
 * Shows a contact row in a renderer-based list: the name goes in the subtitle, the phone number in
 * the title, and the email as the title's hint, which appears when the phone is empty. Tapping the
 * title area reports the contact's level to the SelectionListener passed in as extra.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.module.boss.callback.SelectionListener;
import com.mitera.bradelia.module.boss.entity.ContactItemModel;
import com.mitera.bradelia.views.MTextView;

public class HomeInputTextRenderer extends ExtraDataAdapter {

    public HomeInputTextRenderer(Context context, SelectionListener extra) {
        super(context, extra);
    }

    @Override
    public AbsHolder<ContactItemModel> createViewHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_home_input_text, parent, false));
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof ContactItemModel;
    }

    private class Holder extends AbsHolder<ContactItemModel> {
        private final MTextView subTitleView;
        private final MTextView titleView;
        private LinearLayout titleLayout;
        private final ImageView titleIcon;

        public Holder(View itemView) {
            super(itemView);
            subTitleView = itemView.findViewById(R.id.title_sub_tv_text);
            titleView = itemView.findViewById(R.id.title);
            titleLayout = itemView.findViewById(R.id.title_ll);
            titleIcon = itemView.findViewById(R.id.iv_title);
        }

        @Override
        public void setItem(ContactItemModel item) {
            super.setItem(item);
            subTitleView.setText(item.name);
            titleView.setText(item.phone);
            titleView.setHint(item.email);
            // The listener is replaced on every bind and captures this item, so a recycled row
            // reports the level of the contact it now shows.
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SelectionListener) HomeInputTextRenderer.this.getExtra()).onItemSelected(item.level);
                }
            });

            // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
            titleIcon.setVisibility(item.visible ? View.VISIBLE : View.GONE);
        }
    }
}
