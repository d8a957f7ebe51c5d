/*
 * Adds the closing row of a schedule that leads to the full interview list. matches accepts only
 * TypedInterviewItem rows of type 1. createViewHolder builds a centred, highlighted text row in
 * code with its text set once. bindViewHolder only sets the click listener, which opens the job
 * seeker's or the boss's full list depending on the signed-in role.
 */
package com.mitera.bradelia.module.interview.viewtype;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.interview.BossInterviewAllActivity;
import com.mitera.bradelia.module.interview.GeekInterviewAllActivity;
import com.mitera.bradelia.module.interview.entity.TypedInterviewItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewViewType;

/**
 * The row at the end of the schedule (type {@link #TYPE_WATCH_HISTORY}) that opens all the
 * user's interviews, past ones included.
 */
public class InterviewWatchHistoryItemView implements InterviewViewType {
    /**
     * Shares TypedInterviewItem with InterviewGroupView's types 2 and 3, so it must differ from
     * both.
     */
    public static final int TYPE_WATCH_HISTORY = 1;

    @Override
    public boolean matches(InterviewItem item) {
        return item instanceof TypedInterviewItem && item.getItemType() == TYPE_WATCH_HISTORY;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        Context context = App.getAppContext();
        TextView row = new TextView(context);
        // 16dp of padding on every side, for example 48 px at density 3.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 16);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setText(R.string.interview_watch_history);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The highlight colour sets this row apart from the grey text of the other generated rows.
        row.setTextColor(ContextCompat.getColor(context, R.color.search_highlight));
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, InterviewItem item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is read when the row is tapped, not when it is bound, so the list
                // opened follows the role at that moment.
                if (UserManager.isGeek()) {
                    GeekInterviewAllActivity.start(v.getContext());
                } else {
                    BossInterviewAllActivity.start(v.getContext());
                }
            }
        });
    }
}
