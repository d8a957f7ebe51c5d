package com.mitera.bradelia.module.interview.interfaces;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One kind of row of the interview schedule: which items it shows, how its row is made and
 * filled.
 */
public interface InterviewViewType {
    boolean matches(InterviewItem item);

    RecyclerView.ViewHolder createViewHolder();

    void bindViewHolder(RecyclerView.ViewHolder holder, int position, InterviewItem item);
}
