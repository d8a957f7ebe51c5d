/*
 * Displays a list of ColumnValue entries in a shadowed HunterCardView built in code. newInstance
 * stores the list in the arguments, and onAttach reads it back before onCreateView runs. The view
 * is filled from that list each time it is created.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.component.homepage.viewmodel.bean.ColumnValue;
import com.mitera.bradelia.module.boss.views.HunterCardView;
import com.zalsara.lbase.activity.fragment.LFragment;

import java.io.Serializable;
import java.util.List;

public class HunterColumnCardFragment extends LFragment {
    private List<ColumnValue> columnValues;

    public static HunterColumnCardFragment newInstance(List<ColumnValue> cardData) {
        Bundle args = new Bundle();
        HunterColumnCardFragment fragment = new HunterColumnCardFragment();
        // The list must be Serializable, such as an ArrayList, or this cast fails.
        args.putSerializable(ConfigKeys.dataEntity, (Serializable) cardData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, columnValues stays null and setData receives null.
            columnValues = (List<ColumnValue>) args.getSerializable(ConfigKeys.dataEntity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity field inherited from LFragment as the view's context.
        HunterCardView hunterCardView = new HunterCardView(activity);
        hunterCardView.setBackgroundResource(R.drawable.bg_hunter_shadow);
        hunterCardView.setData(columnValues);
        return hunterCardView;
    }
}
