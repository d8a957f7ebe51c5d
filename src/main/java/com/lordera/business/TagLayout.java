package com.lordera.business;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * One line of small tags on a card. Empty strings are left out; no tags hides the line.
 */
public class TagLayout extends LinearLayout {
    private static final int DEFAULT_TEXT_SIZE_SP = 11;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the tags, each on the background resource (a drawable or a colour) in the text size
     * (sp) and colour given.
     */
    public void setTags(List<String> tags, int backgroundRes, int textSizeSp, int textColor) {
        removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                if (tag == null || tag.trim().isEmpty()) {
                    continue;
                }
                TextView view = newTag(tag, textSizeSp, textColor);
                view.setBackground(ContextCompat.getDrawable(getContext(), backgroundRes));
                addView(view);
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    /** Shows the labels as plain grey tags. */
    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels != null) {
            for (String label : labels) {
                if (label == null || label.trim().isEmpty()) {
                    continue;
                }
                TextView view = newTag(label, DEFAULT_TEXT_SIZE_SP, Color.parseColor("#666666"));
                view.setBackgroundColor(Color.parseColor("#F5F5F5"));
                addView(view);
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    private TextView newTag(String text, int textSizeSp, int textColor) {
        TextView view = new TextView(getContext());
        int horizontal = dp(6);
        int vertical = dp(2);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(textColor);
        view.setText(text);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = dp(6);
        view.setLayoutParams(params);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
