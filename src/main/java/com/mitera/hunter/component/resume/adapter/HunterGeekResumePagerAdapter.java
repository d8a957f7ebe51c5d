/*
 * Supplies one resume fragment per HResumeParams entry to a pager. setParams fills the page list.
 * It appends an empty entry only if setAddItemEnabled(true) was called beforehand. getItem puts an
 * entry in a Bundle and builds a fragment that gets the shared listener and RecycledViewPool.
 */
package com.mitera.hunter.component.resume.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.component.resume.callbacks.ResumeActionListener;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.fragment.HunterGeekResumeFragment;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职者-简历
 */
public class HunterGeekResumePagerAdapter extends FragmentStatePagerAdapter {

    private List<HResumeParams> params;

    /**
     * Every fragment built here receives this one pool.
     */
    private RecyclerView.RecycledViewPool viewPool;

    private ResumeActionListener tabListener;

    /**
     * Null until setAddItemEnabled runs; Boolean.TRUE.equals treats null as false.
     */
    private Boolean addItemEnabled;
    private Boolean pendingAddItem;

    public HunterGeekResumePagerAdapter(FragmentManager fm, ResumeActionListener tabListener) {
        super(fm);
        params = new ArrayList<>();
        viewPool = new RecyclerView.RecycledViewPool();

        this.tabListener = tabListener;
    }

    public void setAddItemEnabled(boolean enabled) {
        pendingAddItem = false;
        addItemEnabled = enabled;
    }

    public void setParams(List<HResumeParams> list) {
        // Entries are copied in, and a null list leaves zero pages with no extra entry. For
        // example, three entries with adding enabled give four pages, the last holding FROM_NONE
        // and zero ids.
        params.clear();
        if (list != null) {
            params.addAll(list);
            if (Boolean.TRUE.equals(addItemEnabled)) {
                HResumeParams item = new HResumeParams();
                params.add(item);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        HResumeParams item = LList.getElement(params, position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ConfigKeys.dataEntity, item);

            HunterGeekResumeFragment f = HunterGeekResumeFragment.newInstance(bundle);
            f.setListener(tabListener);
            f.setRecycledViewPool(viewPool);

            return f;
        }
        // No entry at this position yields no fragment.
        return null;
    }

    @Override
    public int getCount() {
        return LList.getCount(params);
    }

}
