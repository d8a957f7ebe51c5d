/*
 * Inflates a no-data layout whose one wired control, the tv_release button, opens
 * HunterJobPostActivity with argument 3. loadData does nothing, so this page shows no fetched
 * content.
 */
package com.mitera.hunter.component.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitera.hunter.R;
import com.mitera.hunter.component.job.HunterJobPostActivity;
import com.mitera.hunter.component.recommend.viewmodel.HRecommendViewModel;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;

public class HSearchNoDataFragment extends HunterBaseFragment<HRecommendViewModel> {
    private TextView releaseButton;
    private View rootView;

    /**
     * The bundle is stored with setArguments, so it comes back with the fragment if the system
     * recreates it.
     */
    public static HSearchNoDataFragment newInstance(Bundle bundle) {
        HSearchNoDataFragment fragment = new HSearchNoDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_recommond_f2_nodata;
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        releaseButton = rootView.findViewById(R.id.tv_release);
        releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HunterJobPostActivity.start(activity,3);
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
