/*
 * Supplies the contacts tab fragments to a ViewPager2 and connects each page to the tab strip. The
 * caller's fragment list is both the page source and the tab source. Selection toggles a
 * fragment's active state, and a tab click reloads it.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.views.PagerSlidingTabStrip3;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class ContactTabVpAdapter extends FragmentStateAdapter implements PagerSlidingTabStrip3.TabViewProvider, PagerSlidingTabStrip3.TabClickListener {
    private List<BaseContactTabFragment> fragments;

    /**
     * Keeps a reference to the caller's list rather than a copy, so page index n is always
     * fragments[n].
     */
    protected ContactTabVpAdapter(Fragment host, List<BaseContactTabFragment> fragments) {
        super(host);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt fragment for this index; if there is none, an empty Fragment fills
        // the page.
        Fragment fragment = LList.getElement(fragments, position);
        if (fragment != null) {
            return fragment;
        }
        return new Fragment();
    }

    @Override
    public View getTabView(int position) {
        BaseContactTabFragment fragment = LList.getElement(fragments, position);
        if (fragment != null) {
            // The tab's view is the fragment's own content view; with no fragment at that index,
            // no tab view is supplied.
            return fragment.getContentView();
        }
        return null;
    }

    @Override
    public void setPageSelected(int position, boolean selected) {
        BaseContactTabFragment tabFragment = LList.getElement(fragments, position);
        if (tabFragment != null) {
            // The tab strip reports both the page losing selection and the page gaining it, so
            // each fragment's active flag tracks the current page.
            tabFragment.setActive(selected);
        }
    }

    @Override
    public void onTabClicked(View v, int position) {
        BaseContactTabFragment tabFragment = LList.getElement(fragments, position);
        if (tabFragment != null) {
            // Clicking a tab reloads that tab's fragment.
            tabFragment.reload();
        }
    }

    @Override
    public int getItemCount() {
        // The page count is the list size, read through LList.
        return LList.getCount(fragments);
    }
}
