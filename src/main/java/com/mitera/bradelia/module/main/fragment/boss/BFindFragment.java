/*
 * Shows one candidate list page per job in a ViewPager, with one filter bar and two toolbars over
 * all pages. loadJobsTask builds the job list on a worker thread and posts it to handler, which
 * rebuilds the filter bar and the pages. Choosing a page or a filter, or getting a filter result
 * in onActivityResult, updates filterParams and the tabs. updateCurrentJob then pushes the
 * parameters to the BListFragment at currentIndex. listFragments and jobList share indexes, and
 * currentIndex picks from both. Local broadcasts registered in onCreate trigger reloads, red dots
 * and updates to the current page.
 */
package com.mitera.bradelia.module.main.fragment.boss;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.PositionHelper;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.CurrentJobStore;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.commend.JobCommendHelper;
import com.mitera.bradelia.module.commend.activity.JobArrangeActivity;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.filter.FilterAreaSelectActivity;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.filter.filterbar.FilterBarLeftTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.MainPageView;
import com.mitera.bradelia.module.main.MainRefreshCallback;
import com.mitera.bradelia.module.main.activity.BossF1KeywordFilterActivity;
import com.mitera.bradelia.module.main.adapter.BossJobsViewPagerAdapter;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.boss.tab.BListFragment;
import com.mitera.bradelia.module.main.fragment.geek.RecommendFilterParams;
import com.mitera.bradelia.module.main.listener.AnimEndListener;
import com.mitera.bradelia.module.main.presenter.GeekListPresenter;
import com.mitera.bradelia.module.main.common.JobSceneCardManager;
import com.mitera.bradelia.module.main.views.CommonF1RecommendView;
import com.mitera.bradelia.module.my.activity.boss.BossPublishedPositionActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.mitera.bradelia.module.resume.broadcast.ResumeBroadcaster;
import com.mitera.bradelia.request.CompletionGuide;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.F1CountDownView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBossBlockVipStatusResponse;

/**
 * Boss home page: one candidate list per job, with a shared filter bar.
 */
public class BFindFragment extends BaseFragment implements BaseView, JobCommendHelper.RecommendListener, MainPageView {
    private Toolbar toolbar;
    private F1CountDownView countDownView;
    private MTextView contentText;
    private MTextView actionText;
    private FilterBarView filterBar;
    private ViewPager viewPager;
    /**
     * Both toolbars get the same items and job list. fakeToolBar uses the float style, and the
     * AppBarLayout offset listener fades it in.
     */
    private MainToolBar mainToolBar, fakeToolBar;
    private View tipBar;
    private CommonF1RecommendView recommendView;

    // keywords offered by the recommend pop
    private ArrayList<String> keywordList;
    /**
     * Only a prefix: every read and write appends the uid and the role, so the keyword "new" flag
     * is kept per user and role. Reads default to true.
     */
    private static final String filterKeywordNewTagKey = ConfigKeys.packageName + ".KEY_FILTER_KEYWORDS_NEW_TAG";

    private BossJobsViewPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Rebuilt by refreshPages from a copy of jobList in the same order, so page i shows
     * jobList.get(i). Every read by currentIndex goes through LList.getElement followed by a null
     * check.
     */
    private List<BListFragment> listFragments = new ArrayList<>();
    /**
     * Written only inside a runnable that loadJobsTask posts to handler. It holds at most 10 jobs.
     */
    private final List<JobBean> jobList = new ArrayList<>();
    // filter parameters
    private RecommendFilterParams filterParams;
    /**
     * Set in onPageSelected. A posted runnable at the start of loadJobsTask resets it to 0.
     */
    private int currentIndex;
    // job of the currently shown page
    private JobBean currentJob;
    /**
     * Set to true in onCreate. Whichever of onResume or onHiddenChanged runs first clears it and
     * starts loadJobsTask, so these two paths start the load only once per instance.
     */
    private boolean firstResume;
    private JobCommendHelper presenter;
    private MainToolBar.ToolBarItem searchToolAction;
    /**
     * Built with 6. buildPositionTitle uses it to decide where a long position name is cut.
     */
    private TextLengthLimiter textEllipsizer;
    /**
     * May be null. Only actionReceiver calls it, on a job-list change, when the fragment is added
     * and visible.
     */
    private MainRefreshCallback pageGuideListener;

    public void setOnF1PageGuideChangeListener(final MainRefreshCallback listener) {
        pageGuideListener = listener;
    }


