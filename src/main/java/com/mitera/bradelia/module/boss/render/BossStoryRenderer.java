/*
 * Renders each BossInfoItemModel as a boss story block whose root view is itself a
 * BossHomepageTitleCoverView5. Binding only hands the item's basicInfo to that view's bindData.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;
import com.mitera.bradelia.module.boss.entity.BossInfoItemModel;
import com.mitera.bradelia.module.boss.holder.BossHomepageTitleCoverView5;

public class BossStoryRenderer extends BaseRenderer {

    public BossStoryRenderer(Context context, BossInfoCallback callback) {
        super(context, callback);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof BossInfoItemModel;
    }

    @Override
    public AbsHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    /**
     * Returns the concrete Holder type rather than the base AbsHolder, so callers in this package
     * can reach its coverView field.
     */
    public Holder createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_boss_story, parent, false));
    }

    public class Holder extends AbsHolder<BossInfoItemModel> {

        BossHomepageTitleCoverView5 coverView;

        public Holder(View itemView) {
            super(itemView);
            // The cast requires the root element of item_boss_story to be a
            // BossHomepageTitleCoverView5; any other root throws ClassCastException when the
            // holder is built.
            coverView = ((BossHomepageTitleCoverView5) itemView);
        }

        @Override
        public void setItem(BossInfoItemModel item) {
            super.setItem(item);
            coverView.bindData(item.basicInfo);
        }
    }

}
