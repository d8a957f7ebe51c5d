/*
 * Renders the row that stands for an empty colleague list. It matches only EmptyStateItemModel
 * items, and its holder reacts to clicks by asking the callback to open the colleague editor with
 * no colleague given.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.EmptyStateItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;

import net.bradelia.api.bean.ColleagueBean;

public class AddColleagueRenderer extends BaseRenderer<EmptyStateItemModel, AbsBossInfoHolder<EmptyStateItemModel>> {


    @Override
    public AbsBossInfoHolder<EmptyStateItemModel> createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AddColleagueRenderer(Context context, BossInfoCallback callback) {
        super(context, callback);
    }

    public AbsBossInfoHolder<EmptyStateItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_add_colleague, parent, false));
    }


    /**
     * Only EmptyStateItemModel items are drawn by this renderer.
     */
    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof EmptyStateItemModel;
    }

    private class Holder extends AbsBossInfoHolder<EmptyStateItemModel> {
        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * After the base click handling, the editor is opened with a null bean. The cast fixes the
         * argument's static type as ColleagueBean.
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);
            AddColleagueRenderer.this.getCallback().openEditColleague((ColleagueBean) null);
        }
    }

}
