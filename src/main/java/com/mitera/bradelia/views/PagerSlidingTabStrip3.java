package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs whose views come from the pager's adapter. The adapter is a
 * {@link TabViewProvider}, told which tab is selected, and may be a {@link TabClickListener}
 * told of taps on its tabs.
 */
public class PagerSlidingTabStrip3 extends LinearLayout {

    public PagerSlidingTabStrip3(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An adapter that supplies its own tab views and styles them as selected or not. */
    public interface TabViewProvider {
        View getTabView(int position);

        void setPageSelected(int position, boolean selected);
    }

    /** An adapter told of taps on its tabs. */
    public interface TabClickListener {
        void onTabClicked(View v, int position);
    }
}
