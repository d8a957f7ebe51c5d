/*
 * Renders a list of experiences as stacked fixed-height rows. setExperiences rebuilds all children
 * on each call. For each entry, createRow builds an icon column, a text column and a year column,
 * and dateRange formats the year text. The first and last flags hide the connector segment above
 * the first drawn row and below the last one, so the line only joins entries.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserExperience;

import java.util.List;

/**
 * The work and school history on a resume card in chat: one row per entry (organisation,
 * position and years), joined by a line into a timeline. Type 1 entries get the work icon and
 * type 2 the school icon.
 */
public class GeekWorkCompanyLayout extends LinearLayout {

    /**
     * All three constructors set vertical orientation so the rows stack.
     */
    public GeekWorkCompanyLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GeekWorkCompanyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public GeekWorkCompanyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Rebuilds the rows; null or empty hides the layout. Null entries get no row. */
    public void setExperiences(List<ChatUserExperience> experiences) {
        // Removing first makes each call replace the rows instead of appending.
        removeAllViews();
        int count = experiences == null ? 0 : experiences.size();
        setVisibility(count == 0 ? GONE : VISIBLE);
        // last is the index of the last non-null entry: [A, B, null] gives 1, so B's lower
        // connector is hidden. A list of only nulls gives -1; no rows are added, yet the layout
        // stays visible because count is above zero.
        int last = count - 1;
        while (last >= 0 && experiences.get(last) == null) {
            last--;
        }
        for (int i = 0; i < count; i++) {
            ChatUserExperience experience = experiences.get(i);
            if (experience != null) {
                // first is taken from the child count rather than i == 0, so leading null entries
                // don't leave a visible top connector on the first drawn row. Each row is 60dp
                // high.
                addView(createRow(experience, getChildCount() == 0, i == last),
                        new LayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
            }
        }
    }

    private View createRow(ChatUserExperience experience, boolean first, boolean last) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(VERTICAL);
        line.setGravity(Gravity.CENTER_HORIZONTAL);
        View top = new View(context);
        top.setBackgroundColor(Color.parseColor("#E5E5E5"));
        top.setVisibility(first ? INVISIBLE : VISIBLE);
        // Both segments have zero height and weight 1, so they split the height left after the
        // 12dp icon equally above and below it.
        line.addView(top, new LayoutParams(dp(1), 0, 1));
        ImageView icon = new ImageView(context);
        // Types other than 1 and 2 fall back to the gray dot.
        icon.setImageResource(experience.type == 2 ? R.drawable.views_ic_school : experience.type == 1
                ? R.drawable.views_ic_work : R.drawable.views_gray_dot);
        line.addView(icon, new LayoutParams(dp(12), dp(12)));
        View bottom = new View(context);
        bottom.setBackgroundColor(Color.parseColor("#E5E5E5"));
        bottom.setVisibility(last ? INVISIBLE : VISIBLE);
        line.addView(bottom, new LayoutParams(dp(1), 0, 1));
        row.addView(line, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_VERTICAL);
        MTextView name = new MTextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        name.setTextColor(Color.parseColor("#333333"));
        name.setText(experience.organization);
        texts.addView(name);
        MTextView position = new MTextView(context);
        position.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        position.setTextColor(Color.parseColor("#666666"));
        position.setTextWithVisibility(experience.occupation, GONE);
        texts.addView(position);
        row.addView(texts, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        MTextView years = new MTextView(context);
        years.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        years.setTextColor(Color.parseColor("#999999"));
        years.setGravity(Gravity.CENTER_VERTICAL);
        years.setText(dateRange(experience.startDate, experience.endDate));
        row.addView(years, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return row;
    }

    /** "start-end" when both are given, else whichever is given. */
    static String dateRange(String start, String end) {
        boolean hasStart = !TextUtils.isEmpty(start);
        boolean hasEnd = !TextUtils.isEmpty(end);
        if (hasStart && hasEnd) {
            return start + "-" + end;
        }
        return hasStart ? start : (hasEnd ? end : "");
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
