/*
 * Places two child fragments in one container and shows either the search page or a no-data page,
 * based on the view model's job list. The search page shows first, and each change to the job list
 * is filtered to the jobs that pass either of two status checks. If no jobs remain, the no-data
 * page shows; otherwise the search page does. Activity results are passed on to the search child.
 */
package com.mitera.hunter.component.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.component.recommend.viewmodel.HRecommendViewModel;
import com.mitera.hunter.component.search.fragment.HSearchFragment;
import com.mitera.hunter.component.search.fragment.HSearchNoDataFragment;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HSearchPageFragment extends HunterBaseFragment<HRecommendViewModel> {
    private View rootView;

    private HSearchNoDataFragment noDataFragment;
    public HSearchFragment searchFragment;

    public static HSearchPageFragment newInstance(Bundle bundle) {
        HSearchPageFragment fragment = new HSearchPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_recommond_f2_main;
    }

    @Override
    protected void initView(View view) {
        rootView = view;
    }

    @Override
    protected void initData() {
        // The children must exist before switchPage runs and before the observer can fire, because
        // showFragment and hideFragment skip null fragments.
        initFragments();
        switchPage(1);
        observeJobs();
    }

    private void initFragments() {
        searchFragment = HSearchFragment.newInstance(null);
        noDataFragment = HSearchNoDataFragment.newInstance(null);

        // Both children are added in one transaction; searchFragment is added last, so it sits on
        // top in the container.
        getChildFragmentManager().beginTransaction()
                .add(R.id.container, noDataFragment)
                .add(R.id.container, searchFragment)
                .commitAllowingStateLoss();
    }

    private void observeJobs() {
        viewModel.getJobList().observe(getLifecycleOwner(), new Observer<List<JobRecord>>() {
            @Override
            public void onChanged(@Nullable List<JobRecord> jobRecords) {
                updateContent(jobRecords);
            }
        });
    }

    private void updateContent(List<JobRecord> jobList) {
        // A null or empty list goes straight to the no-data page.
        if (LList.isEmpty(jobList)) {
            switchPage(0);
        } else {
            List<JobRecord> onlineOrReviewingJobs = new ArrayList<>();
            for (JobRecord record : jobList) {
                // A job is kept if either status check passes; e.g. if only one of three jobs
                // passes, the list has one entry and the search page shows.
                if (JobStatusHelper.isStatusZero(record) || JobStatusHelper.isStatusFour(record)) {
                    onlineOrReviewingJobs.add(record);
                }
            }

            if (LList.isEmpty(onlineOrReviewingJobs)) {
                switchPage(0);

            } else {
                switchPage(1);
            }
        }
    }

    /**
     * Page 0 shows no-data and page 1 shows search; each hide and show is its own transaction, and
     * other indices do nothing.
     */
    private void switchPage(int index) {
        switch (index) {
            case 0:
                hideFragment(searchFragment);
                showFragment(noDataFragment);
                break;
            case 1:

                showFragment(searchFragment);
                hideFragment(noDataFragment);
                break;

        }
    }

    private void showFragment(Fragment fragment) {
        // The null check covers calls made before initFragments has created the children.
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();

    }

    private void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the search child, whatever the request code, but only once that
        // child exists.
        if (searchFragment != null)
            searchFragment.onActivityResult(requestCode, resultCode, data);
    }
}
