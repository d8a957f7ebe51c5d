/*
 * Renders a PairItemModel as a two-line row, with its label as the title and its value as the
 * subtitle.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.PairItemModel;
import com.mitera.bradelia.views.MTextView;

public class NoInfoRenderer extends BaseRenderer2 {

    /**
     * The FeedRenderer extra is only forwarded to BaseRenderer2; the holder never reads it.
     */
    public NoInfoRenderer(Context context, FeedRenderer extra) {
        super(context, extra);
    }

    @Override
    public AbsHolder<PairItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_no_info, parent, false));
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof PairItemModel;
    }

    private class Holder extends AbsHolder<PairItemModel> {
        private final MTextView titleView;
        private final MTextView subTitleView;

        public Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleText);
            subTitleView = itemView.findViewById(R.id.subTitleText);
        }

        @Override
        public void setItem(PairItemModel item) {
            // Both fields are set on every bind, so a recycled row never keeps text from an
            // earlier item.
            super.setItem(item);
            titleView.setText(item.label);
            subTitleView.setText(item.value);
        }
    }
}
