/*
 * Click handler for one row of DefaultImageAdapter. It saves the row's position as
 * selectedPosition, stores that row's item as the tag of the outer backgroundView, and redraws
 * every row. Clicks on a row with no adapter position are ignored.
 */
package com.mitera.bradelia.module.boss.activity;

import android.view.View;

class DefaultImageClickListener implements View.OnClickListener {
    final DefaultImageAdapter parent;
    final DefaultImageViewHolder holder;

    DefaultImageClickListener(DefaultImageAdapter outer, DefaultImageViewHolder holder) {
        this.parent = outer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        parent.selectedPosition = position;
        parent.outer.backgroundView.setTag(parent.items.get(parent.selectedPosition));
        parent.notifyDataSetChanged();
    }
}
