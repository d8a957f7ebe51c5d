/*
 * Shows a paged, pull-to-refresh list of candidate cards for the current job, with a job-picker
 * popup, a sort and filter bar, and two toolbars that cross-fade as the app bar collapses.
 * initViews builds the views, then observeData wires the view-model LiveData. The job list picks
 * the first eligible job, and a job change resets the headers and filters. Refresh and load-more
 * call loadGeekList with the job id, currentPage and sortType, and page 1 replaces the list while
 * later pages append. Filters come back from a separate activity through onActivityResult, and a
 * resume-bus signal can fetch the next page.
 */
package com.mitera.hunter.component.recommend.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.hunter.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.filter.filterbar.FilterBarLeftTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;
import com.mitera.hunter.common.HunterMainToolBar;
import com.mitera.hunter.component.job.HunterJobManageActivity;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.component.recommend.model.FilterConditions;
import com.mitera.hunter.component.recommend.adapter.HPositionSelectAdapter;
import com.mitera.hunter.component.recommend.adapter.HRecommendGeekAdapter;
import com.mitera.hunter.component.recommend.popup.PositionSelectPopup;
import com.mitera.hunter.component.recommend.viewmodel.HRecommendViewModel;
import com.mitera.hunter.component.recommend.viewmodel.RecommendFilterParams;
import com.mitera.hunter.component.resume.HunterGeekResumePagerActivity;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.HunterGeekCardBean;
import com.mitera.hunter.net.bean.HunterVipInfoBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.a.j;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * Gets viewModel and activity from the generic base fragment. The View.OnClickListener it
 * implements handles taps on the title views of both toolbars.
 */
public class HRecommendListFragment extends HunterBaseFragment<HRecommendViewModel> implements View.OnClickListener {

    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView geekRecyclerView;
    private HRecommendGeekAdapter geekAdapter;
    private HPositionSelectAdapter positionAdapter;
    private View modalMaskView;
    private PositionSelectPopup positionSelectPopup;
    /**
     * 1-based page index. It is reset to 1 on refresh and incremented on load-more or on a true
     * resume signal. onRequestError steps it back after a failed later page.
     */
    private int currentPage = 1;
    private Toolbar toolbar;
    /**
     * Latest LiveData returned by ResumeEventBus.openResume. onRelease uses it to detach
     * loadMoreObserver.
     */
    private LiveData<Boolean> hasResume;
    private View arrowOnMainToolBar;
    private View arrowOnFakeToolBar;
    /**
     * True while the arrow is believed to sit at 180 degrees. toggleArrow flips it on every call.
     */
    private boolean arrowRotated = false;
    /**
     * Kept parallel to the adapter data: one entry per card, in the same order, holding that
     * card's securityId and jobId.
     */
    private List<HResumeParams> hResumeParams = new ArrayList<>();
    private HunterMainToolBar mainToolBar;
    private HunterMainToolBar fakeToolBar;
    private View referenceView;
    private View rootView;
    private FilterBarView filterBar;
    /**
     * Sent with every list request. The "suggestion" tab sets it to 1 and the "latest" tab sets it
     * to 2; it starts at 1.
     */
    private int sortType = 1;
    private AppBarLayout appBarLayout;
    private ObjectAnimator objectAnimator;

    private FilterConditions filterConditions;

    /**
     * Remembers the chosen left tab so onJobChanged can select it again after a job switch.
     */
    private int leftTabSelectedIndex = 0;

    int count = 0;

    public static HRecommendListFragment newInstance(Bundle bundle) {
        HRecommendListFragment fragment = new HRecommendListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_recommond_f1;
    }

