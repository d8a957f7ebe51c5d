/*
 * Hosts the company tab as a ViewPager under a collapsing app bar, with a real and a floating
 * toolbar that share one search item and are both bound to the pager. The pager holds a company
 * list page and, when the "showStrategy" argument is true, a strategy page, and each page change
 * is logged with its position. refreshList forwards to the list page's scrollToTop once the pages
 * exist.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.main.adapter.GeekCompanyViewPagerAdapter;
import com.mitera.bradelia.views.titlebar.MainToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * company
 */

public class GCompany1NewFragment extends BaseFragment {
    public static final String TAG = GCompany1NewFragment.class.getSimpleName();

    /**
     * The arguments given here are what setupViewPager later reads "showStrategy" from.
     */
    public static GCompany1NewFragment newInstance(final Bundle extras) {
        GCompany1NewFragment mineFragment = new GCompany1NewFragment();
        mineFragment.setArguments(extras);
        return mineFragment;
    }

    private ViewPager viewPager;
    private MainToolBar toolbar;
    private MainToolBar fakeToolbar;
    /**
     * Held so refreshList can reach the list page; it stays null until onCreateView has built the
     * pager.
     */
    private GCompanyListOldFragment listFragment;


    public void refreshList() {
        if (listFragment != null) {
            listFragment.scrollToTop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company1_new, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //变色
                int fakeToolbarHeight = fakeToolbar.getHeight();
                int toolbarHeight = toolbar.getHeight();
                // Same fade rule as the other company tab: e.g. a gap of 112 and an offset of -56
                // give alpha 0.5, and offsets past the gap are held at 1.0.
                int i = Math.abs(toolbarHeight - fakeToolbarHeight);
                float red = Math.abs(verticalOffset) * 1.0f / i;
                if (Math.abs(verticalOffset) > i) {
                    fakeToolbar.setAlpha(1.0f);
                } else {
                    fakeToolbar.setAlpha(red);
                }
            }
        });
        viewPager = (ViewPager) rootView.findViewById(R.id.company_fragment_tabs);


        toolbar = (MainToolBar) rootView.findViewById(R.id.toolbar);
        fakeToolbar = (MainToolBar) rootView.findViewById(R.id.toolbar_fake);
        fakeToolbar.setFloatStyle(true);

        // Called after both toolbars are found because it binds them to the pager.
        setupViewPager();

        toolbar.setMenuPadding(0, 20);
        fakeToolbar.setMenuPadding(0, 20);

        // Both toolbars get this one item, so the search button behaves the same whichever is
        // visible.
        MainToolBar.ToolBarItem item = new MainToolBar.ToolBarItem(R.mipmap.ic_company_search_with_background, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeekSearchActivity.start(activity, null, "value_from_company", null);
                //统计搜索按钮点击
                EventTracker.obtain().action("brand-search").send();
            }
        });
        item.setExtra(0);
        List<MainToolBar.ToolBarItem> items = new ArrayList<>();
        items.add(item);
        fakeToolbar.setItems(items);
        toolbar.setItems(items);
    }

    private void setupViewPager() {
        boolean showStrategy;
        // Without arguments the strategy page is left out.
        if (getArguments() != null) {
            showStrategy = getArguments().getBoolean("showStrategy");
        } else {
            showStrategy = false;
        }
        List<BaseFragment> allFragment = new ArrayList<>();
        // The list page is always page 0; the strategy page, when present, is page 1.
        listFragment = GCompanyListOldFragment.newInstance(null);
        allFragment.add(listFragment);
        if (showStrategy) {
            allFragment.add(GJobStrategyFragment.newInstance(null));
        }
        GeekCompanyViewPagerAdapter adapter = new GeekCompanyViewPagerAdapter(getChildFragmentManager(), allFragment);
        viewPager.setAdapter(adapter);
        // The limit follows the page count.
        viewPager.setOffscreenPageLimit(showStrategy ? 2 : 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs 0 for the list page and 1 for the strategy page.
                EventTracker.obtain().action("f4-switch")
                        .param("p", String.valueOf(position))
                        .send();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the list page before both toolbars are tied to the pager.
        viewPager.setCurrentItem(0);
        toolbar.setupViewPager(viewPager);
        fakeToolbar.setupViewPager(viewPager);
    }

}
