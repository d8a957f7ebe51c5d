/*
 * Serves a fixed set of fragments for the company tab pager, titled by position from TITLES; only
 * the current page is resumed.
 */
package com.mitera.bradelia.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitera.bradelia.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the job seeker's company tab: the company list, then (when offered) the job
 * strategy page.
 */
public class GeekCompanyViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Titles by index: page 0 is "公司", page 1 "求职攻略", and any page past the second gets an empty
     * title.
     */
    private static final String[] TITLES = {"公司", "求职攻略"};
    private final List<BaseFragment> fragments = new ArrayList<>();

    /**
     * The list is copied once and cannot be changed later; a null list gives a pager with no
     * pages.
     */
    public GeekCompanyViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        if (fragments != null) {
            this.fragments.addAll(fragments);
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
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "";
    }
}
