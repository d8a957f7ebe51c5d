/*
 * Turns each BlankItemModel in the boss info list into a row inflated from
 * item_add_professional_background. When the holder's onClick runs, the base click handling goes
 * first. The callback then opens the work experience editor with no entry, and a boss-profile-plus
 * event with p set to 3 is sent.
 */
package com.mitera.bradelia.module.boss.render;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.entity.BlankItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;

public class AddProfessionalBackgroundRenderer extends BaseRenderer {

    public AddProfessionalBackgroundRenderer(android.content.Context context, com.mitera.bradelia.module.boss.callback.BossInfoCallback callback) {
        super(context, callback);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof BlankItemModel;
    }

    @Override
    public AbsBossInfoHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AbsBossInfoHolder<BlankItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_add_professional_background, parent, false));
    }

    private class Holder extends AbsBossInfoHolder<BlankItemModel> {

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Casting the null to PBSubItemModel fixes the argument type the compiler matches
            // against, so this call binds to the openEditWorkExp form that takes that type.
            AddProfessionalBackgroundRenderer.this.getCallback()
                    .openEditWorkExp((ProfessionalBackgroundItemModel.PBSubItemModel) null);
            EventTracker.obtain().action("boss-profile-plus").param("p", "3").param("p2", "0").send();
        }
    }
}
