/*
 * Holds the text view of a selectable skill row in HunterSkillRequireAdapter, looked up once by
 * tv_text when the holder is created.
 */
package com.mitera.hunter.component.job.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;

public class HunterSkillRequireViewHolder extends RecyclerView.ViewHolder {

    public MTextView textView;

    public HunterSkillRequireViewHolder(View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(R.id.tv_text);
    }
}
