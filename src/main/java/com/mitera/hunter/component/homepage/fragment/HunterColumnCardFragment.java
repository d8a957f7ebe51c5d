/*
 * Shows one column card. newInstance puts the ColumnValue list into the arguments Bundle under
 * ConfigKeys.dataEntity, onAttach restores it into columnList, and onCreateView fills a
 * HunterCardView with a shadow background from it. Because the data travels through arguments, a
 * fragment rebuilt by the system restores the same list.
 */
package com.mitera.hunter.component.homepage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.R;
import com.mitera.hunter.component.homepage.view.HunterCardView;
import com.mitera.hunter.component.homepage.viewmodel.bean.ColumnValue;
import com.zalsara.lbase.activity.fragment.LFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 猎头卡片Fragment
 */
public class HunterColumnCardFragment extends LFragment {

    private List<ColumnValue> columnList;

    public static HunterColumnCardFragment newInstance(List<ColumnValue> columnList) {
        Bundle args = new Bundle();
        HunterColumnCardFragment fragment = new HunterColumnCardFragment();
        // The cast throws ClassCastException unless the list's runtime class implements
        // Serializable, as ArrayList does; a null list passes through the cast.
        args.putSerializable(ConfigKeys.dataEntity, (Serializable) columnList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This is an unchecked cast: element types are not checked here, only when an element
            // is used as a ColumnValue.
            columnList = (List<ColumnValue>) bundle.getSerializable(ConfigKeys.dataEntity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HunterCardView cardView = new HunterCardView(this.activity);
        cardView.setBackgroundResource(R.drawable.hunter_bg_hunter_shadow);
        cardView.setData(columnList);
        return cardView;
    }
}
