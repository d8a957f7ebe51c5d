/*
 * Turns each LoadMoreItemModel in the boss info list into a row inflated from
 * item_add_my_personality_tag. Tapping the row first runs the base holder's click handling. It
 * then asks the renderer's callback to open the tag and signature editor with both arguments null,
 * and sends a boss-profile-plus tracking event.
 */
package com.mitera.bradelia.module.boss.render;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.entity.LoadMoreItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;

public class AddMyPersonalityTagRenderer extends BaseRenderer {

    public AddMyPersonalityTagRenderer(android.content.Context context, com.mitera.bradelia.module.boss.callback.BossInfoCallback callback) {
        super(context, callback);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof LoadMoreItemModel;
    }

    @Override
    public AbsBossInfoHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AbsBossInfoHolder<LoadMoreItemModel> createHolder(ViewGroup parent) {
        // Passing false for attachToRoot leaves the RecyclerView to add the view itself, which
        // would fail if the view already had a parent.
        return new Holder(inflate(R.layout.item_add_my_personality_tag, parent, false));
    }

    private class Holder extends AbsBossInfoHolder<LoadMoreItemModel> {

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            AddMyPersonalityTagRenderer.this.getCallback().openEditTagAndSig(null, null);
            // p is 2 here and 3 in the professional background renderer, which tells the two add
            // rows apart in the same event.
            EventTracker.obtain().action("boss-profile-plus").param("p", "2").param("p2", "0").send();
        }
    }
}
