/*
 * Hosts a list child fragment and a no-data child fragment in one container and switches between
 * them according to the job list held by the view model. Incoming jobs are kept only when
 * JobStatusHelper.isStatusZero or isStatusFour holds for them, and the kept jobs replace jobList.
 * The remembered selectedJobId is then pushed back through the view model. The view model's job id
 * stream drives onSelectedJobChanged, which looks the id up in jobList and hands its index and
 * record to the list fragment. initChildFragments must run before showPage and the observers,
 * since showing and hiding rely on the two fragment references.
 */
package com.mitera.hunter.component.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.hunter.R;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.component.recommend.fragment.HRecommendListFragment;
import com.mitera.hunter.component.recommend.fragment.HRecommendNoDataFragment;
import com.mitera.hunter.component.recommend.viewmodel.HRecommendViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

public class HRecommendFragment extends HunterBaseFragment<HRecommendViewModel> {

    /**
     * The child fragments are reused from the child fragment manager by tag after recreation;
     * otherwise a fresh pair is created.
     */
    private HRecommendListFragment listFragment;
    private HRecommendNoDataFragment noDataFragment;

    private View rootView;


    public static HRecommendFragment newInstance(Bundle args) {
        HRecommendFragment fragment = new HRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_recommond_f1_main;
    }

    @Override
    protected void bindRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    protected void initData() {
        initChildFragments();
        // The no-data page is shown until the job list delivers at least one kept record.
        showPage(0);

        observeJobList();
        observeSelectedJob();
    }


    // ======================= 数据相关 ========================
    private List<JobRecord> jobList = new ArrayList<>();
    /**
     * selectedJob and selectedIndex are written only by selectJobById, and only when it finds a
     * match.
     */
    private JobRecord selectedJob;

    /**
     * -1 means no selection; selectJobById rejects it without searching.
     */
    private long selectedJobId = -1;
    private int selectedIndex = -1;


    /**
     * Linear search for the first record with this jobId. For example, with ids [5, 9] and jobId 9
     * it sets selectedIndex 1 and returns true. With an empty list, an id of -1 or no match, it
     * returns false and leaves the previous selection untouched.
     */
    private boolean selectJobById(long jobId) {
        if (LList.isEmpty(jobList) || jobId == -1) {
            return false;
        } else {
            for (int i = 0; i < jobList.size(); i++) {
                if (jobList.get(i).jobId == jobId) {
                    selectedJob = jobList.get(i);
                    selectedIndex = i;
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Does not select directly: the id goes into the view model, and the actual selection happens
     * when its observer calls onSelectedJobChanged.
     */
    public void selectJob(long jobId) {
        viewModel.setJobId(jobId);
    }

    /**
     * Only remembered here; it takes effect the next time a non-empty filtered job list arrives.
     */
    public void setSelectedJobId(long selectedJobId) {
        this.selectedJobId = selectedJobId;
    }

    // ======================= 职位推荐列表 ========================
    private void initChildFragments() {
        Fragment restoredList = getChildFragmentManager().findFragmentByTag("recommend_list");
        Fragment restoredNoData = getChildFragmentManager().findFragmentByTag("recommend_no_data");
        // Reuse happens only when both tags resolve to the expected types; otherwise two new
        // instances are created and added.
        if (restoredList instanceof HRecommendListFragment && restoredNoData instanceof HRecommendNoDataFragment) {
            listFragment = (HRecommendListFragment) restoredList;
            noDataFragment = (HRecommendNoDataFragment) restoredNoData;
            return;
        }
        listFragment = HRecommendListFragment.newInstance(null);
        noDataFragment = HRecommendNoDataFragment.newInstance(null);

        // Both fragments share R.id.container, and showPage controls which one is visible.
        // commitAllowingStateLoss lets the commit go through even if state has already been saved.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.container, listFragment, "recommend_list")
                .add(R.id.container, noDataFragment, "recommend_no_data")
                .commitAllowingStateLoss();
    }


    // ====================== 职位数据列表 ==========================

    /**
     * 监听数据列表
     */
    private void observeJobList() {
        viewModel.getJobList().observe(getLifecycleOwner(), this::onJobListChanged);
    }

    /**
     * 数据列表变化
     */
    private void onJobListChanged(List<JobRecord> jobRecords) {
        // A null or empty list shows the no-data page and keeps the old jobList contents.
        if (LList.isEmpty(jobRecords)) {
            showPage(0);
            return;
        }
        final List<JobRecord> dataList = new ArrayList<>();
        for (JobRecord job : jobRecords) {
            // A record is skipped only when neither status check holds.
            if (!JobStatusHelper.isStatusZero(job) && !JobStatusHelper.isStatusFour(job)) {
                continue;
            }
            dataList.add(job);
        }

        // When filtering leaves nothing, jobList is not cleared, so a later selection can still
        // match old records.
        if (LList.isEmpty(dataList)) {
            showPage(0);
        } else {
            showPage(1);
            jobList.clear();
            jobList.addAll(dataList);
            // Re-applies the remembered selection so the list fragment receives the refreshed
            // index and record for the new list.
            selectJob(selectedJobId);
        }
    }

    /**
     * Page 0 is no-data and page 1 is the list; any other value changes nothing.
     */
    private void showPage(int page) {
        switch (page) {
            case 0:
                hideFragment(listFragment);
                showFragment(noDataFragment);
                break;


            case 1:
                showFragment(listFragment);
                hideFragment(noDataFragment);
                break;
        }
    }


    /**
     * Each show or hide is its own transaction; a null fragment is ignored.
     */
    private void showFragment(Fragment fragment) {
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


    /**
     * 监听选中职位
     */
    private void observeSelectedJob() {
        viewModel.getJobId().observe(getLifecycleOwner(), this::onSelectedJobChanged);
    }

    /**
     * 选中职位发生变化
     */
    private void onSelectedJobChanged(Long selectedJobId) {
        // An id not present in jobList leaves both the page and selectedJobId unchanged.
        boolean isSelect = selectJobById(selectedJobId);
        if (isSelect) {
            this.selectedJobId = selectedJobId;
            showPage(1);
            listFragment.setJobIndex(selectedIndex);
            listFragment.setCurrentJob(selectedJob);
        }
    }

    /**
     * 错误处理
     */
    @Override
    protected void onRequestError(HttpError error) {
        T.ss(error.getErrorReason());
    }


    // ========================= 上下文监听 =====================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is forwarded, and only once the list fragment exists.
        if (requestCode == 1001) {
            if (listFragment != null) {
                listFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }



}