    public static BFindFragment newInstance(Bundle bundle) {
        BFindFragment fragment = new BFindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterParams = new RecommendFilterParams();
        // filterParams and presenter must exist before registerListeners, because it adds this
        // fragment to the presenter's observable. Receivers registered here are removed in
        // releaseResources.
        presenter = new JobCommendHelper(activity);
        textEllipsizer = new TextLengthLimiter(activity, 6);
        registerListeners();
        firstResume = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_boss_find, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Finds the views, styles the toolbars, hooks the scroll fade and then sets up the filter bar
     * and the recommend view. initFilterBar must come after filterBar is bound.
     */
    private void bindViews(View view) {
        countDownView = (F1CountDownView) view.findViewById(R.id.countdown_view);
        contentText = (MTextView) view.findViewById(R.id.tv_content);
        actionText = (MTextView) view.findViewById(R.id.tv_action_text);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mainToolBar = (MainToolBar) view.findViewById(R.id.main_tool_bar);
        fakeToolBar = (MainToolBar) view.findViewById(R.id.toolbar_fake);
        fakeToolBar.setFloatStyle(true);
        mainToolBar.setTitleTextSize(22);
        filterBar = (FilterBarView) view.findViewById(R.id.filter_bar);
        viewPager = (ViewPager) view.findViewById(R.id.vp_fragment_tabs);
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        // Example: mainToolBar height 200 and fakeToolBar height 80 give realHeight 120. An offset
        // of -60 gives alpha 0.5, and -150 exceeds 120, so alpha is clamped to 1. With an offset
        // of exactly 0 the toolbar is hidden.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // fade in the floating toolbar while the real one scrolls away
                int fakeHeight = fakeToolBar.getHeight();
                int realHeight = mainToolBar.getHeight() - fakeHeight;
                float offset = Math.abs(verticalOffset) * 1.0f / (Math.abs(realHeight));
                if (Math.abs(verticalOffset) > Math.abs(realHeight)) {
                    fakeToolBar.setAlpha(1);
                } else {
                    fakeToolBar.setAlpha(offset);
                }
                if (offset == 0) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        tipBar = view.findViewById(R.id.tip_bar);

        PositionHelper.init();
        initFilterBar();
        bindRecommendView(view);
    }

    /**
     * When the recommend animation ends, the keywords stored by showRecommendPop become the
     * keyword filter. The event is then reported and the keyword tip is marked as seen.
     */
    private void bindRecommendView(View view) {
        recommendView = view.findViewById(R.id.recommendView);
        recommendView.setAnimEndListener(new AnimEndListener() {
            @Override
            public void onAnimEnd() {
                refreshKeywordFilter(keywordList);
                EventTracker.obtain().action("keyword-recommend-filtered")
                        .param("p", currentJob.id).send();

                markKeywordTipShown();
            }
        });
    }

    /**
     * Stores the keywords, then shows their count on the keyword tab with the new tag set only
     * when the list is not empty. For example, 3 keywords give count 3 and tag true. It then
     * reloads the page with isFilterParamChanged true, unlike the onActivityResult keyword path,
     * which passes false.
     */
    private void refreshKeywordFilter(ArrayList<String> keywordList) {
        filterParams.setKeywords(keywordList);
        int keywordsSize = keywordList.size();
        updateFilterTab("keyword", "\u5173\u952e\u8bcd", keywordsSize, keywordsSize > 0);
        updateCurrentJob(true);
    }


    @Override
    public void showRecommendPop(CommonF1RecommendPopKeywordBean commonF1RecommendPopKeywordBean) {
        // Kept in a field so that onAnimEnd can apply the same list once the pop animation
        // finishes.
        keywordList = commonF1RecommendPopKeywordBean.getKeywordList();
        recommendView.setData(commonF1RecommendPopKeywordBean);
    }

    @Override
    public void showJobScene(long time, long endTime) {
        showJobOpenState(time, endTime);
    }


    @Override
    public void hideLoading() {
        // Only the elite left tab is synced here. The area and keyword tabs are synced in
        // showLoading.
        syncEliteFilter();
    }

    /**
     * Rebuilds both toolbar menus from the same item list. The first item depends on how many
     * online and extra jobs there are. For example, 8 online plus 3 extra makes 11, which is over
     * 10, so the "more" item opening JobArrangeActivity is used instead of the "+" publish item.
     * The search item always comes last.
     */
    private void buildToolBarActions() {
        final UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) return;
        // The menus are cleared first because refreshPages calls this on every reload, and items
        // would otherwise pile up.
        mainToolBar.clearMenu();
        fakeToolBar.clearMenu();

        final List<JobBean> acquiredJobs = UserManager.getOnlineJobList(userBean);
        final List<JobBean> extraJobs = UserManager.getExtraJobs(userBean);
        final List<MainToolBar.ToolBarItem> toolBarItems = new ArrayList<>();
        if ((LList.getCount(acquiredJobs) + LList.getCount(extraJobs)) > 10) {
            // too many jobs: open the job arrange page
            toolBarItems.add(new MainToolBar.ToolBarItem(R.mipmap.ic_main_tool_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, JobArrangeActivity.class);
                    // Without a current job the arrange page opens with no job id extra.
                    if (currentJob != null)
                        intent.putExtra(ConfigKeys.dataJobId, currentJob.id);
                    ActivityNavigator.startActivity(activity, intent);
                }
            }));

        } else {
            // "+" entry to publish a new job
            toolBarItems.add(new MainToolBar.ToolBarItem(R.mipmap.ic_action_add_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.obtain().action("job-list-manage-plus").send();
                    Intent it = new Intent(activity, BossPublishedPositionActivity.class);
                    it.putExtra(ConfigKeys.dataFrom, 1);
                    ActivityNavigator.startActivity(activity, it);
                }
            }));
        }

        // search
        searchToolAction = new MainToolBar.ToolBarItem(R.mipmap.ic_action_search_white, CompletionGuide.isSearchIconShown() ? R.mipmap.ic_search_hot_icon : 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("super-search").send();
                SearchAdvancedActivity2.start(activity, currentJob);

                // The hint is reset on the first click. Both toolbars hold this same item object,
                // so clearing its corner icon once and rebuilding both menus removes the badge
                // everywhere.
                if (CompletionGuide.isSearchIconShown()) {
                    CompletionGuide.resetSearchIconShown();
                    searchToolAction.cornerIconResId = 0;
                    mainToolBar.rebuildMenu();
                    fakeToolBar.rebuildMenu();
                }
            }
        });
        // Kept in a field so the click handler can change the item it belongs to.
        toolBarItems.add(searchToolAction);

        mainToolBar.setItems(toolBarItems);
        mainToolBar.setDivider(true);
        fakeToolBar.setItems(toolBarItems);
        fakeToolBar.setDivider(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume starts the job load on a new thread. Later resumes only check whether
        // the list data has expired.
        if (firstResume) {
            firstResume = false;
            HandlerFactory.newThread(loadJobsTask, "BFindFragment-onResume-" + HandlerFactory.nextSequence()).start();
        }
        // When GeekListPresenter reports the data as expired, the current page is scrolled to the
        // top with a delay. No reload is started here.
        if (GeekListPresenter.isDataExpired()) {
            BListFragment fragment = LList.getElement(listFragments, currentIndex);
            if (fragment != null) {
                L.d("TimeUp", "B\u5237\u65b0\u5566\uff01\uff01\uff01\uff01\uff01\uff01");
                fragment.scrollToTopDelayed();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers a fragment shown by show/hide while it is not resumed. It uses the same once-only
        // firstResume guard as onResume.
        if (!hidden && !isResumed()) {
            if (firstResume) {
                firstResume = false;
                HandlerFactory.newThread(loadJobsTask, "BFindFragment-onResume-" + HandlerFactory.nextSequence()).start();
            }
        }
    }

    /**
     * Resets filterParams and every tab, so a filter set on the previous page never carries over.
     * Only two left items and the condition tab are built here. The area, keyword and elite tabs
     * are added later by the update and sync methods according to the current page.
     */
    private void initFilterBar() {
        filterParams.reset();
        filterBar.clearLeftTabs();
        filterBar.clearRightTabs();

        // These tags are what the left-tab listener maps to filter types 1 and 2.
        FilterBarView.FilterItem suggestMode = new FilterBarView.FilterItem("\u63a8\u8350", "suggestion");
        FilterBarView.FilterItem latestMode = new FilterBarView.FilterItem("\u6700\u65b0", "latest");
        filterBar.addLeftTab(suggestMode);
        filterBar.addLeftTab(latestMode);

        FilterBarView.FilterTab conditionTab = new FilterBarView.FilterTab("\u7b5b\u9009", "condition");
        // A free VIP status marks the tab vipFree. Otherwise the tab is enabled only when a status
        // exists and isFunctionAvailable is true, so a null status disables it.
        GetBossBlockVipStatusResponse blockVipStatus = UserGrayFeatureManager.getInstance().getBossVipStatus();
        if (blockVipStatus != null && blockVipStatus.isFreeVip()) {
            conditionTab.vipFree = true;
        } else {
            conditionTab.enabled = !(blockVipStatus == null || !blockVipStatus.isFunctionAvailable());
        }
        filterBar.addRightTab(conditionTab);

        filterBar.setOnLeftTabSelectListener(new FilterBarView.OnLeftTabSelectListener() {
            @Override
            public void onItemSelected(FilterBarLeftTabView tabItem, String tabType, boolean isSelected) {
                // Maps "suggestion" to 1, "latest" to 2 and "elite" to 10000. Selecting the type
                // already in filterParams returns early, so re-tapping a tab does not reload the
                // page. Any other tag applies type 0.
                int lastType = filterParams.getType();
                int filterType = 0;
                if ("suggestion".equals(tabType)) {
                    if (lastType == 1) return;// unchanged
                    filterType = 1;
                } else if ("latest".equals(tabType)) {
                    if (lastType == 2) return;// unchanged
                    filterType = 2;
                } else if ("elite".equals(tabType)) {
                    if (lastType == 10000) return;// unchanged
                    filterType = 10_000;
                }
                applyFilterSelection(filterType);
            }
        });

        // right side filter tabs
        filterBar.setOnRightTabSelectListener(new FilterBarView.OnRightTabSelectListener() {
            @Override
            public void onItemSelected(FilterBarRightTabView tabItem, String kType) {
                // The page may not exist yet. The area branch checks for that, and the condition
                // branch then sends false for the auto-load extra.
                BListFragment currentListFragment = LList.getElement(listFragments, currentIndex);

                switch (kType) {
                    case "area":
                        // area
                        if (currentListFragment != null) {
                            final LevelBean experienceLevel = currentListFragment.experienceLevel;
                            final DistanceLocationBean fragmentDistance = currentListFragment.distanceLocation;

                            // Passes both the stored filter values and the current page's own
                            // level and distance.
                            FilterAreaSelectActivity.start(activity, currentJob, filterParams.getFirstLevel(),
                                    filterParams.getDistanceLocation(), experienceLevel, fragmentDistance);
                        }
                        break;
                    case "condition":
                        // condition filter page
                        Intent intent = new Intent();

                        intent.putExtra("intent_job_bean", currentJob);
                        intent.putExtra("intent_display_studyabroad", currentListFragment != null && currentListFragment.isAutoLoadEnabled());

                        // Request code 1000 is the one matched in onActivityResult, where the
                        // "intent_condition_list" extra is read back.
                        FilterFiltrateSelectActivity.start(activity, 1000, filterParams.getFilters(), 5, intent);

                        // Opening the condition page counts as seeing the tip, which stores the
                        // red-dot flag and hides the dot.
                        markConditionTipShown();
                        break;
                    case "keyword":
                        // keyword filter page
                        BossF1KeywordFilterActivity.start(activity, currentJob.id, new LevelBean(currentJob.locationIndex, currentJob.locationName), filterParams.getKeywords());
                        markKeywordTipShown();
                        break;
                }
            }
        });

        filterBar.setLeftSelectedItem(0);
    }

    /**
     * Reads the new flag before clearing it, so the event reports 1 only on the first click for
     * this user and role and 0 afterwards. The job id is reported as 0 when no job is selected.
     */
    private void markKeywordTipShown() {
        setFilterTabRedDot("keyword", false);
        boolean isNew = SP.get().getBoolean(filterKeywordNewTagKey
                + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), true);
        EventTracker.obtain().action("f1-keyword-click")
                .param("p", String.valueOf(isNew ? 1 : 0))
                .param("p2", String.valueOf(currentJob == null ? 0L : currentJob.id))
                .send();
        // the "new" tag is shown only until the first click
        SP.get().putBoolean(filterKeywordNewTagKey
                + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), false);
    }

    /**
     * The stored flag is what actionReceiver reads to keep the condition red dot from showing
     * again. It is written only when the function is visible, but the dot is cleared either way.
     */
    private void markConditionTipShown() {
        final GetBossBlockVipStatusResponse blockVipStatus = UserGrayFeatureManager.getInstance().getBossVipStatus();
        if (blockVipStatus != null && blockVipStatus.isFunctionVisible()) {
            SP.get().putBoolean(UserManager.getUid() + "key_boss_filter_red_dot", true);
        }
        setFilterTabRedDot("condition", false);
    }

    // select the left tab matching the given filter type
    public void selectLeftTab(int index) {
        // Values of 0 or below are ignored. Only 1 and 2 move the tab selection. Any other
        // positive value, such as 10000, is still applied as the filter type, with the tab left as
        // it was.
        if (index <= 0) return;

        if (index == 1) {
            filterBar.setLeftSelectItemByTag("suggestion");
        } else if (index == 2) {
            filterBar.setLeftSelectItemByTag("latest");
        }
        applyFilterSelection(index);
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment.
     * Runnables posted by loadJobsTask and messages 1 and 2 share its queue and run in the order
     * they were sent.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 1: {
                    initFilterBar();
                    break;
                }
                case 2: {
                    // Rebuilds the pages first and then reloads page 0 with isFilterParamChanged
                    // true, using the filters just reset by message 1.
                    refreshPages();
                    updateCurrentJob(true);

                    // When JobSceneCardManager finds its job in the new list, the pager jumps
                    // there. The scene broadcast is sent only for a positive jobId, and the scene
                    // is then cleared so the jump happens only once.
                    int sceneJobPosition = JobSceneCardManager.indexOfJob(jobList);
                    if (sceneJobPosition >= 0) {
                        // jump to the job of the scene card
                        viewPager.setCurrentItem(sceneJobPosition);
                        if (JobSceneCardManager.jobId > 0) {
                            JobSceneCardManager.sendSceneBroadcast();
                        }
                        JobSceneCardManager.clearScene();
                    }
                    break;
                }
            }
            return true;
        }
    });

    /**
     * Creates one BListFragment per job from a copy of jobList, installs them in the adapter and
     * binds both toolbars to the pager. It then replaces the page listener and syncs the tabs
     * through showLoading.
     */
    private void refreshPages() {
        // The list is cleared because it is the same list object that gets handed to the adapter
        // below.
        listFragments.clear();

        buildToolBarActions();

        final List<JobBean> cacheJobs = new ArrayList<>(jobList);

        // one list page per job
        BListFragment fragmentItem;
        Bundle args;
        for (int i = 0, size = cacheJobs.size(); i < size; i++) {
            final JobBean tempJob = cacheJobs.get(i);
            args = new Bundle();
            args.putSerializable(ConfigKeys.dataEntity, tempJob);
            // Each page is given its own position in its arguments.
            args.putInt(ConfigKeys.dataInt, i);
            fragmentItem = BListFragment.newInstance(args);
            final String keyword = buildPositionTitle(tempJob);
            fragmentItem.setKeyword(keyword);
            fragmentItem.setCallback(this);
            listFragments.add(fragmentItem);
        }

        if (pagerAdapter == null) {
            // If the fragment is not attached, it returns before the pager, toolbars and listener
            // are touched.
            if (!isAdded()) return;
            pagerAdapter = new BossJobsViewPagerAdapter(getChildFragmentManager(), listFragments);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragments(listFragments);

            // A failure while notifying the adapter is logged and skipped, so the toolbar and
            // listener setup below still runs.
            try {
                pagerAdapter.notifyDataSetChanged();
            } catch (Throwable e) {
                L.e("BFindFragment", "\u66f4\u65b0\u5f02\u5e38", e);
            }
        }
        // Keeps every page alive. For example, 5 jobs give a limit of 5, so switching pages does
        // not recreate their lists.
        viewPager.setOffscreenPageLimit(cacheJobs.size());
        viewPager.setCurrentItem(0);
        mainToolBar.setJobList(jobList);
        mainToolBar.setupViewPager(viewPager);
        fakeToolBar.setJobList(jobList);
        fakeToolBar.setupViewPager(viewPager);

        // The previous listener is removed first, or every reload would add another one and
        // onPageSelected would run several times.
        if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll movement, even a partial one, closes the recommend pop.
                dismissRecommendTip();
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;

                // the page changed, so the filter bar starts over
                initFilterBar();
                updateCurrentJob(false);
                showJobInfoToast();
                showCurrentJobCountdown();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showLoading();
    }

    private void dismissRecommendTip() {
        if (recommendView != null) recommendView.dismiss();
    }

    /**
     * The countdown is shown only when the page reports a start time above 0.
     */
    private void showCurrentJobCountdown() {
        BListFragment fragment = LList.getElement(listFragments, currentIndex);
        if (fragment != null) {
            if (fragment.getStartTime() > 0)
                showJobOpenState(fragment.getStartTime(), fragment.getEndTime());
        }
    }

    // page title: the position name, cut with "..." when too long
    private String buildPositionTitle(JobBean job) {
        final StringBuilder sb = new StringBuilder();
        if (job != null) {
            final String positionName = job.positionName;
            if (!TextUtils.isEmpty(positionName)) {
                sb.append(textEllipsizer.isOverLimit(positionName) ? (positionName.substring(0, textEllipsizer.getCutIndex(positionName)) + "...") : positionName);
            }
        }
        return sb.toString();
    }

    public boolean isPageActive() {
        return isAdded() && isVisible() && isResumed();
    }

    // toast with the info of the current job
    private void showJobInfoToast() {
        // Only shown while the fragment is added, visible and resumed, and a job is selected.
        if (!isPageActive()) return;
        if (currentJob == null) return;
        final View view = LayoutInflater.from(activity).inflate(R.layout.view_job_selection_toast, null);
        final ConstraintLayout clToast = view.findViewById(R.id.cl_toast);
        // Example: a display width of 1080 px with 48 dp at density 3 (144 px) gives a width of
        // 936 px.
        final int width = App.get().getDisplayWidth() - Scale.dip2px(activity, 48);
        clToast.setLayoutParams(new ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        final MTextView tvJobInName = view.findViewById(R.id.tv_job_info);
        final MTextView tvCity = view.findViewById(R.id.tv_city);
        final MTextView tvDegree = view.findViewById(R.id.tv_degree);
        final MTextView tvExperience = view.findViewById(R.id.tv_experience);

        final String positionName = currentJob.positionName;
        final String salaryDesc = currentJob.salaryDesc;

        // position name and salary
        String temp = "";
        if (!TextUtils.isEmpty(positionName)) {
            temp += positionName;
        }
        // The salary is appended after two spaces, but only when it is not empty and jobType is
        // not 4.
        if (!TextUtils.isEmpty(salaryDesc) && currentJob.jobType != 4) {
            temp += ("  " + salaryDesc);
        }
        final SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
        // The size and bold spans cover only the position name. For "Designer  20k" they cover
        // characters 0 to 8 and leave the salary plain.
        if (!TextUtils.isEmpty(positionName)) {
            ssb.setSpan(new RelativeSizeSpan(1.4f), 0, positionName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new FakeBoldStyle(Typeface.BOLD), 0, positionName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvJobInName.setText(ssb);

        // city and business district
        temp = "";
        if (!TextUtils.isEmpty(currentJob.locationName))
            temp = StringUtils2.formatCityName(currentJob.locationName);
        tvCity.setText(StringUtils2.join(" \u00b7 ", new String[]{
                temp,
                currentJob.businessDistrict
        }));

        tvDegree.setText(currentJob.degreeName);
        tvExperience.setText(currentJob.experienceName);

        new ToastUtils.Builder(App.get().getContext())
                .setCustomView(view)
                .build()
                .show();
    }

    /**
     * Returns without doing anything when there is no page at currentIndex. Otherwise it sets
     * currentJob from jobList and publishes it through CurrentJobStore. It then shows the tip bar
     * or the filters, and finally passes every filter value to the page. isFilterParamChanged is
     * handed through unchanged.
     */
    private void updateCurrentJob(boolean isFilterParamChanged) {
        BListFragment fragment = LList.getElement(listFragments, currentIndex);
        if (fragment == null) return;

        currentJob = LList.getElement(jobList, currentIndex);
        CurrentJobStore.setCurrentJob(currentJob);

        // A null job counts as not waiting, so the filter bar is shown.
        final boolean jobWaitOpenTag = currentJob != null && currentJob.jobWaitOpenTag;
        // a job waiting to open shows the tip bar instead of the filters
        if (jobWaitOpenTag) {
            filterBar.setVisibility(View.GONE);
            tipBar.setVisibility(View.VISIBLE);
        } else {
            filterBar.setVisibility(View.VISIBLE);
            tipBar.setVisibility(View.GONE);

            // Each sync step reads the page's own experienceLevel and sortByDistance together with
            // the filter type in filterParams.
            syncEliteFilter();

            updateConditionTab();

            updateAreaTab(fragment.experienceLevel);

            updateKeywordTab(fragment.sortByDistance);

        }

        // reload the current page
        fragment.onFilterApplied(isFilterParamChanged, filterParams.getType(), filterParams.getFilters(),
                filterParams.getFirstLevel(), filterParams.getSecondLevel(), filterParams.getDistanceLocation(),
                filterParams.getKeywords());
    }

    private void showJobOpenState(long startTime, long endTime) {
        // The click handler reads currentJob when it is clicked, not when it is set, so it follows
        // later page changes. Without a job it sends id 0 and an empty securityId.
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentJobId = 0;
                String securityId = "";
                if (currentJob != null) {
                    currentJobId = currentJob.id;
                    securityId = currentJob.securityId;
                }
                EventTracker.obtain().action("preview-f1-open-job").param("p", String.valueOf(currentJobId)).send();
                ParamBean paramBean = new ParamBean();
                paramBean.userId = UserManager.getUid();
                paramBean.jobId = currentJobId;
                paramBean.securityId = securityId;
                MyJobActivity.start(activity, paramBean);
            }
        });
        if (currentJob != null && currentJob.hasDiscount) {
            actionText.setText(R.string.string_f1_top_status_spring_sale_action);
        } else {
            actionText.setText(R.string.string_f1_top_status_open_job_action);
        }
        actionText.setVisibility(View.VISIBLE);
        // A countdown is shown only after startTime has passed. Remaining seconds are (endTime -
        // now) / 1000, cast to int, so 90,500 ms left shows 90.
        if (System.currentTimeMillis() > startTime) {
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setData((int) ((endTime - System.currentTimeMillis()) / 1000));
            contentText.setText("\u804c\u4f4d\u5c1a\u672a\u5f00\u653e\uff0c\u8fd8\u53ef\u9884\u89c8\u725b\u4eba");
        } else {
            countDownView.setVisibility(View.GONE);
            contentText.setText("\u725b\u4eba\u65e0\u6cd5\u770b\u5230\u5f53\u524d\u804c\u4f4d\uff0c\u8bf7\u5f00\u653e\u804c\u4f4d");
        }
    }

    /**
     * Adds or removes the area tab.
     */
    private void updateAreaTab(final LevelBean experienceLevel) {
        // The area tab is removed for the elite type and when the level has no sub levels.
        // Otherwise it is inserted at position 0 only if absent, so an existing tab keeps its
        // title.
        final int filterType = filterParams.getType();
        final FilterBarView.FilterTab tabItem = filterBar.findRightTab("area");
        if (filterType == 10_000) {// elite
            if (tabItem != null) filterBar.removeRightTab("area");
        } else {
            if (experienceLevel == null || LList.isEmpty(experienceLevel.subLevelModeList)) {
                if (tabItem != null) filterBar.removeRightTab("area");
            } else if (tabItem == null) {
                final String title = experienceLevel.name;
                final FilterBarView.FilterTab areaTab = new FilterBarView.FilterTab(title, "area");
                filterBar.insertRightTab(areaTab, 0);
            }
        }
    }

    /**
     * Adds or removes the condition tab.
     */
    private void updateConditionTab() {
        // Removed for the elite type. When missing, it is recreated with the same VIP rules as
        // initFilterBar and appended at the end of the right tabs.
        final int filterType = filterParams.getType();
        final FilterBarView.FilterTab conditionTab = filterBar.findRightTab("condition");
        if (filterType == 10_000) {// elite
            if (conditionTab != null)
                filterBar.removeRightTab("condition");
        } else {
            if (conditionTab == null) {
                final FilterBarView.FilterTab tabItem = new FilterBarView.FilterTab("\u7b5b\u9009", "condition");
                final GetBossBlockVipStatusResponse blockVipStatus = UserGrayFeatureManager.getInstance().getBossVipStatus();
                if (blockVipStatus != null && blockVipStatus.isFreeVip()) {
                    tabItem.vipFree = true;
                } else {
                    tabItem.enabled = !(blockVipStatus == null || !blockVipStatus.isFunctionAvailable());
                }
                filterBar.addRightTab(tabItem);
            }
        }
    }

    /**
     * Adds or removes the keyword tab.
     */
    private void updateKeywordTab(final boolean isSortByDistance) {
        // Present only when the type is not elite and the page sorts by distance. A recreated tab
        // takes its new tag from the stored per-user flag, which defaults to true.
        final int filterType = filterParams.getType();
        final FilterBarView.FilterTab keywordTab = filterBar.findRightTab("keyword");
        if (filterType == 10_000) {
            if (keywordTab != null) {
                filterBar.removeRightTab("keyword");
            }
        } else {
            if (!isSortByDistance) {
                if (keywordTab != null) {
                    filterBar.removeRightTab("keyword");
                }
            } else {
                if (keywordTab == null) {
                    boolean isNewTagVisible = SP.get().getBoolean(filterKeywordNewTagKey
                            + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), true);
                    final FilterBarView.FilterTab tabItem = new FilterBarView.FilterTab("\u5173\u952e\u8bcd", "keyword", isNewTagVisible);
                    filterBar.addRightTab(tabItem);
                }
            }
        }
    }

    /**
     * Refreshes the current list.
     */
    public void refreshCurrentList() {
        BListFragment fragment = LList.getElement(listFragments, currentIndex);
        if (fragment != null) fragment.scrollToTopDelayed();
    }

    @Override
    public void releaseResources() {
        // Undoes registerListeners. The receiver is removed here, not in onDestroy.
        presenter.destroy();
        ReceiverUtils.unregisterLocalReceivers(this.activity, new BroadcastReceiver[]{this.actionReceiver});
    }

    private void registerListeners() {
        ReceiverUtils.registerLocalReceiver(this.activity, actionReceiver, broadcastActions);
        presenter.getObservable().addListener(this);
    }

    /**
     * Every action listed here is handled by a branch in actionReceiver. An action outside this
     * list is not delivered.
     */
    private static final String[] broadcastActions = {
            ConfigKeys.receiverJobListChangedAction,
            ConfigKeys.receiverFindNavigationToastAction,
            ConfigKeys.receiverBossVipStateTip,
            ConfigKeys.receiverCloseSceneCard,
            ConfigKeys.receiverResumeAlreadyClicked
    };
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, ConfigKeys.receiverJobListChangedAction)) {
                // Reloads only when PositionHelper reports a changed job or top job. The flag is
                // cleared before the thread starts, so a repeated broadcast does not start a
                // second load.
                if (PositionHelper.isJobChanged() || PositionHelper.isTopJobChanged()) {
                    PositionHelper.setJobChanged(false);
                    HandlerFactory.newThread(loadJobsTask, "Broadcast-Refresh-" + HandlerFactory.nextSequence()).start();
                }

                // The guide callback runs on every job-list broadcast, whether or not a reload
                // started.
                if (BFindFragment.this.isAdded() && BFindFragment.this.isVisible() && pageGuideListener != null) {
                    BFindFragment.this.pageGuideListener.onRefresh();
                }
            } else if (TextUtils.equals(action, ConfigKeys.receiverFindNavigationToastAction)) {
                intent.getStringExtra(ConfigKeys.dataString);
                String zpUrl = intent.getStringExtra(ConfigKeys.dataZpUrl);
                // Only a non-empty URL is handed to ZPProtocolRouter.
                if (!TextUtils.isEmpty(zpUrl))
                    new ZPProtocolRouter(activity, zpUrl).handleProtocol();
            } else if (TextUtils.equals(action, ConfigKeys.receiverBossVipStateTip)) {
                boolean isFilterTip = intent.getBooleanExtra(ConfigKeys.dataBoolean, false);
                GetBossBlockVipStatusResponse blockVipStatusResponse = UserGrayFeatureManager.getInstance().getBossVipStatus();
                boolean redPointShowed = SP.get().getBoolean(UserManager.getUid() + "key_boss_filter_red_dot");
                // The condition red dot shows only when the VIP function is visible, the broadcast
                // asks for the filter tip and markConditionTipShown has not stored its flag yet.
                setFilterTabRedDot("condition", blockVipStatusResponse != null
                        && blockVipStatusResponse.isFunctionVisible()
                        && isFilterTip && !redPointShowed);
            } else if (TextUtils.equals(action, ConfigKeys.receiverCloseSceneCard)) {
                long jobId = intent.getLongExtra(ConfigKeys.sceneCardJobId, 0);
                int source = intent.getIntExtra(ConfigKeys.sceneCardSource, 0);
                int type = intent.getIntExtra(ConfigKeys.sceneCardType, 0);
                // Missing extras read as 0. The scene type is also passed to the current page as
                // its filter type.
                JobSceneCardManager.closeSceneCard(jobId, source, type);

                BListFragment listFragment = LList.getElement(listFragments, currentIndex);
                if (listFragment != null) listFragment.setFilterType(type);
            } else if (TextUtils.equals(action, ConfigKeys.receiverResumeAlreadyClicked)) {
                String securityId = intent.getStringExtra(ResumeBroadcaster.securityIdKey);
                BListFragment listFragment = LList.getElement(listFragments, currentIndex);
                // Passes the broadcast securityId to the current page's setSearchText.
                if (listFragment != null) listFragment.setSearchText(securityId);
            }
        }
    };

    /**
     * Runs on a worker thread started through HandlerFactory. It only builds the job list and
     * posts it, then posts messages 1 and 2, so jobList and currentJob are filled and the filter
     * bar and the pages are rebuilt through handler, on the thread that created it. With no login
     * user, no boss info or no jobs it returns and the old pages stay, but a reset of
     * currentIndex to 0 has already been posted.
     */
    private Runnable loadJobsTask = new Runnable() {
        @Override
        public void run() {
            // Posted before any early return, so currentIndex goes back to 0 even when no jobs
            // load.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    currentIndex = 0;
                }
            });
            final UserBean userBean = UserManager.getLoginUser();
            if (userBean == null) return;
            if (userBean.bossInfo == null) return;
            if (LList.isEmpty(userBean.bossInfo.jobList)) return;

            // With 10 or fewer sorted jobs, all are kept in sort order.
            final List<JobBean> normalOrSoTopJobList = UserManager.sortJobs(userBean.bossInfo.jobList);
            List<JobBean> list = new ArrayList<>(normalOrSoTopJobList.size());
            if (normalOrSoTopJobList.size() <= 10) {
                list.addAll(normalOrSoTopJobList);
            } else {
                // more than 10 jobs: keep the hot jobs only, in hot id order
                final List<String> hotIdList = StringUtils2.split(userBean.hotJobIds);
                // Indexes the sorted jobs by id so the hot id list can be matched. Null jobs and
                // ids of 0 or below are left out.
                final LongSparseArray<JobBean> normalJobList = new LongSparseArray<>();
                for (JobBean bean : normalOrSoTopJobList) {
                    if (bean != null && bean.id > 0) {
                        normalJobList.put(bean.id, bean);
                    }
                }
                JobBean job;
                long id;
                // Follows the hot id order and skips empty, unparsable or non-positive ids and ids
                // with no online job. Example: hot ids "5,9" with only job 9 online give [job 9].
                for (String idStr : hotIdList) {
                    if (TextUtils.isEmpty(idStr)) {
                        continue;
                    }
                    id = LText.getLong(idStr);
                    if (id > 0 && normalJobList.indexOfKey(id) >= 0) {
                        job = normalJobList.get(id);
                        list.add(job);
                    }
                }
                normalJobList.clear();
            }

            // Extra jobs always come after the normal or hot jobs.
            final List<JobBean> extraJobs = UserManager.getExtraJobs(userBean);
            if (!LList.isEmpty(extraJobs)) {
                list.addAll(extraJobs);
            }

            // at most 10 pages
            if (list.size() > 10) {
                // Example: 7 hot jobs plus 5 extra make 12, so the last two extra jobs are
                // dropped. The sublist view is copied into jobList in the posted runnable.
                list = list.subList(0, 10);
            }

            final List<JobBean> loadedJobs = list;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // jobList and currentJob are changed only on the handler thread, never on this
                    // worker thread.
                    jobList.clear();
                    jobList.addAll(loadedJobs);
                    currentJob = LList.getElement(loadedJobs, 0);
                }
            });
            // Message 1 resets the filter bar before message 2 builds pages that read it.
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
        }
    };

    @Override
    public void request(int requestType, String params1) {
        // pull-to-refresh of the page whose job id is given
        boolean isPtr = (requestType == 1);
        // Acts only on a request of type 1 with a job id string. An empty job list ends it early.
        if (isPtr && (!TextUtils.isEmpty(params1))) {
            if (LList.isEmpty(jobList)) return;
            final int listSize = jobList.size();
            long jobId = LText.getLong(params1);
            int position = 0;
            JobBean job;
            // If no job matches the id, position stays 0 and the first page is refreshed.
            for (int i = 0; i < listSize; i++) {
                job = jobList.get(i);
                if (job != null && job.id == jobId) {
                    position = i;
                    break;
                }
            }
            BListFragment listFragment = LList.getElement(listFragments, position);
            if (listFragment != null) listFragment.requestRefresh();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs on every result, including cancelled ones, before the RESULT_OK check.
        dismissRecommendTip();
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 300) {
            // Request 300 resets the list of the page whose job matches currentJob.
            refreshCurrentJobList();
        } else if (requestCode == 10001) {
            if (data == null) return;
            // Request 10001 needs a PayResult in dataEntity. It then follows the same reload rule
            // as the job-list broadcast.
            if (!(data.getSerializableExtra(ConfigKeys.dataEntity) instanceof PayResult)) return;
            if (PositionHelper.isJobChanged() || PositionHelper.isTopJobChanged()) {
                PositionHelper.setJobChanged(false);
                HandlerFactory.newThread(loadJobsTask, "Broadcast-Refresh-" + HandlerFactory.nextSequence()).start();
            }
        } else if (requestCode == 3000) {
            // keywords
            if (data != null) {
                // Unlike refreshKeywordFilter, this path reloads with isFilterParamChanged false.
                ArrayList<String> keywordList = data.getStringArrayListExtra(BossF1KeywordFilterActivity.KEY_KEYWORDS);
                filterParams.setKeywords(keywordList);
                int keywordsSize = keywordList.size();
                updateFilterTab("keyword", "\u5173\u952e\u8bcd", keywordsSize, keywordsSize > 0);
                updateCurrentJob(false);
            }

        } else if (requestCode == 2) {
            if (data != null) {
                // district
                final LevelBean district = (LevelBean) data.getSerializableExtra("intent_district_data");
                // distance
                final DistanceLocationBean distance = (DistanceLocationBean) data.getSerializableExtra("intent_distance_data");
                // subway
                final LevelBean subway = (LevelBean) data.getSerializableExtra("intent_subway_data");
                // All three area values are stored, including nulls, so choosing one kind clears
                // the others. showLoading then refreshes the area tab title and count before the
                // reload.
                filterParams.setFirstLevel(district);
                filterParams.setSecondLevel(subway);
                filterParams.setDistanceLocation(distance);
                showLoading();
                updateCurrentJob(false);
            }
        } else if (requestCode == 1000) {
            // condition filter
            if (data != null) {
                final FilterFiltrateSelectActivity.Entity filterList = (FilterFiltrateSelectActivity.Entity) data.getSerializableExtra("intent_condition_list");
                if (filterList == null) return;
                // The page is reloaded first and then the condition tab shows the selected count.
                // A count of 0 turns off its new tag.
                filterParams.setFilters(filterList.selectedFilterBean);
                updateCurrentJob(false);
                updateFilterTab("condition", "\u7b5b\u9009", filterList.selectedCount, filterList.selectedCount > 0);
            }
        }
    }

    @Override
    public void showLoading() {
        syncAreaFilter();
        syncKeywordFilter();
        syncEliteFilter();
    }

    /**
     * Syncs the area tab with the current filter.
     */
    private void syncAreaFilter() {
        BListFragment fragment = LList.getElement(listFragments, currentIndex);
        if (fragment == null) return;
        // Index 0 of buildSummary is the title and index 1 is the selected count. buildSummary is
        // called separately for each.
        String title = (String) filterParams.buildSummary()[0];
        int selectCount = (Integer) filterParams.buildSummary()[1];
        final LevelBean firstLevel = filterParams.getFirstLevel();
        boolean hasSubway = firstLevel != null && (!LList.isEmpty(firstLevel.subLevelModeList));
        final DistanceLocationBean distanceLocation = filterParams.getDistanceLocation();
        // The tab is flagged when either the first level or the distance choice has sub levels.
        if (distanceLocation != null && distanceLocation.distance != null && (!LList.isEmpty(distanceLocation.distance.subLevelModeList))) {
            hasSubway = true;
        }

        // With no title from the filter, the page's level name is used, or a fixed default text.
        // The area tab is then added or removed for this page.
        if (TextUtils.isEmpty(title)) {
            if (fragment.experienceLevel != null && !TextUtils.isEmpty(fragment.experienceLevel.name)) {
                title = fragment.experienceLevel.name;
            } else {
                title = "\u9ed8\u8ba4";
            }
            updateAreaTab(fragment.experienceLevel);
        }
        // A count of 1 is shown as 0, and any other count as it is. For example, 3 selections show
        // 3.
        updateFilterTab("area", title, selectCount == 1 ? 0 : selectCount, hasSubway);
    }

    /**
     * Syncs the keyword tab with the current page.
     */
    private void syncKeywordFilter() {
        BListFragment fragment = LList.getElement(listFragments, currentIndex);
        if (fragment == null) return;
        FilterBarView.FilterTab keywords = filterBar.findRightTab("keyword");
        // Uses the same rule as updateKeywordTab: the tab exists only when the type is not elite
        // and the page sorts by distance.
        if (filterParams.getType() == 10_000 || (!fragment.sortByDistance)) {
            if (keywords != null)
                filterBar.removeRightTab("keyword");
        } else {
            if (keywords == null) {
                boolean isNewTagVisible = SP.get().getBoolean(filterKeywordNewTagKey
                        + "_" + UserManager.getUid() + "_" + UserManager.getRole().get(), true);
                FilterBarView.FilterTab keywordTab = new FilterBarView.FilterTab("\u5173\u952e\u8bcd", "keyword", isNewTagVisible);
                filterBar.addRightTab(keywordTab);
            }
        }
    }

    private void syncEliteFilter() {
        BListFragment fragment = LList.getElement(listFragments, currentIndex);
        if (fragment == null) return;
        // The elite tab is always removed first. It is put back only when the page's
        // isFilterActive is set, carrying the page's currentPage as its extra.
        FilterBarView.FilterItem elite = filterBar.findLeftTab("elite");
        if (elite != null)
            filterBar.removeLeftTab("elite");
        if (fragment.isFilterActive) {
            if (elite == null)
                elite = new FilterBarView.FilterItem("\u7cbe\u9009", "elite");
            elite.extra = fragment.currentPage;
            int size = filterBar.getLeftTabTotalSize();
            // Inserted before the last left tab. If the size is 2, index is 1, which gives
            // suggestion, elite, latest. An empty bar gets no elite tab.
            int index = size - 1;
            if (index >= 0)
                filterBar.insertLeftTab(elite, index);
        }
    }

    private void updateFilterTab(String tabType, String title, int selectCount, boolean isTip) {
        FilterBarView.FilterTab filterTab = filterBar.findRightTab(tabType);
        // Does nothing when the tab is absent, so a count set before the tab exists is not kept.
        if (filterTab != null) {
            filterTab.count = selectCount;
            filterTab.title = title;
            filterTab.newTag = isTip;
            filterBar.refreshTabs();
        }
    }

    private void setFilterTabRedDot(String tabType, boolean show) {
        FilterBarView.FilterTab filterTab = filterBar.findRightTab(tabType);
        if (filterTab != null) {
            filterTab.redDot = show;
            filterBar.refreshTabs();
        }
    }

    private void applyFilterSelection(int filterType) {
        // The type is stored before the reload so that updateCurrentJob and the tab updates see
        // the new value.
        filterParams.setType(filterType);
        updateCurrentJob(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes page listeners and child views and empties the page list. Receivers are handled
        // in releaseResources.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
        }

        if (listFragments != null)
            listFragments.clear();
    }

    /**
     * Resets the list of the current job's page.
     */
    private void refreshCurrentJobList() {
        // Finds the job by id rather than by currentIndex. index stays -1 when nothing matches,
        // and the element fetched for it is null-checked before resetList.
        if (currentJob == null) return;
        int index = -1;
        int size = jobList.size();
        JobBean job;
        for (int i = 0; i < size; i++) {
            job = jobList.get(i);
            if (job != null && job.id == currentJob.id) {
                index = i;
                break;
            }
        }
        BListFragment currentFragment = LList.getElement(listFragments, index);
        if (currentFragment != null) {
            currentFragment.resetList();
        }
    }

    public void selectJobById(final long jobId) {
        // Ignores ids of 0 or below and an empty job list. The search runs over a copy of jobList.
        if (jobId <= 0 || LList.isEmpty(jobList)) return;
        final List<JobBean> tempList = new ArrayList<>(jobList);
        int index = -1;
        for (int i = 0, size = tempList.size(); i < size; i++) {
            if (tempList.get(i).id == jobId) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            // Changing the page through the pager fires onPageSelected, which resets the filters
            // and reloads that page.
            viewPager.setCurrentItem(index);

            final GetBossBlockVipStatusResponse vipResponse = UserGrayFeatureManager.getInstance().getBossVipStatus();
            // Returns early when the VIP status is missing or its function is unavailable.
            if (vipResponse == null || !vipResponse.isFunctionAvailable()) return;
            handler.sendEmptyMessageDelayed(21, 200);
        }
    }
}
