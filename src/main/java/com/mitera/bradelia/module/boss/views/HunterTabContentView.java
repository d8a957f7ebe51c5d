/*
 * Shows a row of titled tabs above a ViewPager of fragments and keeps the two in step.
 * createViewPager must run first: it inflates the frame, keeps the tab strip and adds a pager with
 * the caller's id. setData then copies the fragments, moves the highlight back to tab 0, draws the
 * strip, and installs a fresh adapter and page listener. A tab click and a swipe both write
 * selectedTab and rebuild the whole strip through renderTabs.
 */
package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * 1，在页面中object标签中创建使用viewpager
 * <com.mitera.bradelia.module.boss.views.HunterTabContentView
 * android:id="@+id/mHunterTabsView"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent" />
 * 2、初始化
 * HunterTabContentView mHunterTabsView;
 * mHunterTabsView = (HunterTabContentView) findViewById(R.id.mHunterTabsView);
 * mHunterTabsView.createViewPager(R.id.mVpContainerContent);
 * <p/>
 * 3，添加数据
 * List<Fragment> fragmentList = new ArrayList<>();//fragment
 * List<String> titles = new ArrayList<>();//标题
 * mHunterTabsView.setData(getSupportFragmentManager(),fragmentList,titles);
 */
public class HunterTabContentView extends LinearLayout {
    /**
     * Public so callers can reach the pager directly. It is null until createViewPager builds it.
     */
    public ViewPager viewPager;
    /**
     * The row that renderTabs empties and refills. It is taken from the inflated layout in
     * createViewPager.
     */
    private LinearLayout tabContainer;
    /**
     * Highlighted tab index, shared by clicks and swipes. setData resets it to the first tab.
     */
    private int selectedTab = 0;
    /**
     * This view's own copy of the list passed to setData, so later edits to the caller's list do
     * not reach it. The adapter takes a further copy of it.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public HunterTabContentView(Context context) {
        super(context);
    }

    public HunterTabContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HunterTabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The pager gets the caller's id because FragmentPagerAdapter tags its fragments with the
     * container's view id and refuses a pager that has none.
     */
    public void createViewPager(int id) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_target_customer_tab_content, null);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.mVpContainer);
        tabContainer = (LinearLayout) view.findViewById(R.id.mTabContainer);
        viewPager = new ViewPager(getContext());
        viewPager.setId(id);
        container.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(view);
    }

    /**
     * Needs createViewPager first, since renderTabs and setupAdapter use tabContainer and
     * viewPager without a check. A null fragment list gives zero pages. Null titles leave an empty
     * strip, because renderTabs clears the strip before its null check.
     */
    public void setData(FragmentManager fragmentManager, List<Fragment> fragments, final List<String> tabNames) {
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        selectedTab = 0;
        renderTabs(tabNames);
        setupAdapter(fragmentManager, tabNames);
    }

    /**
     * Each call installs a new adapter and a new listener. setOnPageChangeListener keeps only one
     * listener, so the listener from the latest setData, with that call's titles, is the one that
     * runs.
     */
    private void setupAdapter(FragmentManager fragmentManager, final List<String> tabNames) {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping from page 0 to page 1 rebuilds the strip with tab 1 green,
                // bold and showing its divider.
                selectedTab = position;
                renderTabs(tabNames);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds the strip from scratch on every call rather than restyling the existing views. Each
     * tab's index is captured in a final copy so its click listener can use it later.
     */
    public void renderTabs(final List<String> tabs) {
        tabContainer.removeAllViews();
        if (tabs == null) return;
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            final String tabName = LList.getElement(tabs, i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_hunter_tab, null);
            View mTabDivider = view.findViewById(R.id.mTabDivider);
            TextView mTabName = (TextView) view.findViewById(R.id.mTabName);
            mTabName.setText(tabName);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Tabs keep their own width with a fixed gap on the right, so the row is only as wide
            // as its titles.
            layoutParams.rightMargin = Scale.dip2px(getContext(), 20);
            tabContainer.addView(view, layoutParams);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Redraws before moving the pager. If the page actually changes,
                    // onPageSelected then redraws the strip a second time with the same index.
                    selectedTab = position;
                    renderTabs(tabs);
                    viewPager.setCurrentItem(selectedTab);
                }
            });
            // Unselected dividers are INVISIBLE rather than GONE, so they still take up their
            // space and the row does not shift when the selection moves.
            if (i == selectedTab) {
                mTabDivider.setVisibility(VISIBLE);
                mTabName.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                mTabName.getPaint().setFakeBoldText(true);
                // The one-argument setTextSize reads sp, so the selected title is 16sp against
                // 14sp for the rest.
                mTabName.setTextSize(16);
            } else {
                mTabDivider.setVisibility(INVISIBLE);
                mTabName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c3));
                mTabName.setTextSize(14);
                mTabName.getPaint().setFakeBoldText(false);
            }
        }
    }


    /**
     * Keeps its own copy of the fragment list and gives each adapter instance a separate range of
     * item ids.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Shared by every instance in the process. Each constructor increments it before use, so
         * the first adapter gets 1 and the next gets 2.
         */
        private static long nextGeneration = 0;

        private final List<Fragment> fragments = new ArrayList<>();
        private final long generation;

        private TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            generation = ++nextGeneration;
            this.fragments.clear();
            if (fragments != null) {
                this.fragments.addAll(fragments);
            }
        }

        @Override
        public Fragment getItem(int i) {
            return LList.getElement(fragments, i);
        }

        @Override
        public int getCount() {
            return LList.getCount(fragments);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter looks up an existing fragment by a tag built from this id, so a
            // new generation finds none and calls getItem again. Worked example: generation 2,
            // position 3 gives 2·2^32 + 3 = 8589934595. A non-negative int position stays below
            // 2^32, so ids from two generations do not collide.
            return (generation << 32) + position;
        }


        @Override
        public float getPageWidth(int position) {
            // Each page is laid out at just under the full pager width.
            return 0.99999f;
        }
    }
}
