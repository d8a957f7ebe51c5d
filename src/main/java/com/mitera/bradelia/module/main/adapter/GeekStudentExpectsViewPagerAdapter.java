/*
 * Feeds a ViewPager from GListStudentFragment pages held in the adapter's own list, titling each
 * tab with the page's expected job name. getItemPosition always answers POSITION_NONE, so every
 * notifyDataSetChanged after setFragments drops and recreates all pages instead of matching old
 * ones.
 */
package com.mitera.bradelia.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitera.bradelia.module.main.fragment.geek.tab.GListStudentFragment;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The job seeker's first tab pager: one job list per expectation tab, titled by the tab's name.
 */
public class GeekStudentExpectsViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<GListStudentFragment> fragments = new ArrayList<>();

    public GeekStudentExpectsViewPagerAdapter(FragmentManager fm, List<GListStudentFragment> fragments) {
        // Only the visible page is resumed; off-screen pages stay at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        setFragments(fragments);
    }

    /**
     * Replaces the pages; call notifyDataSetChanged afterwards.
     */
    public void setFragments(List<GListStudentFragment> list) {
        // The pages are copied into the adapter's own list, so later changes to the caller's list
        // go unseen; a null list empties the pager.
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        GListStudentFragment fragment = LList.getElement(fragments, position);
        // A missing fragment gives an empty title rather than null.
        return fragment == null ? "" : fragment.getExpectJobName();
    }
}
