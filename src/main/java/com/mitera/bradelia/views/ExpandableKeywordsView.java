/*
 * Lays out a KeywordsAdapter's items as horizontal rows stacked in a vertical layout. Each item
 * takes an equal-weight share of its row's width, with an 8dp gap between neighbours and between
 * rows. The expanded flag decides how many items go in: all of them, or at most COLLAPSED_COUNT.
 * setAdapter, toggle and refresh each rebuild every row from nothing through build, and setAdapter
 * also collapses.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The options of a filter condition in rows of equal columns. Collapsed, only the first
 * {@link #COLLAPSED_COUNT} options show; {@link #toggle()} shows all or goes back.
 */
public class ExpandableKeywordsView extends LinearLayout {

    static final int COLLAPSED_COUNT = 9;

    private KeywordsAdapter adapter;
    private boolean expanded;

    public ExpandableKeywordsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableKeywordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandableKeywordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Shows the adapter's items, collapsed. */
    public void setAdapter(KeywordsAdapter adapter) {
        this.adapter = adapter;
        this.expanded = false;
        build();
    }

    public KeywordsAdapter getAdapter() {
        return adapter;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Shows all items, or only the first ones again. */
    public void toggle() {
        expanded = !expanded;
        build();
    }

    /** Builds the rows again, e.g. after the adapter's items changed. */
    public void refresh() {
        build();
    }

    private void build() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        int shown = expanded ? count : Math.min(count, COLLAPSED_COUNT);
        // A column count below 1 is treated as 1, so the modulo steps below never divide by zero.
        int columns = Math.max(1, adapter.getColumnCount());
        int gap = dp(8);
        LinearLayout row = null;
        for (int i = 0; i < shown; i++) {
            // A new row starts at each multiple of columns; with 3 columns, items 0, 3 and 6 each
            // open a row, and only the first row has no top margin.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            // The current row is passed to the adapter as parent; a null item is replaced by an
            // empty View so its column still takes its share.
            View item = adapter.getView(row, i);
            if (item == null) {
                item = new View(getContext());
            }
            // A view still inside another parent, such as a row from an earlier build, is detached
            // first, because addView throws for a view that already has a parent.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // Width 0 with weight 1 makes every column equal; the first column gets no left
            // margin.
            params.leftMargin = i % columns == 0 ? 0 : gap;
            row.addView(item, params);
        }
        // The last row is padded with blank 1px-high weighted spacers so its items keep the width
        // of a full row: 7 items in 3 columns leave 1 item in the last row, which gets 2 spacers.
        if (row != null && shown % columns != 0) {
            for (int fill = shown % columns; fill < columns; fill++) {
                LayoutParams params = new LayoutParams(0, 1, 1);
                params.leftMargin = gap;
                row.addView(new View(getContext()), params);
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
