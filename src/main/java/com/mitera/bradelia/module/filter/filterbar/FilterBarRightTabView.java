package com.mitera.bradelia.module.filter.filterbar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;

/**
 * One filter tab on the right of the filter bar ("area", "filter", "keyword" ...): its title with
 * the number of chosen options, highlighted while a choice is set, and the small marks a tab may
 * carry (new, VIP, free VIP, VIP icon, corner mark, red dot). A click opens the tab's selection
 * page through the bar's listener. Also used on its own in layouts.
 */
public class FilterBarRightTabView extends LinearLayout {
    private final TextView textView;
    private final TextView newMarkView;
    private final TextView vipMarkView;
    private final TextView freeVipView;
    private final TextView vipIconMarkView;
    private final TextView cornerMarkView;
    private final View redDotView;
    private FilterBarView.FilterTab tab;

    public FilterBarRightTabView(Context context) {
        this(context, null);
    }

    public FilterBarRightTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(6);
        setPadding(padding, padding, padding, padding);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxEms(8);
        textView.setBackgroundResource(R.drawable.bg_filter_tab_normal);
        textView.setPadding(dp(10), dp(4), dp(10), dp(4));
        addView(textView);

        newMarkView = addMark(context, R.string.filter_mark_new, R.drawable.bg_filter_mark_green);
        vipMarkView = addMark(context, R.string.filter_mark_vip, R.drawable.bg_filter_mark_gold);
        freeVipView = addMark(context, R.string.filter_mark_free_vip, R.drawable.bg_filter_mark_gold);
        vipIconMarkView = addMark(context, R.string.filter_mark_vip_icon, R.drawable.bg_filter_mark_gold);
        cornerMarkView = addMark(context, R.string.filter_mark_corner, R.drawable.bg_filter_mark_green);

        redDotView = new View(context);
        redDotView.setBackgroundResource(R.drawable.bg_filter_red_dot);
        LayoutParams dotParams = new LayoutParams(dp(6), dp(6));
        dotParams.gravity = Gravity.TOP;
        redDotView.setLayoutParams(dotParams);
        redDotView.setVisibility(GONE);
        addView(redDotView);

        setTab("", 0, false, false);
    }

    private TextView addMark(Context context, int textRes, int backgroundRes) {
        TextView mark = new TextView(context);
        mark.setText(textRes);
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mark.setTextColor(ContextCompat.getColor(context, R.color.filter_mark_text));
        mark.setBackgroundResource(backgroundRes);
        mark.setPadding(dp(3), 0, dp(3), 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(2);
        params.gravity = Gravity.TOP;
        mark.setLayoutParams(params);
        mark.setVisibility(GONE);
        addView(mark);
        return mark;
    }

    private int dp(int value) {
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    /**
     * Shows a title with the count of chosen options (none when 0 or less); a selected tab is
     * highlighted, newMark shows the "new" mark.
     */
    public void setTab(String title, int count, boolean selected, boolean newMark) {
        String text = title == null ? "" : title;
        if (count > 0) {
            text = text + " " + count;
        }
        textView.setText(text);
        setSelected(selected);
        textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textView.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.filter_tab_text_selected : R.color.filter_tab_text_normal));
        textView.setBackgroundResource(selected ? R.drawable.bg_filter_tab_selected : R.drawable.bg_filter_tab_normal);
        setNewMarkVisible(newMark ? VISIBLE : GONE);
    }

    /** Shows the tab of the bar: its label, count, state and marks. */
    public void setTab(FilterBarView.FilterTab tab) {
        this.tab = tab;
        if (tab == null) {
            setTab("", 0, false, false);
            setRedDotVisible(GONE);
            setFreeVIPVisible(GONE);
            setVIPIconMarkVisible(GONE);
            setVIPMarkVisible(GONE);
            setCornerMarkViewVisible(GONE);
            textView.setAlpha(1f);
            return;
        }
        setTab(tab.getLabel(), tab.count, tab.selected || tab.active, tab.newTag);
        setRedDotVisible(tab.redDot ? VISIBLE : GONE);
        setFreeVIPVisible(tab.vipFree ? VISIBLE : GONE);
        setVIPIconMarkVisible(tab.privilege ? VISIBLE : GONE);
        setVIPMarkVisible(GONE);
        setCornerMarkViewVisible(GONE);
        // A tab whose function is not available is dimmed; it still opens its page.
        textView.setAlpha(tab.enabled ? 1f : 0.5f);
    }

    /** The tab of the bar this view shows, or null when used on its own. */
    public FilterBarView.FilterTab getTab() {
        return tab;
    }

    /** The text shown, title and count. */
    public CharSequence getText() {
        return textView.getText();
    }

    public void setNewMarkVisible(int visibility) {
        newMarkView.setVisibility(visibility);
    }

    public void setVIPMarkVisible(int visibility) {
        vipMarkView.setVisibility(visibility);
    }

    public void setFreeVIPVisible(int visibility) {
        freeVipView.setVisibility(visibility);
    }

    public void setVIPIconMarkVisible(int visibility) {
        vipIconMarkView.setVisibility(visibility);
    }

    public void setCornerMarkViewVisible(int visibility) {
        cornerMarkView.setVisibility(visibility);
    }

    public void setRedDotVisible(int visibility) {
        redDotView.setVisibility(visibility);
    }
}
