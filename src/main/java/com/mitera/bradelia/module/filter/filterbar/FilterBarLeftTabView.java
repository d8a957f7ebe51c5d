package com.mitera.bradelia.module.filter.filterbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One sort item on the left of the filter bar ("推荐", "最新" ...); the checked one is bold and
 * dark.
 */
public class FilterBarLeftTabView extends AppCompatTextView {
    /** Whether the item can be picked now. */
    public boolean enabled = true;
    /** Whether a VIP feature behind it is free now. */
    public boolean vipFree;
    private FilterBarView.FilterItem item;

    public FilterBarLeftTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setChecked(false);
    }

    public FilterBarView.FilterItem getItem() {
        return item;
    }

    public void setItem(FilterBarView.FilterItem item) {
        this.item = item;
        setText(item == null ? "" : item.title);
    }

    public void setChecked(boolean checked) {
        setTextColor(Color.parseColor(checked ? "#333333" : "#999999"));
        setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }
}
