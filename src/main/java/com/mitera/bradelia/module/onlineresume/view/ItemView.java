/*
 * Builds one form row entirely in code: a vertical stack of title, value, reminder and a 1-pixel
 * divider, with sizes converted from dp. The value view shows a grey hint while it is empty, and
 * the hint is remembered so clearContent can restore it. Reminders and server tips share the same
 * red text view, so whichever of setRemindText or setGarbageTips runs last wins.
 */
package com.mitera.bradelia.module.onlineresume.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of an edit form: a title, the value (or a grey hint while empty), an optional red
 * reminder under it, the problems the server found with the value, and a divider.
 */
public class ItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView remindView;
    private final View dividerView;
    /**
     * The last hint given to setHint, kept so clearContent can set it again.
     */
    private CharSequence hint;

    public ItemView(Context context) {
        this(context, null);
    }

    /**
     * Children are added in display order: title, value, reminder (hidden until it gets text),
     * then a divider at full width and 1 pixel high. Side padding is 16dp, and the value sits 6dp
     * under the title.
     */
    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(16);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setPadding(padding, padding, padding, 0);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setHintTextColor(Color.parseColor("#cccccc"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setPadding(padding, dp(6), padding, padding);
        remindView = new TextView(context);
        remindView.setTextColor(Color.parseColor("#ff5151"));
        remindView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        remindView.setPadding(padding, 0, padding, dp(8));
        remindView.setVisibility(GONE);
        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.parseColor("#ebebeb"));
        addView(titleView);
        addView(contentView);
        addView(remindView);
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Converts dp to pixels with the display density and truncates the result. At density 2.0,
     * dp(16) is 32 and dp(6) is 12.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        contentView.setHint(hint);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public String getContent() {
        // Null text comes back as "", so callers always get a non-null string.
        return contentView.getText() == null ? "" : contentView.getText().toString();
    }

    public void clearContent() {
        contentView.setText("");
        contentView.setHint(hint);
    }

    /**
     * Values longer than maxLines are cut with an ellipsis at the end.
     */
    public void setContentMaxLines(int maxLines) {
        contentView.setMaxLines(maxLines);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /** A red reminder under the value; empty text hides it. */
    public void setRemindText(CharSequence text) {
        remindView.setText(text);
        remindView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** The problems the server found with the value, shown like a reminder; null hides them. */
    public void setGarbageTips(List<String> tips) {
        // Several tips become one reminder with one tip per line, so ["A", "B"] shows as "A\nB".
        // An empty list hides the reminder, as null does.
        setRemindText(tips == null || tips.isEmpty() ? null : TextUtils.join("\n", tips));
    }

    /** A row that cannot be edited is greyed and does not take taps. */
    public void setItemEnable(boolean enable) {
        setEnabled(enable);
        setClickable(enable);
        // Only the value text greys to #999999; the title keeps its own colour.
        contentView.setTextColor(Color.parseColor(enable ? "#333333" : "#999999"));
    }

    public void setDividerVisibility(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }
}
