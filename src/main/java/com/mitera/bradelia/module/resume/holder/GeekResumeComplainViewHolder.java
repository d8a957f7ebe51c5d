/*
 * Shows a TipBar with a fixed caution message and icon.
 */
package com.mitera.bradelia.module.resume.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.ResumeComplainTitleInfo;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;

public class GeekResumeComplainViewHolder extends RecyclerView.ViewHolder {
    private TipBar tipBar;

    public GeekResumeComplainViewHolder(View itemView) {
        super(itemView);
        tipBar = itemView.findViewById(R.id.tip_bar);
    }

    /**
     * The data argument is never read, so every bound row shows the same tip.
     */
    public void bind(ResumeComplainTitleInfo data) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.content = "该牛人已被您投诉面试爽约";
        tip.contentLeftIcon = R.mipmap.icon_caution;
        tipBar.showTip(tip);
    }
}
