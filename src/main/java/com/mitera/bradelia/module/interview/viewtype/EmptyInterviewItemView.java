/*
 * Builds the single placeholder row an interview schedule shows when it has nothing to list.
 * matches accepts both empty and default items. createViewHolder builds a centred text row in code
 * from the application context. bindViewHolder has nothing to fill, because the text is fixed when
 * the row is created.
 */
package com.mitera.bradelia.module.interview.viewtype;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.interview.entity.DefaultInterviewItem;
import com.mitera.bradelia.module.interview.entity.EmptyInterviewItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewItem;
import com.mitera.bradelia.module.interview.interfaces.InterviewViewType;

/**
 * The row of a schedule without interviews.
 */
public class EmptyInterviewItemView implements InterviewViewType {

    @Override
    public boolean matches(InterviewItem item) {
        // Both item classes get the same placeholder, so a list that adds either one shows this
        // row.
        return item instanceof EmptyInterviewItem || item instanceof DefaultInterviewItem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        Context context = App.getAppContext();
        TextView row = new TextView(context);
        // 48dp of vertical padding turned into pixels; at density 3 this is 144 px above and below
        // the text.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 48);
        row.setPadding(0, padding, 0, padding);
        row.setGravity(Gravity.CENTER);
        row.setText(R.string.interview_empty);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        // An anonymous holder is enough, since the row keeps no views to look up at bind time.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, InterviewItem item) {
    }
}
