/*
 * Hosts the hiring job list page. It inflates the layout, prepares its SwipeRefreshRecyclerView,
 * then hands the whole view, not just the list, to BossHomePageActivity3 to fill.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity3;
import com.mitera.bradelia.utils.DensityUtil;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;

public class PositionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_position, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SwipeRefreshRecyclerView recyclerView = view.findViewById(R.id.hiringJobList);

        // Clears any pull-to-refresh listener and keeps nested scrolling from reaching the parent.
        recyclerView.setOnPullRefreshListener(null);
        recyclerView.setNestedScrollingEnabled(false);

        // Pads the inner list 16 dp on top and 68 dp at the bottom; at density 3 that is 48 px and
        // 204 px.
        recyclerView.getRecyclerView().setPadding(0, (int) DensityUtil.dp2px(16.0F, activity), 0, (int) DensityUtil.dp2px(68.0F, activity));

        // The host must be a BossHomePageActivity3, or this cast throws; a detached fragment gives
        // null and the attach is skipped.
        BossHomePageActivity3 boss2Activity = (BossHomePageActivity3) getActivity();
        if (boss2Activity != null) {
            boss2Activity.attachHiringJobList(view);
        }
    }

    public static PositionFragment newInstance() {
        Bundle args = new Bundle();
        PositionFragment fragment = new PositionFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
