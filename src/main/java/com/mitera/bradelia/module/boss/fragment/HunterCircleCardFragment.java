/*
 * Displays one HunterCardCircleViewBean in a shadowed HunterCircleCardView built in code.
 * newInstance stores the bean in the arguments, and onAttach reads it back. Because onAttach runs
 * before onCreateView, the view receives the bean each time it is created.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterCardCircleViewBean;
import com.mitera.bradelia.module.boss.views.HunterCircleCardView;
import com.zalsara.lbase.activity.fragment.LFragment;

public class HunterCircleCardFragment extends LFragment {
    private HunterCardCircleViewBean cardBean;

    public static HunterCircleCardFragment newInstance(HunterCardCircleViewBean cardBean) {
        Bundle args = new Bundle();
        HunterCircleCardFragment fragment = new HunterCircleCardFragment();
        args.putSerializable(ConfigKeys.dataEntity, cardBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            // If no arguments were set, cardBean stays null and setData receives null.
            cardBean = (HunterCardCircleViewBean) args.getSerializable(ConfigKeys.dataEntity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is the host field inherited from LFragment and serves as the view's context.
        HunterCircleCardView cardView = new HunterCircleCardView(activity);
        cardView.setBackgroundResource(R.drawable.bg_hunter_shadow);
        cardView.setData(cardBean);
        return cardView;
    }
}
