package com.lordera.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import zpui.lib.ui.utils.DisplayHelper;

/**
 * Red markers on views: unread counts, "NEW" tags and small dots.
 */
public final class DotUtils {
    /** The red of every marker. */
    static final int DOT_COLOR = Color.parseColor("#FF5151");
    static final String NEW_TEXT = "NEW";

    private DotUtils() {
    }

    /**
     * Shows the count on a red pill: hidden for 0 or less, "99+" above 99, e.g. 7 gives "7".
     */
    public static void showCountDot(Context context, TextView view, int count) {
        if (view == null) {
            return;
        }
        if (count <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        int size = DisplayHelper.dp2px(context, 16);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(size);
        view.setMinHeight(size);
        int padding = DisplayHelper.dp2px(context, 4);
        view.setPadding(padding, 0, padding, 0);
        view.setBackground(pill(size / 2f));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Styles the view as the "NEW" marker (a text view also gets the word); whether it shows is
     * left to the caller.
     */
    public static void showNew(Context context, View view) {
        if (view == null) {
            return;
        }
        view.setBackground(pill(DisplayHelper.dp2px(context, 8)));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(NEW_TEXT);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            textView.setGravity(Gravity.CENTER);
            int padding = DisplayHelper.dp2px(context, 4);
            textView.setPadding(padding, 0, padding, 0);
        }
    }

    /** Styles the view as a small red dot, 8dp at least; visibility is left to the caller. */
    public static void showSmallDot(Context context, View view) {
        if (view == null) {
            return;
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(DOT_COLOR);
        view.setBackground(dot);
        int size = DisplayHelper.dp2px(context, 8);
        view.setMinimumWidth(size);
        view.setMinimumHeight(size);
    }

    private static GradientDrawable pill(float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(DOT_COLOR);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
