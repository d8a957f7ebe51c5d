/*
 * Draws a horizontally scrolling row of tabs and keeps it in step with a ViewPager. setViewPager
 * must come first: it registers a page listener, and the rebuild in notifyDataSetChanged reads the
 * pager's adapter. The listener stores the page position and scroll fraction for onDraw and
 * scrolls the row so the moving tab stays centred. The selected index lives in selectedPosition
 * and reaches the tab views through updateTabStyles, which every text and padding setter calls.
 * Setters that only affect drawing store the value and invalidate.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab row above a ViewPager: one tab per page (the page title, or the adapter's own view
 * when it is a {@link TabViewProvider}), an indicator under the selected tab that follows the
 * scrolling, a thin underline and dividers between tabs. A tap on a tab shows its page.
 * Text sizes are in pixels.
 */
public class PagerSlidingTabStrip2 extends HorizontalScrollView {

    /**
     * The only child of the scroll view, holding one view per page in page order; child index
     * equals page position, which scrollToChild, onDraw and the click listeners rely on.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewPager pager;
    private int tabCount;
    /**
     * The page at the left of the current scroll and the fraction (0 to 1) moved toward the next
     * page, as reported by onPageScrolled; onDraw blends the indicator between the two tabs from
     * these.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Changes only on selection, not during a drag, and decides which tab gets the selected text
     * style and selected state.
     */
    private int selectedPosition;

    private int indicatorColor = 0xFF15B3B3;
    private int indicatorHeight;
    private int indicatorLeftRightOffset;
    private boolean roundedIndicator;
    private boolean willNotDrawIndicatorUnderOneTab;
    private boolean indicatorCenterBasedOnText;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int dividerColor = 0x1A000000;
    private boolean shouldExpand;
    private int tabPaddingLeftRight;
    private int tabTextSize;
    private int selectedTabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF333333;
    private Typeface tabTypeface;
    private int tabTypefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip2(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this the underline, indicator and dividers
        // would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        tabPaddingLeftRight = dp(12);
        // Converted from sp once and kept in pixels, because the text size setters take pixels and
        // updateTabStyles applies them as PX.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        selectedTabTextSize = tabTextSize;
        dividerPaint.setStrokeWidth(dp(1));
    }

    /** The layout holding the tab views. */
    public LinearLayout getTabContainer() {
        return tabsContainer;
    }

