/*
 * Shows the empty state of the recommendation list. Its only wired control, the tv_release view,
 * opens HunterJobPostActivity with the value 2, and initData does nothing.
 */
package com.mitera.hunter.component.recommend.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitera.hunter.R;
import com.mitera.hunter.component.job.HunterJobPostActivity;
import com.mitera.hunter.component.recommend.viewmodel.HRecommendViewModel;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;

public class HRecommendNoDataFragment extends HunterBaseFragment<HRecommendViewModel> {
    private View rootView;
    private TextView releaseView;

    /**
     * Attaches the caller's Bundle as the fragment arguments. Nothing in this class reads them
     * back.
     */
    public static HRecommendNoDataFragment newInstance(Bundle args) {
        HRecommendNoDataFragment fragment = new HRecommendNoDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_recommond_f1_nodata;
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        releaseView = rootView.findViewById(R.id.tv_release);
        // The inherited activity field is read when the click happens, not when the listener is
        // attached.
        releaseView.setOnClickListener(v -> HunterJobPostActivity.start(activity, 2));
    }

    @Override
    protected void initData() {

    }
}
