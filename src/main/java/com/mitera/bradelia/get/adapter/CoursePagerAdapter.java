/*
 * Shows a fixed list of fragments as pager pages: page i is the fragment at index i of the list
 * given to the constructor.
 */
package com.mitera.bradelia.get.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitera.bradelia.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the course detail (course, Q&A, test), one fragment each, in list order.
 */
public class CoursePagerAdapter extends FragmentPagerAdapter {

    /**
     * The adapter keeps its own copy of the list, so the page count stays as built even if the
     * caller's list changes; a null list gives zero pages.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();

    public CoursePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // With this behavior, only the page on screen is resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie between 0 and getCount() - 1, or the list lookup throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