    /** Builds the tabs from the pager's adapter and follows the pager. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // The offset shifts the centring by the dragged fraction of the tab's width:
                    // for a 200 px tab at offset 0.25 the row scrolls 50 px past centring the
                    // current tab.
                    scrollToChild(position, (int) (positionOffset * tab.getWidth()));
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling stops, the row is re-centred on the current item with no offset,
                // dropping any fractional shift left from the drag.
                if (state == ViewPager.SCROLL_STATE_IDLE && PagerSlidingTabStrip2.this.pager != null) {
                    scrollToChild(PagerSlidingTabStrip2.this.pager.getCurrentItem(), 0);
                }
            }
        });
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the adapter. */
    public void notifyDataSetChanged() {
        // Clearing first keeps a rebuild from duplicating tabs and lets a changed shouldExpand
        // take effect in the new layout params.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            // A provider's view is used when it is non-null; otherwise a single-line, centred
            // TextView shows the page title.
            View tab = adapter instanceof TabViewProvider ? ((TabViewProvider) adapter).getTabView(i) : null;
            if (tab == null) {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                tab = text;
            }
            addTab(i, tab);
        }
        // Resyncs the indicator's page with the pager after the rebuild; select also restyles the
        // tabs and notifies an OnTabSelectedListener adapter.
        currentPosition = pager.getCurrentItem();
        select(currentPosition);
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(v -> {
            if (pager != null) {
                pager.setCurrentItem(position);
            }
        });
        // Sets top and bottom padding to zero; updateTabStyles later changes only left and right
        // padding.
        tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        // Width 0 with weight 1 makes every tab share the row equally; otherwise each tab is as
        // wide as its content.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // A provided view may still sit in a container from an earlier build; addView throws for a
        // child that already has a parent, so it is detached first.
        if (tab.getParent() instanceof LinearLayout) {
            ((LinearLayout) tab.getParent()).removeView(tab);
        }
        tabsContainer.addView(tab, position, params);
    }

    /** Marks the tab at the position as selected. */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        updateTabStyles();
    }

    private void select(int position) {
        selectedPosition = position;
        updateTabStyles();
        // Only this path (page selection or a rebuild) notifies the adapter; setSelectedPosition
        // restyles without notifying.
        if (pager != null && pager.getAdapter() instanceof OnTabSelectedListener) {
            ((OnTabSelectedListener) pager.getAdapter()).onTabSelected(tabsContainer.getChildAt(position), position);
        }
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            v.setPadding(tabPaddingLeftRight, v.getPaddingTop(), tabPaddingLeftRight, v.getPaddingBottom());
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                boolean selected = i == selectedPosition;
                // Sizes are stored in pixels, so PX stops TextView from scaling them again.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTabTextSize : tabTextSize);
                tab.setTypeface(tabTypeface, tabTypefaceStyle);
                tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
            }
            // Applied to every tab, including provider views, so their state selectors can react;
            // text styling touches only TextViews.
            v.setSelected(i == selectedPosition);
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (tabCount == 0 || child == null) {
            return;
        }
        // Centres the tab in the visible strip: left 400, width 100, strip width 300, offset 0
        // gives 400 - (300 - 100) / 2 = 300, so the tab's centre at 450 lines up with the strip's
        // centre.
        int newScrollX = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // Spans the container's width, which is wider than the strip when the tabs scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // The indicator is skipped only when the flag is set and there is exactly one tab.
        if (!(willNotDrawIndicatorUnderOneTab && tabCount == 1)) {
            View currentTab = tabsContainer.getChildAt(currentPosition);
            if (currentTab != null) {
                float lineLeft = currentTab.getLeft();
                float lineRight = currentTab.getRight();
                View nextTab = tabsContainer.getChildAt(currentPosition + 1);
                if (currentPositionOffset > 0f && nextTab != null) {
                    // Linear blend toward the next tab: offset 0.5, current left 0, next left 200
                    // gives a left edge of 100.
                    lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
                    lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
                }
                float inset = indicatorLeftRightOffset;
                if (indicatorCenterBasedOnText && currentTab instanceof TextView) {
                    TextView text = (TextView) currentTab;
                    float textWidth = text.getPaint().measureText(String.valueOf(text.getText()));
                    // Insets both sides so the bar is as wide as the text: a 200 px span with 80
                    // px of text gives an inset of 60; text wider than the span gives 0. The width
                    // comes from the current tab's text even mid-scroll.
                    inset = Math.max(0, (lineRight - lineLeft - textWidth) / 2f);
                }
                rect.set(lineLeft + inset, height - indicatorHeight, lineRight - inset, height);
                rectPaint.setColor(indicatorColor);
                if (roundedIndicator) {
                    // A corner radius of half the height gives the bar round ends.
                    canvas.drawRoundRect(rect, indicatorHeight / 2f, indicatorHeight / 2f, rectPaint);
                } else {
                    canvas.drawRect(rect, rectPaint);
                }
            }
        }

        dividerPaint.setColor(dividerColor);
        // Dividers stop 12 dp short of the top and bottom and are drawn at the right edge of each
        // tab but the last.
        int dividerPadding = dp(12);
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        this.indicatorHeight = px;
        invalidate();
    }

    /** How far the indicator stays in from each side of its tab, in pixels. */
    public void setIndicatorLeftRightOffset(int px) {
        this.indicatorLeftRightOffset = px;
        invalidate();
    }

    public void setRoundedIndicator(boolean rounded) {
        this.roundedIndicator = rounded;
        invalidate();
    }

    public void setWillNotDrawIndicatorUnderOneTab(boolean willNotDraw) {
        this.willNotDrawIndicatorUnderOneTab = willNotDraw;
        invalidate();
    }

    /** Makes the indicator as wide as the tab's text, centred under it. */
    public void setIndicatorCenterHorizontalBasedOnText(boolean basedOnText) {
        this.indicatorCenterBasedOnText = basedOnText;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        this.underlineHeight = px;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setDividerColorResource(int colorRes) {
        setDividerColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Whether the tabs share the row's width equally. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            // A rebuild is needed because the tab layout params are chosen only in addTab.
            notifyDataSetChanged();
        }
    }

    public void setTabPaddingLeftRight(int px) {
        this.tabPaddingLeftRight = px;
        // Existing tabs are restyled at once; new tabs from a rebuild get the value from addTab.
        updateTabStyles();
    }

    public void setTextSize(int px) {
        this.tabTextSize = px;
        updateTabStyles();
    }

    public void setSelectedTabTextSize(int px) {
        this.selectedTabTextSize = px;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.tabTextColor = color;
        updateTabStyles();
    }

    public void setTextColorResource(int colorRes) {
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setSelectedTextColor(int color) {
        this.selectedTabTextColor = color;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }

    private int dp(float value) {
        // The cast truncates: 2 dp at density 2.625 is 5.25, giving 5 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** An adapter that supplies its own tab views. */
    public interface TabViewProvider {
        /**
         * Returning null for a position falls back to a TextView with the page title.
         */
        View getTabView(int position);
    }

    /** An adapter told when a tab gets selected. */
    public interface OnTabSelectedListener {
        /**
         * Receives the container's child at the position, and is called on page selection and
         * after each rebuild.
         */
        void onTabSelected(View view, int position);
    }
}
