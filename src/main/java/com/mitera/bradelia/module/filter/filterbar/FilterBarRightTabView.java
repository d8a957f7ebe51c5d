package com.mitera.bradelia.module.filter.filterbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One filter tab on the right of the filter bar ("筛选", "关键词" ...): shows the tab's label,
 * green while a condition under it is active.
 */
public class FilterBarRightTabView extends AppCompatTextView {
    /** Whether the tab can be opened now. */
    public boolean enabled = true;
    /** Whether a VIP feature behind it is free now. */
    public boolean vipFree;
    private FilterBarView.FilterTab tab;

    public FilterBarRightTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setChecked(false);
    }

    public FilterBarView.FilterTab getTab() {
        return tab;
    }

    public void setTab(FilterBarView.FilterTab tab) {
        this.tab = tab;
        if (tab != null) {
            enabled = tab.enabled;
            vipFree = tab.vipFree;
            setText(tab.getLabel());
            setChecked(tab.active || tab.selected);
        } else {
            setText("");
        }
    }

    public void setChecked(boolean checked) {
        setTextColor(Color.parseColor(checked ? "#12ada9" : "#666666"));
    }
}