    @Override
    protected void initViews(View contentView) {
        rootView = contentView;
        initToolbar();
        // Creates the mask before any click can show it. A top margin of 200 pixels leaves that
        // strip of the window uncovered.
        addMaskView(200);

        refreshLayout = rootView.findViewById(R.id.layout_refresh);
        referenceView = rootView.findViewById(R.id.refrence);

        geekRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_geeklist);
        geekRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        geekAdapter = new HRecommendGeekAdapter();
        // The empty layout is shown while the adapter holds no items and is inflated against
        // ll_container.
        geekAdapter.setEmptyView(R.layout.hunter_common_view_empty, (ViewGroup) contentView.findViewById(R.id.ll_container));

        positionAdapter = new HPositionSelectAdapter(viewModel);
        geekRecyclerView.setAdapter(geekAdapter);
        positionSelectPopup = PositionSelectPopup.create(getContext()).initPopup(positionAdapter);

        filterBar = contentView.findViewById(R.id.filter_bar);
        initFilterBar();

        // The casts pick the refresh library's listener interfaces, so the handlers can stay as
        // private methods that take the layout argument.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.b.d) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.b.b_2) this::onLoadMore);

        geekAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        positionSelectPopup.setOnDismissListener(() -> onPopupDismiss());
    }

    /**
     * Resetting to page 1 makes onGeekListLoaded replace the list instead of appending to it.
     */
    private void onRefresh(j refreshLayout) {
        currentPage = 1;
        viewModel.loadGeekList(getJobId(), currentPage, sortType);
    }

    /**
     * The page is incremented before the request. If it fails, onRequestError rolls it back; for
     * example, a failed page 3 leaves currentPage at 2, so the next load-more asks for page 3
     * again.
     */
    private void onLoadMore(j refreshLayout) {
        currentPage++;
        viewModel.loadGeekList(getJobId(), currentPage, sortType);
    }

    /**
     * Only card items react. The resume observer is registered before the resume pager activity is
     * started.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getItem(position);
        if (o instanceof HunterGeekCardBean) {
            HunterGeekCardBean hunterGeekCardBean = (HunterGeekCardBean) o;
            observeResumeParams(viewModel.buildSelectParam(hunterGeekCardBean.securityId));
            HunterGeekResumePagerActivity.start(activity);
        }
    }

    /**
     * Runs however the popup closes, including a tap on the mask. It hides the mask and flips the
     * arrow back.
     */
    private void onPopupDismiss() {
        modalMaskView.setVisibility(View.GONE);
        toggleArrow();
    }

    /**
     * Does nothing when the mask is null or not attached to a ViewGroup.
     */
    private void removeMaskView() {
        if (modalMaskView != null && modalMaskView.getParent() instanceof ViewGroup) {
            ((ViewGroup) modalMaskView.getParent()).removeView(modalMaskView);
        }
    }

    /**
     * The mask is added to the activity window above the fragment layout, so any previous mask is
     * removed first to avoid stacking. It starts hidden; title and arrow taps show it, and tapping
     * it dismisses the popup.
     */
    private void addMaskView(int top) {
        removeMaskView();
        modalMaskView = new View(activity);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = top;
        modalMaskView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hunter_color_black_tansparent));
        activity.getWindow().addContentView(modalMaskView, params);
        modalMaskView.setVisibility(View.GONE);
        modalMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionSelectPopup.dismiss();
            }
        });
    }

    /**
     * Each card click replaces hasResume with a new LiveData. observeForever is not bound to a
     * lifecycle, so detaching happens explicitly in onRelease.
     */
    private void observeResumeParams(HSelectParam selectParam) {
        hasResume = ResumeEventBus.openResume(selectParam);
        hasResume.observeForever(loadMoreObserver);
    }

    /**
     * Clearing both tab rows first keeps repeated calls from duplicating tabs. The keys
     * "suggestion", "latest" and "condition" are what the select listeners switch on.
     */
    private void initFilterBar() {
        filterBar.clearLeftTabs();
        filterBar.clearRightTabs();
        FilterBarView.FilterItem item1 = new FilterBarView.FilterItem("推荐", "suggestion");
        FilterBarView.FilterItem item2 = new FilterBarView.FilterItem("最新", "latest");

        filterBar.addLeftTab(item1);
        filterBar.addLeftTab(item2);

        FilterBarView.FilterTab tab2 = new FilterBarView.FilterTab("筛选", "condition");
        filterBar.addRightTab(tab2);
        filterBar.setOnLeftTabSelectListener((view, tabKey, withTab) -> onLeftTabSelected(view, tabKey, withTab));
        filterBar.setOnRightTabSelectListener((tabView, tabKey) -> onRightTabSelected(tabView, tabKey));

        filterConditions = new FilterConditions();
    }

    /**
     * Maps the tab key to a sort type and a remembered index. An unrecognised key leaves the type
     * at 0 and the index unchanged, and still triggers a refresh.
     */
    private void onLeftTabSelected(FilterBarLeftTabView tabView, String tabKey, boolean withTab) {
        int type = 0;
        switch (tabKey) {
            case "suggestion":
                type = 1;
                leftTabSelectedIndex = 0;
                break;
            case "latest":
                type = 2;
                leftTabSelectedIndex = 1;
                break;
        }
        // autoRefresh goes through onRefresh, so the new sort is requested from page 1.
        applySortType(type);
    }

    /**
     * Only the "condition" key is handled. It starts the filter activity for request code 1001
     * with the current filters, and onActivityResult reads the outcome.
     */
    private void onRightTabSelected(FilterBarRightTabView tabView, String tabKey) {
        switch (tabKey) {
            case "condition":
                Intent intent = new Intent();
                intent.putExtra("is_internal", false);
                intent.putExtra("is_graduate", false);
                intent.putExtra("intent_display_studyabroad", false);
                UserInfo user = ServiceManager.getInstance().getUserService().getUserInfoLiveData().getValue();
                HunterVipInfoBean vipInfoBean = user.vipInfoBean;
                // True only when VIP info exists and its vipStatus equals 1.
                boolean isVipAvaliable = ((vipInfoBean != null) && vipInfoBean.vipStatus == 1);
                intent.putExtra("vip_avaliable", isVipAvaliable);
                FilterFiltrateSelectActivity.startForResult(activity, 1001, filterConditions.getFilters(), 9, intent);
                break;
        }
    }

    /**
     * The field must be set before autoRefresh, because onRefresh reads sortType when it builds
     * the request.
     */
    private void applySortType(int type) {
        sortType = type;
        refreshLayout.autoRefresh();
    }

    /**
     * Returns 0 when the view model, its job LiveData or that LiveData's value is missing, so
     * requests made before a job is chosen carry job id 0.
     */
    private long getJobId() {
        if (viewModel == null || viewModel.getJob() == null || viewModel.getJob().getValue() == null) return 0;
        return viewModel.getJob().getValue().jobId;
    }

    /**
     * Both toolbars get the same title, description, click listener and menu list. The fake one
     * uses the floating style and is the one faded in on collapse.
     */
    private void initToolbar() {
        toolbar = rootView.findViewById(R.id.toolbar);
        fakeToolBar = rootView.findViewById(R.id.toolbar_fake);
        mainToolBar = rootView.findViewById(R.id.main_tool_bar);
        fakeToolBar.setFloatStyle(true);
        mainToolBar.setTitleTextSize(22);
        mainToolBar.setDivider(true);
        mainToolBar.setTitleText("职位");
        mainToolBar.setDescText("公司名称");
        mainToolBar.companyTitle.setOnClickListener(this);
        mainToolBar.positionTitle.setOnClickListener(this);

        fakeToolBar.setTitleText("职位");
        fakeToolBar.setDescText("公司名称");
        fakeToolBar.companyTitle.setOnClickListener(this);
        fakeToolBar.positionTitle.setOnClickListener(this);

        // The two toolbars share this list. The first item is tagged "arrow" so each toolbar's
        // arrow view can be looked up by that tag afterwards.
        List<HunterMainToolBar.ToolBarItem> toolBarItems = new ArrayList<>(2);
        // Repeats the steps of onClick: tracking event, show mask, open popup anchored to
        // mainToolBar, rotate arrow.
        toolBarItems.add(new HunterMainToolBar.ToolBarItem(R.drawable.hunter_pull_menu_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobRecord jobRecord = viewModel.getJob().getValue();
                if (jobRecord != null) {
                    EventTracker.obtain().action("hunter-choose-job-click").param("p2", jobRecord.jobId).param("p5", jobRecord.jobStatus).param("p6", jobRecord.auditStatus).send();
                }
                modalMaskView.setVisibility(View.VISIBLE);
                positionSelectPopup.showAt(mainToolBar);
                toggleArrow();
            }
        }, "arrow"));
        toolBarItems.add(new HunterMainToolBar.ToolBarItem(R.drawable.ic_action_add_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HunterJobManageActivity.start(getContext());
            }
        }));

        mainToolBar.setMenuItems(toolBarItems);
        mainToolBar.setDivider(true);
        fakeToolBar.setMenuItems(toolBarItems);
        fakeToolBar.setDivider(true);

        arrowOnMainToolBar = mainToolBar.findViewByTag("arrow");
        arrowOnFakeToolBar = fakeToolBar.findViewByTag("arrow");
        // Placeholder only; toggleArrow replaces it with a fresh animator on each use.
        objectAnimator = new ObjectAnimator();

        appBarLayout = rootView.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> onOffsetChanged(layout, verticalOffset));
        ViewTreeObserver vto = appBarLayout.getViewTreeObserver();
        // The listener removes itself at the first layout pass where the app bar has a positive
        // measured height, and does nothing else.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (appBarLayout.getMeasuredHeight() > 0) {
                    appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    // Fades in the floating toolbar as the app bar collapses.
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: main height 300, fake height 100, so totalHeight is 200. An offset of -50 gives
        // alpha 0.25, and -250 exceeds 200, so alpha is clamped to 1.
        int subHeight = fakeToolBar.getHeight();
        int mainHeight = mainToolBar.getHeight();
        int totalHeight = Math.abs(mainHeight - subHeight);
        float ratio = (1.0f * Math.abs(verticalOffset)) / totalHeight;
        if (Math.abs(verticalOffset) > totalHeight) {
            fakeToolBar.setAlpha(1.0f);
        } else {
            fakeToolBar.setAlpha(ratio);
        }

        // The ratio is 0 only when the offset is 0, meaning fully expanded. The plain toolbar is
        // then hidden, and toggleArrow also reads this visibility.
        if (ratio == 0.0f) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The job list is observed first. Its handler sets the job and index, which the job and
     * sort-type observers below react to.
     */
    @Override
    protected void observeData() {
        observeJobList();
        viewModel.getGeekCards().observe(getLifecycleOwner(), this::onGeekListLoaded);
        viewModel.getSortType().observe(getLifecycleOwner(), this::onFilterChanged);
        viewModel.getJob().observe(getLifecycleOwner(), this::onJobChanged);
        viewModel.getLoading().observe(getLifecycleOwner(), this::onRefreshFinished);
        viewModel.getHasMoreData().observe(getLifecycleOwner(), this::onLoadFinished);
        // The JSON value itself is not read here. Any new value just triggers autoRefresh, which
        // requests page 1 through onRefresh.
        viewModel.getFilterParams().observe(getLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String json) {
                onFilterParamsChanged(json);
            }

            private void onFilterParamsChanged(String json) {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Example: 20 cards on page 1 and then 20 on page 2 leave 40 items in both the adapter and
     * hResumeParams. Page 1 clears the params list, and later pages append to it.
     */
    private void onGeekListLoaded(List<HunterGeekCardBean> list) {
        if (currentPage <= 1) {
            geekAdapter.setNewData(list);
            cacheResumeParams(list, true);
        } else {
            List<HunterGeekCardBean> cacheList = new ArrayList<>();
            cacheList.addAll(geekAdapter.getData());
            cacheList.addAll(list);
            geekAdapter.setNewData(cacheList);
            cacheResumeParams(list, false);
        }
    }

    /**
     * The index value is ignored. Any emission redraws the job rows and closes the popup.
     */
    private void onFilterChanged(Integer index) {
        positionAdapter.notifyDataSetChanged();
        positionSelectPopup.dismiss();
    }

    /**
     * A null job is ignored. The description changes only when proxyCompany is present; otherwise
     * the previous text stays.
     */
    private void onJobChanged(JobRecord jobRecord) {
        if (jobRecord == null) return;
        mainToolBar.setTitleText(jobRecord.jobName);
        fakeToolBar.setTitleText(jobRecord.jobName);
        if (jobRecord.proxyCompany != null) {
            mainToolBar.setDescText(jobRecord.proxyCompany.name4Hunter);
            fakeToolBar.setDescText(jobRecord.proxyCompany.name4Hunter);
        }
        filterBar.setLeftSelectedItem(leftTabSelectedIndex);
        geekRecyclerView.scrollToPosition(0);
        // Switching jobs drops every filter: the local conditions, the view model's filter JSON,
        // and the condition tab's count and selection.
        filterConditions.getFilters().clear();
        viewModel.setFilterParams("");
        updateConditionTab("condition", "筛选", 0, false);
    }

    /**
     * Stops both spinners on every loading emission, whatever its value.
     */
    private void onRefreshFinished(Boolean finished) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Load-more stays enabled only while the view model reports more data.
     */
    private void onLoadFinished(Boolean hasMoved) {
        refreshLayout.setEnableLoadMore(hasMoved);
    }

    private void observeJobList() {
        viewModel.getJobList().observe(getLifecycleOwner(), this::onJobListLoaded);
    }

    /**
     * Keeps only jobs that JobStatusHelper marks as status zero or four. An empty input, or no
     * match, leaves the current job and popup untouched; otherwise the first match becomes the
     * current job.
     */
    private void onJobListLoaded(List<JobRecord> list) {
        if (LList.isEmpty(list)) return;
        List<JobRecord> showList = new ArrayList<>();
        for (JobRecord jobRecord : list) {
            if (JobStatusHelper.isStatusZero(jobRecord) || JobStatusHelper.isStatusFour(jobRecord)) {
                showList.add(jobRecord);
            }
        }
        if (LList.isEmpty(showList)) return;
        viewModel.setJob(showList.get(0));
        viewModel.setSortType(0);
        positionSelectPopup.updateData(showList);
    }

    /**
     * The mask lives in the activity window rather than the fragment view, so it must be removed
     * here explicitly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        positionSelectPopup.release();
        removeMaskView();
    }

    // Rotates the arrow of the visible toolbar; the state flips even without a popup.
    private void toggleArrow() {
        // Animates only once the popup has been built. A GONE toolbar means the expanded main
        // toolbar is showing, so its arrow is rotated; otherwise the fake toolbar's arrow is. The
        // rotation runs 0 to 180 degrees or back, over 1000 ms, with a bounce.
        if (positionSelectPopup != null && positionSelectPopup.popup != null) {
            View arrowView = toolbar.getVisibility() == View.GONE ? arrowOnMainToolBar : arrowOnFakeToolBar;
            if (arrowRotated) {
                objectAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", 180f, 0f).setDuration(1000);
            } else {
                objectAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", 0f, 180f).setDuration(1000);
            }
            objectAnimator.setInterpolator(new BounceInterpolator());
            objectAnimator.start();
        }
        if (arrowRotated) {
            arrowRotated = false;
        } else {
            arrowRotated = true;
        }
    }

    /**
     * forceClear is true for page 1, so the list restarts; later pages append in adapter order.
     */
    private void cacheResumeParams(List<HunterGeekCardBean> list, boolean forceClear) {
        if (forceClear) {
            hResumeParams.clear();
        }
        for (HunterGeekCardBean card : list) {
            HResumeParams params = new HResumeParams();
            params.securityId = card.securityId;
            params.jobId = card.jobId;
            hResumeParams.add(params);
        }
    }

    /**
     * Handles title taps on either toolbar. It sends the same tracking event as the arrow item,
     * with job id, job status and audit status, then shows the mask, opens the popup and rotates
     * the arrow.
     */
    @Override
    public void onClick(View v) {
        JobRecord jobRecord = viewModel.getJob().getValue();
        if (jobRecord != null) {
            EventTracker.obtain().action("hunter-choose-job-click").param("p2", jobRecord.jobId).param("p5", jobRecord.jobStatus).param("p6", jobRecord.auditStatus).send();
        }
        modalMaskView.setVisibility(View.VISIBLE);
        positionSelectPopup.showAt(mainToolBar);
        toggleArrow();
    }

    /**
     * Registered forever on each resume LiveData. A true value requests the next page with the
     * current job id and sortType, advancing currentPage first.
     */
    private Observer<Boolean> loadMoreObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean consumed) {
            loadNextPage(consumed);
        }

        private void loadNextPage(Boolean consumed) {
            if (consumed) {
                currentPage += 1;
                viewModel.loadGeekList(getJobId(), currentPage, sortType);
            }
        }
    };

    /**
     * Detaches loadMoreObserver from the last resume LiveData held in hasResume.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        if (hasResume != null) {
            hasResume.removeObserver(loadMoreObserver);
        }
    }

    @Override
    protected void onRequestError(HttpError error) {
        // Only the geek list posts errors; a failed later page is asked for again next time.
        if (currentPage > 1) {
            currentPage--;
        }
        T.ss(error.getErrorReason());
    }

    /**
     * Forwards to the view model's sort-type LiveData, which onFilterChanged observes. It does not
     * touch the fragment's own sortType field.
     */
    public void setJobIndex(int jobIndex) {
        this.viewModel.setSortType(jobIndex);
    }

    /**
     * Setting the job fires onJobChanged, which resets the headers, scroll position and filters.
     */
    public void setCurrentJob(JobRecord jobRecord) {
        this.viewModel.setJob(jobRecord);
    }

    /**
     * Only request code 1001 is handled, and a null intent or entity ends early. The condition tab
     * shows the selected count and is marked selected only when that count is above 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        switch (requestCode) {
            case 1001:
                FilterFiltrateSelectActivity.Entity entity = (FilterFiltrateSelectActivity.Entity) data.getSerializableExtra("intent_condition_list");
                if (entity == null) return;
                updateConditionTab("condition", "筛选", entity.selectedCount, entity.selectedCount > 0);

                // An empty selection clears both the local conditions and the view model's filter
                // JSON, whose observer triggers a refresh.
                if (LList.isEmpty(entity.selectedFilterBean)) {
                    filterConditions.getFilters().clear();
                    viewModel.setFilterParams("");
                    return;
                }
                filterConditions.setFilters(entity.selectedFilterBean);
                String json = RecommendFilterParams.toFilterJson(entity.selectedFilterBean);
                // An empty JSON leaves the view model's previous filter params unchanged.
                if (!TextUtils.isEmpty(json)) {
                    viewModel.setFilterParams(json);
                }
                break;
        }
    }

    /**
     * Looks up the right tab by key and does nothing if it is absent. refreshRightTabs redraws the
     * bar with the new count, title and selection.
     */
    private void updateConditionTab(String key, String title, int count, boolean select) {
        FilterBarView.FilterTab filterTab = filterBar.findRightTab(key);
        if (filterTab != null) {

            filterTab.count = count;
            filterTab.title = title;
            filterTab.selected = select;
            filterBar.refreshRightTabs();
        }
    }
}
