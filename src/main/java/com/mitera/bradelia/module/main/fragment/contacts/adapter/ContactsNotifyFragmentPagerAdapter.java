/*
 * Supplies contact tab fragments to a ViewPager and to PagerSlidingTabStrip2, indexing one list by
 * position for pages, tab views and tab selection. The list is kept by reference, so its order
 * fixes page and tab order alike.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.View;

import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class ContactsNotifyFragmentPagerAdapter<T extends BaseContactTabFragment> extends FragmentStatePagerAdapter implements PagerSlidingTabStrip2.TabViewProvider, PagerSlidingTabStrip2.OnTabSelectedListener {
    private List<T> tabFragments;

    public ContactsNotifyFragmentPagerAdapter(FragmentManager fm, List<T> tabFragments) {
        super(fm);
        this.tabFragments = tabFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return LList.getElement(tabFragments, position);
    }

    @Override
    public int getCount() {
        return LList.getCount(tabFragments);
    }

    @Override
    public View getTabView(int position) {
        // A null element yields no tab view instead of failing; otherwise the fragment supplies
        // its own tab.
        BaseContactTabFragment fragment = LList.getElement(tabFragments, position);
        return fragment != null ? fragment.getTabView() : null;
    }

    @Override
    public void onTabSelected(View view, int position) {
        // Selection reaches the fragment at the same position, keeping tab and page matched; null
        // elements are skipped.
        BaseContactTabFragment fragment = LList.getElement(tabFragments, position);
        if (fragment != null) {
            fragment.onTabSelected();
        }
    }
}
