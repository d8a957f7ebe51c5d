/*
 * Shows titled tabs that split the strip evenly above a ViewPager of fragments. createViewPager
 * inflates the frame, adds a pager with the caller's id and binds the single page listener for the
 * view's life. setData copies the fragments, stores the titles, redraws the strip and sets a new
 * adapter, while setTablist only replaces the titles that a swipe will draw. Clicks and swipes
 * both set selectedTab and rebuild the strip with renderTabs.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 1，在页面中object标签中创建使用viewpager
 * <com.mitera.bradelia.module.boss.views.HunterTabPageView
 * android:id="@+id/mHunterTabsView"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent" />
 * 2、初始化
 * HunterTabPageView mHunterTabsView;
 * mHunterTabsView = (HunterTabPageView) findViewById(R.id.mHunterTabsView);
 * mHunterTabsView.createViewPager(R.id.mVpContainerPage);
 * <p>
 * 3，添加数据
 * List<Fragment> fragmentList = new ArrayList<>();//fragment
 * List<String> titles = new ArrayList<>();//标题
 * mHunterTabsView.setData(getSupportFragmentManager(),fragmentList,titles);
 */
public class HunterTabPageView extends LinearLayout {
    /**
     * Null until createViewPager runs, as is tabContainer. renderTabs and setupAdapter use both
     * without a check.
     */
    public ViewPager viewPager;
    private LinearLayout tabContainer;
    /**
     * The index that renderTabs highlights. Tab clicks and swipes write it, and setData leaves it
     * as it is.
     */
    private int selectedTab = 0;
    /**
     * A copy of the list from setData, so the caller's later edits do not reach it.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles used when a swipe redraws the strip. Set by setTablist and by setData. Until one of
     * them is called, this empty list makes a swipe remove every tab.
     */
    private List<String> tabNames = new ArrayList<>();

    public HunterTabPageView(Context context) {
        super(context);
    }

    public HunterTabPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HunterTabPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show on the next swipe.
     * The strip is not redrawn here. A null list makes the next swipe clear the strip.
     */
    public void setTablist(List<String> tabNames) {
        this.tabNames = tabNames;
    }


    /**
     * Must run before setData or renderTabs. The id lets FragmentPagerAdapter tag fragments with
     * the pager's view id, which it requires.
     */
    public void createViewPager(int id) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_target_customer_tab_page, null);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.mVpContainer);
        tabContainer = (LinearLayout) view.findViewById(R.id.mTabContainer);
        viewPager = new ViewPager(getContext());
        viewPager.setId(id);
        container.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(view);
        // The listener is bound once here and reads the tabNames field, so a swipe renders the
        // titles most recently given to setData or setTablist.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, after setData with three titles, swiping to page 2 redraws the
                // strip with the third title highlighted.
                selectedTab = position;
                renderTabs(tabNames);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The titles are stored by reference for later swipes, then drawn at once. A null fragment
     * list gives an adapter with zero pages. Null titles leave the strip empty, because renderTabs
     * clears before it checks.
     */
    public void setData(FragmentManager fragmentManager, List<Fragment> fragments, final List<String> tabNames) {
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        this.tabNames = tabNames;
        renderTabs(tabNames);
        setupAdapter(fragmentManager, tabNames);
    }

    /**
     * Only swaps the adapter. The page listener is already in place from createViewPager.
     */
    private void setupAdapter(FragmentManager fragmentManager, final List<String> tabNames) {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(tabPagerAdapter);
    }

    /**
     * Clears and rebuilds every tab view on each call, so the highlight follows whatever
     * selectedTab holds at the time of the call.
     */
    public void renderTabs(final List<String> tabs) {
        tabContainer.removeAllViews();
        if (tabs == null) return;
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            final String tabName = LList.getElement(tabs, i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_hunter_tab_page, null);
            View mTabDivider = view.findViewById(R.id.mTabDivider);
            TextView mTabName = (TextView) view.findViewById(R.id.mTabName);
            mTabName.setText(tabName);
            // Every tab gets weight 1, so the tabs share the strip's length evenly. With four
            // titles, each tab gets a quarter.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            tabContainer.addView(view, layoutParams);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Redraws first, then moves the pager. A real page change fires
                    // onPageSelected, which redraws once more with the same index.
                    selectedTab = position;
                    renderTabs(tabs);
                    viewPager.setCurrentItem(selectedTab);
                }
            });
            // Unselected dividers are INVISIBLE, not GONE, so every tab keeps the same layout
            // whichever one is selected.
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
     * Copies the fragment list and serves pages by index. With no getItemId override,
     * FragmentPagerAdapter ids each page by its position. A later adapter on the same pager id and
     * FragmentManager therefore reattaches fragments already added under those tags instead of
     * calling getItem.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();

        private TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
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
        public float getPageWidth(int position) {
            // Each page is laid out at just under the full pager width.
            return 0.99999f;
        }
    }
}
