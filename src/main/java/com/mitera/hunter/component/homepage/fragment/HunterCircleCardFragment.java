/*
 * Shows one circle card. newInstance stores the HunterCardCircleViewBean in the arguments Bundle
 * under ConfigKeys.dataEntity, and onAttach reads it back into cardData. onCreateView then builds
 * a HunterCircleCardView with a shadow background from it. Passing the data through arguments lets
 * a fragment rebuilt by the system get the same bean back.
 */
package com.mitera.hunter.component.homepage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.R;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterCardCircleViewBean;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterCircleCardView;
import com.zalsara.lbase.activity.fragment.LFragment;

/**
 * 圈子卡片Fragment
 */
public class HunterCircleCardFragment extends LFragment {

    private HunterCardCircleViewBean cardData;

    public static HunterCircleCardFragment newInstance(HunterCardCircleViewBean cardData) {
        Bundle args = new Bundle();
        HunterCircleCardFragment fragment = new HunterCircleCardFragment();
        args.putSerializable(ConfigKeys.dataEntity, cardData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so cardData is set by the time the view is built.
        // Without arguments it stays null, and setData receives null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cardData = (HunterCardCircleViewBean) bundle.getSerializable(ConfigKeys.dataEntity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HunterCircleCardView cardView = new HunterCircleCardView(this.activity);
        cardView.setBackgroundResource(R.drawable.hunter_bg_hunter_shadow);
        cardView.setData(cardData);
        return cardView;
    }
}
