/*
 * Serves the contacts pages to a classic ViewPager and its tab strip, built from one shared list
 * of tab fragments. Only the current page is resumed; the other pages stay at most started. The
 * tab strip gets each page's tab view, marks pages active as selection changes, and reloads a page
 * when its tab is clicked. The first page is titled chat and every later page interaction. A badge
 * view can be registered only with an InteractFragment page.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitera.bradelia.module.main.fragment.contacts.InteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.views.PagerSlidingTabStrip3;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 功能:  联系人页面的pagerAdapter
 */
public class ContactsFragmentPagerAdapter<T extends BaseContactTabFragment> extends FragmentPagerAdapter implements PagerSlidingTabStrip3.TabViewProvider, PagerSlidingTabStrip3.TabClickListener {
    /**
     * Stored as given, so page positions follow the caller's list order.
     */
    private List<T> fragments;

    public ContactsFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected page's fragment reaches
        // the resumed state, and off-screen pages are held at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment at this index in the caller's list is returned directly.
        return LList.getElement(fragments, position);
    }

    @Override
    public int getCount() {
        return LList.getCount(fragments);
    }

    @Override
    public View getTabView(int position) {
        // Each tab's view comes from the page fragment at the same index; without one, the tab
        // strip gets no view.
        BaseContactTabFragment tabFragment = LList.getElement(fragments, position);
        if (tabFragment != null) {
            return tabFragment.getContentView();
        }
        return null;
    }

    @Override
    public void setPageSelected(int position, boolean selected) {
        BaseContactTabFragment tabFragment = LList.getElement(fragments, position);
        if (tabFragment != null) {
            // Forwards the strip's selection changes so only the selected page is marked active.
            tabFragment.setActive(selected);
        }
    }

    @Override
    public void onTabClicked(View v, int position) {
        BaseContactTabFragment tabFragment = LList.getElement(fragments, position);
        if (tabFragment != null) {
            // Clicking a tab reloads its page.
            tabFragment.reload();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Index 0 gets the chat title, and any other index gets the interaction title, however
        // many pages there are.
        if (position == 0) {
            return "聊天";
        }
        return "互动";
    }

    /**
     * Only an InteractFragment at this index can take the badge title view; it returns that
     * fragment's registration result, and false in every other case.
     */
    public boolean updateBadge(int index, BadgePagerTitleView badgePagerTitleView) {
        BaseContactTabFragment fragment = LList.getElement(fragments, index);
        if (fragment != null && fragment instanceof InteractFragment) {
            return ((InteractFragment) fragment).registerBadgeView(badgePagerTitleView);
        }
        return false;
    }
}
