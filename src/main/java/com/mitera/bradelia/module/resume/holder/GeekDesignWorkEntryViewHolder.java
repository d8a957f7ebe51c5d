/*
 * The holder finds the greeting view once. Each bind sets the greeting text and the row's click
 * listener.
 */
package com.mitera.bradelia.module.resume.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.ResumeDesignWorkEntryInfo;

/**
 * The entry to a designer's works, showing the designer's greeting.
 */
public class GeekDesignWorkEntryViewHolder extends RecyclerView.ViewHolder {
    private TextView greetingView;

    public GeekDesignWorkEntryViewHolder(View itemView) {
        super(itemView);
        greetingView = itemView.findViewById(R.id.tv_design_greeting);
    }

    public void bind(ResumeDesignWorkEntryInfo info, View.OnClickListener listener) {
        // A null info or greeting shows empty text, so a reused row never keeps an old greeting.
        greetingView.setText(info == null || info.designGreeting == null ? "" : info.designGreeting.greetingGuide);
        // The whole row takes the click, and each bind replaces the previous listener.
        itemView.setOnClickListener(listener);
    }
}
