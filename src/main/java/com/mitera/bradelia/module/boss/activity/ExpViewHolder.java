/*
 * Binds an experience row's title, subtitle and icon views and handles taps on the row. Each
 * constructor sets both field triples to the same three views, so adapters can write through
 * either set. The click lambdas use the constructor's typed parameter rather than the
 * FragmentActivity field, which is how they reach each activity's experiences list and its own
 * sheet-expanding method. On a tap, the row's adapter position selects the experience, and the
 * editor opens only when a non-null experience is returned.
 */
package com.mitera.bradelia.module.boss.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.fragment.ExperienceEditor;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.Experience;

/**
 * Row for one experience. Keeps the activity so clicks can read its experiences list and expand
 * its sheet; tapping it opens that experience in the editor sheet. Serves both
 * BossHomePageComplete2Activity and BossHomePageEditActivity2.
 */
class ExpViewHolder extends RecyclerView.ViewHolder {
    /**
     * Typed as FragmentActivity so one field can hold either activity; its click logic is not used
     * through this field.
     */
    final FragmentActivity activity;
    TextView titleView;
    TextView descView;
    SimpleDraweeView iconView;
    TextView expTitleView;
    TextView expDescView;
    SimpleDraweeView expIconView;

    public ExpViewHolder(BossHomePageComplete2Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        titleView = itemView.findViewById(R.id.expTitle);
        descView = itemView.findViewById(R.id.expDesc);
        iconView = itemView.findViewById(R.id.expIcon);
        expTitleView = titleView;
        expDescView = descView;
        expIconView = iconView;
        itemView.setOnClickListener(v -> {
            // The position is read at click time, so a tap follows the row's current place in the
            // list after a reload.
            Experience experience = LList.getElement(activity.experiences, getAdapterPosition());
            if (experience != null) {
                ExperienceEditor.show(activity, experience);
                activity.expandSheet();
            }
        });
    }

    public ExpViewHolder(BossHomePageEditActivity2 activity, View itemView) {
        super(itemView);
        this.activity = activity;

        expTitleView = itemView.findViewById(R.id.expTitle);
        expDescView = itemView.findViewById(R.id.expDesc);
        expIconView = itemView.findViewById(R.id.expIcon);
        // Aliased the other way round from the first constructor, with the same result of both
        // triples pointing at the same views.
        titleView = expTitleView;
        descView = expDescView;
        iconView = expIconView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Experience experience = LList.getElement(activity.experiences, getAdapterPosition());
                if (experience != null) {
                    ExperienceEditor.show(activity, experience);
                    activity.expandBottomSheet();
                }
            }
        });
    }
}
