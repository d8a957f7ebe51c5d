package com.mitera.bradelia.module.boss.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.fragment.ExperienceEditor;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.Experience;

/**
 * Keeps the activity so clicks can read its experiences list and expand its sheet.
 */
class ExpViewHolder extends RecyclerView.ViewHolder {
    final BossHomePageComplete2Activity activity;
    TextView titleView;
    TextView descView;
    SimpleDraweeView iconView;

    public ExpViewHolder(BossHomePageComplete2Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        titleView = itemView.findViewById(R.id.expTitle);
        descView = itemView.findViewById(R.id.expDesc);
        iconView = itemView.findViewById(R.id.expIcon);
        // The position is resolved at click time, so the click edits whichever item is bound now.
        // A null lookup opens nothing.
        itemView.setOnClickListener(v -> {
            Experience experience = LList.getElement(activity.experiences, getAdapterPosition());
            if (experience != null) {
                ExperienceEditor.show(activity, experience);
                activity.expandSheet();
            }
        });
    }
}
