/*
 * Looks up a setting row's views by id once, when the holder is created. The setter methods fill
 * title, description and subtitle on every bind.
 */
package com.mitera.hunter.component.mine.adpter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

public class HMySettingsViewHolder extends RecyclerView.ViewHolder {

    public View divider;
    public MTextView title;
    public MTextView desc;
    public MTextView subTitle;
    public View redPoint;

    public HMySettingsViewHolder(View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.view_divider);
        title = itemView.findViewById(R.id.tv_title);
        desc = itemView.findViewById(R.id.tv_desc);
        subTitle = itemView.findViewById(R.id.tv_sub_title);
        redPoint = itemView.findViewById(R.id.red_point);
    }


    public void setTitleAndDesc(String text, String text2) {
        // An empty subtitle is passed, so every bind rewrites all three text views and a recycled
        // row's old subtitle text is replaced.
        setTitleDescSub(text, text2, "");
    }

    public void setTitleDescSub(String text, String text2, String text3) {
        title.setText(text);
        desc.setText(text2);
        // View.GONE is passed as the visibility argument together with the subtitle text.
        subTitle.setTextWithVisibility(text3, View.GONE);
    }
}
