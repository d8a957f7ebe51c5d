/*
 * Serves a list of fragments to a pager by position, with the page count equal to the list size.
 */
package com.mitera.hunter.component.props.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HPropsPagerAdapter extends FragmentPagerAdapter {

    private List<HunterBaseFragment> fragments = new ArrayList<>();

    public HPropsPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * A null list is ignored; otherwise the entries replace the current ones. It sends no change
     * notice itself.
     */
    public void setFragments(List<HunterBaseFragment> fragments) {
        if (fragments != null) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
