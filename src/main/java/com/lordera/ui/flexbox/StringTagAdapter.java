/*
 * Keeps its own filtered copy of a tag list and builds one styled TextView per entry on request.
 * TagFlowLayout.setAdapter reads getCount and calls getView once per index in order, so the
 * filtering done in the constructor decides how many labels appear.
 */
package com.lordera.ui.flexbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DisplayHelper;

/**
 * Tags of plain text for a {@link com.lordera.ui.flexbox.widget.TagFlowLayout}: one small grey
 * rounded label per string; empty strings are left out.
 */
public class StringTagAdapter {
    private final Context context;
    /**
     * The adapter's own list, filled once in the constructor, so later changes to the caller's
     * list do not reach it.
     */
    private final List<String> tags = new ArrayList<>();

    public StringTagAdapter(Context context, List<String> tags) {
        this.context = context;
        if (tags != null) {
            for (String tag : tags) {
                // Blank entries such as "  " are dropped. Kept entries are stored untrimmed, so "
                // a " keeps its spaces.
                if (tag != null && !tag.trim().isEmpty()) {
                    this.tags.add(tag);
                }
            }
        }
    }

    public int getCount() {
        return tags.size();
    }

    public String getItem(int position) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException from the list.
        return tags.get(position);
    }

    /** A new label view for the tag at the position. */
    public View getView(ViewGroup parent, int position) {
        // Builds a fresh view on every call with nothing reused. Parent is not used, so the caller
        // must add the view to a layout itself.
        TextView view = new TextView(context);
        int horizontal = DisplayHelper.dp2px(context, 8);
        int vertical = DisplayHelper.dp2px(context, 3);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(Color.parseColor("#666666"));
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setCornerRadius(DisplayHelper.dp2px(context, 2));
        view.setBackground(background);
        view.setText(getItem(position));
        return view;
    }
}
