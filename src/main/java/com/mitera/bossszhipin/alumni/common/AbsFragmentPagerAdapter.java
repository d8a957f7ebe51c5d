/*
 * Caches one fragment per position in a SparseArray. getItem creates a fragment through
 * createFragment the first time a position is asked for and returns the cached one afterwards.
 */
package com.mitera.bossszhipin.alumni.common;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class AbsFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    SparseArray<T> fragments;

    public AbsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new SparseArray<>();
    }

    @Override
    public int getCount() {
        // Counts only the fragments cached so far, so it is zero before any getItem call.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments.get(position) == null)
            fragments.put(position, createFragment(position));
        return fragments.get(position);
    }

    public abstract T createFragment(int position);
}
