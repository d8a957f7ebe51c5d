/*
 * Draws the title rows that split a schedule into interviews to come and interviews past. matches
 * picks TypedInterviewItem rows of type 2 or 3, and createViewHolder builds a padded text row in
 * code. bindViewHolder sets the title from the item's type on every bind, so a recycled row always
 * shows the title of the group it now stands for.
 */
package com.mitera.bradelia.module.interview.viewtype;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.interview.entity.TypedInterviewItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewViewType;

/**
 * The title over a group of the schedule: the interviews to come (type
 * {@link #TYPE_UPCOMING}) or those past (type {@link #TYPE_PAST}).
 */
public class InterviewGroupView implements InterviewViewType {
    /**
     * These share TypedInterviewItem with InterviewWatchHistoryItemView's type 1, so all three
     * numbers must stay distinct for each row to match one view type only.
     */
    public static final int TYPE_UPCOMING = 2;
    public static final int TYPE_PAST = 3;

    @Override
    public boolean matches(InterviewItem item) {
        // The class check comes first, so an item of another class with the same type number never
        // reaches this view.
        if (!(item instanceof TypedInterviewItem)) return false;
        int type = item.getItemType();
        return type == TYPE_UPCOMING || type == TYPE_PAST;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        Context context = App.getAppContext();
        TextView title = new TextView(context);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 16);
        // Bottom padding is half of the rest: at density 2 this gives 32 px on three sides and 16
        // px below.
        title.setPadding(padding, padding, padding, padding / 2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        title.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(title) {
        };
    }

    /**
     * Any type other than TYPE_PAST gets the upcoming title, though matches lets only 2 and 3
     * through.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, InterviewItem item) {
        ((TextView) holder.itemView).setText(item.getItemType() == TYPE_PAST
                ? R.string.interview_group_past : R.string.interview_group_upcoming);
    }
}
