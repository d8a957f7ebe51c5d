package com.mitera.bradelia.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitera.bradelia.module.main.fragment.boss.tab.BListFragment;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The employer's first tab pager: one job seeker list per job. The page titles are the jobs'
 * names (set on the lists as their keyword).
 */
public class BossJobsViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<BListFragment> fragments = new ArrayList<>();

    public BossJobsViewPagerAdapter(FragmentManager fm, List<BListFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        setFragments(fragments);
    }

    /**
     * Replaces the pages; call notifyDataSetChanged afterwards.
     */
    public void setFragments(List<BListFragment> list) {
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

    /** Pages are rebuilt whenever the jobs change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        BListFragment fragment = LList.getElement(fragments, position);
        return fragment == null ? "" : fragment.getKeyword();
    }
}
