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
 * Row for one experience. Tapping it opens that experience in the editor sheet.
 */
class ExpViewHolder extends RecyclerView.ViewHolder {
    final BossHomePageEditActivity2 activity;
    TextView expTitleView;
    TextView expDescView;
    SimpleDraweeView expIconView;

    public ExpViewHolder(BossHomePageEditActivity2 activity, View itemView) {
        super(itemView);
        this.activity = activity;

        expTitleView = itemView.findViewById(R.id.expTitle);
        expDescView = itemView.findViewById(R.id.expDesc);
        expIconView = itemView.findViewById(R.id.expIcon);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it follows later removals
                // and inserts. A null element is ignored.
                Experience experience = LList.getElement(ExpViewHolder.this.activity.experiences, getAdapterPosition());
                if (experience != null) {
                    ExperienceEditor.show(ExpViewHolder.this.activity, experience);
                    ExpViewHolder.this.activity.expandBottomSheet();
                }
            }
        });
    }
}
