package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One line of small tags on a job or resume card (city, experience, degree, skills...). Empty
 * tags are skipped, and the layout hides when no tag is left.
 */
public class PositionCardTagLayout extends LinearLayout {

    private int tagBackground = R.drawable.views_tag_bg;
    private int tagTextColor = Color.parseColor("#666666");
    private float tagTextSizeSp = 11;

    public PositionCardTagLayout(Context context) {
        super(context);
        init();
    }

    public PositionCardTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PositionCardTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Shows the given tags, e.g. city, experience and degree. */
    public void setTags(String... tags) {
        setTagList(tags == null ? null : Arrays.asList(tags));
    }

    /** Shows the tags of the list. */
    public void setTagList(List<String> tags) {
        removeAllViews();
        List<String> shown = new ArrayList<>();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    shown.add(tag);
                }
            }
        }
        for (int i = 0; i < shown.size(); i++) {
            MTextView tagView = new MTextView(getContext());
            tagView.setText(shown.get(i));
            tagView.setSingleLine();
            tagView.setTextColor(tagTextColor);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSizeSp);
            tagView.setBackgroundResource(tagBackground);
            tagView.setPadding(dp(6), dp(2), dp(6), dp(2));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = i == shown.size() - 1 ? 0 : dp(6);
            addView(tagView, params);
        }
        setVisibility(shown.isEmpty() ? GONE : VISIBLE);
    }

    /** Shows the tags on the given background (a drawable or colour resource) in the colour. */
    public void setTags(List<String> tags, int backgroundRes, int textColor) {
        this.tagBackground = backgroundRes;
        this.tagTextColor = textColor;
        setTagList(tags);
    }

    /** As {@link #setTags(List, int, int)}, with the text size in sp. */
    public void setTags(List<String> tags, int backgroundRes, int textSizeSp, int textColor) {
        this.tagTextSizeSp = textSizeSp;
        setTags(tags, backgroundRes, textColor);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
