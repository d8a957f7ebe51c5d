/*
 * Shows a job list for student job seekers: a ViewPager holds one GListStudentFragment per enabled
 * tab, under a collapsing toolbar with a fading floating copy, a filter bar and a tip bar. The
 * first load and some broadcasts start loadDataRunnable on a worker thread. It reads the tab
 * config and the first cached job intent, and the handler then applies them on the fragment's
 * thread, resets the filter bar and rebuilds the pages. Choices from the filter bar, from picker
 * activities (onActivityResult) and from broadcasts collect in filterState. refreshList passes
 * them to the current page through reloadWithParams. currentTabIndex, selectedTab and jobIntent
 * are shared by the handler, the listeners and the refresh methods, so they must stay in step with
 * tabs and tabFragments.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.AppState;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.JobIntentCache;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.CommendPresenter;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.common.identity.StudentRecordSwitchManageActivity;
import com.mitera.bradelia.module.filter.FilterAreaSelectActivity;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.filter.filterbar.FilterBarLeftTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.module.filter.filterbar.FilterBarView;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.MainTabView;
import com.mitera.bradelia.module.main.activity.SettingHomeAddressActivity;
import com.mitera.bradelia.module.main.adapter.GeekStudentExpectsViewPagerAdapter;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.fragment.geek.tab.GListStudentFragment;
import com.mitera.bradelia.module.main.fragment.manager.filter.StudentLocationFilter;
import com.mitera.bradelia.module.main.presenter.MainStateHelper;
import com.mitera.bradelia.module.my.activity.privacy.PrivacySettingsActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.HomeAddressSaveRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.base.ApiRequestCallback;

public class GStudentFindFragment extends BaseFragment implements CommendPresenter.CommendListener, MainTabView {
    /**
     * Local broadcast actions that actionReceiver listens for; registered in onCreate and
     * unregistered in releaseResources.
     */
    private static final String[] RECEIVER_ACTIONS = {
            ConfigKeys.receiverJobListChangedAction, ConfigKeys.receiverChangeLocation,
            ConfigKeys.receiverGeekResumeHideAction, ConfigKeys.receiverGeekChangeJobIntent,
            ConfigKeys.receiverNoviceGuideLeadToListRefresh, ConfigKeys.receiverGeekChangeBlueCollarPoiLocation
    };
    /**
     * Owns the "nearby" left tab and the "area" right tab clicks; refreshAreaTab reads it, so it
     * must exist before initFilterBar runs.
     */
    protected StudentLocationFilter filterManager;
    private View rootView;
    private Toolbar toolbar;
    private MainToolBar mainToolBar;
    private MainToolBar fakeToolBar;
    private TipBar tipBar;
    private FilterBarView filterBar;
    private ViewPager viewPager;

    private GeekStudentExpectsViewPagerAdapter pagerAdapter;
    /**
     * Index into both tabs and tabFragments; the two lists line up by index only while tabs holds
     * no null entries, since rebuildTabs skips nulls.
     */
    private int currentTabIndex;//列表当前选中tab
    private List<GListStudentFragment> tabFragments = new ArrayList<>();
    private List<CodeNameFlagBean> tabs = new ArrayList<>();
    private JobIntentBean jobIntent;
    private CodeNameFlagBean selectedTab;
    /**
     * Makes sure the first data load starts once, from whichever of onResume or
     * onHiddenChanged(false) comes first.
     */
    private boolean firstResume;

    private CommendPresenter commendPresenter;
    /**
     * Holds the list type (1 suggestion, 2 latest, 6 nearby), the area levels, the distance
     * choice, the filters and the keywords that refreshList sends to the current page.
     */
    private RecommendFilterParams filterState;
    /**
     * Callback handler for messages 0, 1 and 2 sent by loadDataRunnable; posted runnables and
     * messages run in the order they were queued.
     */
    private Handler handler = new Handler(this::handleMessage);

    /**
     * Maps left tab tags to list types: "suggestion" gives type 1 and "latest" gives type 2, both
     * reloading without scrolling; "nearby" is handed to filterManager with the current job
     * intent.
     */
    private FilterBarView.OnLeftTabSelectListener leftTabListener = new FilterBarView.OnLeftTabSelectListener() {
        @Override
        public void onItemSelected(FilterBarLeftTabView view, String itemTag, boolean active) {
            switch (itemTag) {
                case "suggestion":
                    selectFilterType(1);
                    break;
                case "latest":
                    selectFilterType(2);
                    break;
                case "nearby":
                    filterManager.onLeftTabClick(view, active, getJobIntent());
                    break;
            }
        }
    };
    /**
     * The "area" tab is handed to filterManager; "condition" opens the filter picker with request
     * code 1000, whose result onActivityResult applies to filterState.
     */
    private FilterBarView.OnRightTabSelectListener rightTabListener = new FilterBarView.OnRightTabSelectListener() {
        @Override
        public void onItemSelected(FilterBarRightTabView view, String itemTag) {
            switch (itemTag) {
                case "area":
                    filterManager.onRightTabClick(view, getJobIntent());
                    break;
                case "condition":
                    FilterFiltrateSelectActivity.start(activity, 1000, filterState.getFilters(), selectedTab, 8);
                    if (jobIntent != null) {
                        // Tracking is sent only when a job intent is loaded, since it carries the
                        // intent id.
                        EventTracker.obtain().action("f1-screen").param("p", String.valueOf(jobIntent.jobIntentId)).send();
                    }
                    break;
            }
        }
    };

    public static GStudentFindFragment newInstance(Bundle bundle) {
        GStudentFindFragment fragment = new GStudentFindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public JobIntentBean getJobIntent() {
        return jobIntent;
    }

    public CodeNameFlagBean getSelectedTab() {
        return selectedTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's dispatcher is registered in registerReceivers, so it must be created
        // before that call.
        commendPresenter = new CommendPresenter(this.activity);
        // filterState is created here, before onCreateView, because initViews reaches
        // refreshAreaTab, which reads it.
        filterState = new RecommendFilterParams();

        registerReceivers();
        firstResume = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_geek_student_find, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        mainToolBar = (MainToolBar) rootView.findViewById(R.id.main_toolbar);
        fakeToolBar = (MainToolBar) rootView.findViewById(R.id.toolbar_fake);
        fakeToolBar.setFloatStyle(true);
        mainToolBar.setDivider(true);
        fakeToolBar.setDivider(true);
        // 放大字号
        mainToolBar.setTitleTextSize(22f);
        tipBar = (TipBar) rootView.findViewById(R.id.tip_bar);
        filterBar = (FilterBarView) rootView.findViewById(R.id.filter_bar);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_fragment_tabs);

        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        // Fades the floating toolbar in as the app bar collapses; see onAppBarOffsetChanged.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        initToolbar();

        // Created before initFilterBar because initFilterBar ends in refreshAreaTab, which calls
        // filterManager.isNearbyChecked.
        filterManager = new StudentLocationFilter(this, filterBar);

        initFilterBar();

        AppState.init();
    }

    /**
     * Alpha is the scrolled distance over the height gap between the two toolbars. Example: main
     * 200 px, fake 100 px gives a gap of 100; offset -50 gives alpha 0.5, offset -150 is past the
     * gap and gives 1.0. At offset 0 the alpha is 0 and the plain toolbar is hidden.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int toolbarHeight = fakeToolBar.getHeight();
        int maxScrollHeight = Math.abs(mainToolBar.getHeight() - toolbarHeight);
        float changeAlpha = Math.abs(verticalOffset) * 1.0f / maxScrollHeight;
        if (Math.abs(verticalOffset) > maxScrollHeight) {
            fakeToolBar.setAlpha(1.0f);
        } else {
            fakeToolBar.setAlpha(changeAlpha);
        }
        if (changeAlpha == 0.f) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the action list once and gives the same items to both toolbars, so the floating copy
     * offers the same actions. It runs again when the job list changes, which may add or drop the
     * student role switcher.
     */
    private void initToolbar() {
        List<MainToolBar.ToolBarItem> items = new ArrayList<>(2);

        MainToolBar.ToolBarItem roleAction = createRoleAction();
        if (roleAction != null) items.add(roleAction);

        // The search action opens search with the current job intent, which may still be null
        // before the first load finishes.
        items.add(new MainToolBar.ToolBarItem(R.mipmap.ic_action_search_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("super-search").send();
                GeekSearchActivity.start(activity, jobIntent, "value_from_f1", null);
            }
        }));

        mainToolBar.setItems(items);
        fakeToolBar.setItems(items);
    }

    private MainToolBar.ToolBarItem createRoleAction() {
        // Only students get the role switcher; for anyone else no item is added and the list holds
        // just the search action.
        if (!UserManager.isStudent()) return null;
        return new MainToolBar.ToolBarItem(R.mipmap.ic_geek_student_role_switcher, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentRecordSwitchManageActivity.launch(activity);
                EventTracker.obtain().action("student-list-manage").send();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            // The load runs off the main thread; loadDataRunnable posts its results back through
            // handler.
            HandlerFactory.newThread(loadDataRunnable, "GStudentFindFragment-onResume-" + HandlerFactory.nextThreadIndex()).start();
        }
        // Scrolls the current page to the top when the main screen asks for it; does nothing when
        // no page exists yet.
        if (MainStateHelper.needScrollToTop()) {
            GListStudentFragment fragment = LList.getElement(tabFragments, currentTabIndex);
            if (fragment != null) fragment.scrollToPosition(0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers the case where the fragment first becomes visible by being shown rather than
        // resumed; firstResume stops a second load.
        if (!hidden && firstResume) {
            firstResume = false;
            HandlerFactory.newThread(loadDataRunnable, "GStudentFindFragment-onResume-" + HandlerFactory.nextThreadIndex()).start();
        }
    }

    /**
     * Opens the business-area picker (with the distance tab for job seekers who are not students)
     * only when the current page's city has sub levels. Otherwise it shows a toast and opens the
     * city picker.
     */
    public void showAreaFilter() {
        // With no page at the current index (for example before tabs are built) nothing opens.
        GListStudentFragment fragment = LList.getElement(tabFragments, currentTabIndex);
        if (fragment == null) {
            return;
        }
        boolean hasSub = false;
        if (fragment != null && fragment.jobLevel != null) {
            // The city of the current page decides the branch: the business-area picker needs sub
            // levels to choose from.
            hasSub = !LList.isEmpty(fragment.jobLevel.subLevelModeList);
        }
        if (hasSub) {
            FilterAreaSelectActivity.start(activity, jobIntent,
                    filterState.getFirstLevel(), filterState.getSecondLevel(), filterState.getDistanceLocation(), 0, 0L, null, !UserManager.isStudent());
        } else {
            T.ss("当前城市不支持商圈筛选");
            if (jobIntent != null) {
                // Reports the job intent's city and position class when falling back to the city
                // picker.
                EventTracker.obtain().action("change-city")
                        .param("p", String.valueOf(jobIntent.locationIndex))
                        .param("p2", String.valueOf(jobIntent.positionClassIndex))
                        .send();
            }
            CitySelectActivity.start(activity, false, true);
        }
    }

    //一开始给tab创建filter框的
    private void initFilterBar() {
        //切换tab要清除一次数据
        if (filterState != null) {
            // Clearing filterState here drops type, area, distance and filters, so every page
            // switch starts from an unfiltered list.
            filterState.reset();
        }

        if (filterBar != null) {
            filterBar.clearLeftTabs();
            filterBar.clearRightTabs();

            //初始化左边section
            FilterBarView.FilterItem suggestion = new FilterBarView.FilterItem("推荐", "suggestion");
            // Only "suggestion" is added on the left here; refreshList adds "latest" later through
            // updateLatestTab when the tab is not the primary one.
            filterBar.addLeftTab(suggestion);

            //初始化右边section
            FilterBarView.FilterTab areaTab = new FilterBarView.FilterTab("默认", "area");
            FilterBarView.FilterTab filterTab = new FilterBarView.FilterTab("筛选", "condition");
            filterBar.addRightTab(areaTab);
            filterBar.addRightTab(filterTab);


            filterBar.setOnLeftTabSelectListener(leftTabListener);
            filterBar.setOnRightTabSelectListener(rightTabListener);

            // Marks "suggestion" as the selected left tab, which matches the type reset done
            // above.
            filterBar.setLeftSelectItemByTag("suggestion");

            // Fills the area tab label from the now empty filterState, falling back to the current
            // page's city or "默认".
            refreshTabs();
        }
    }

    //选中左边tab
    void selectLeftTab(int code) {
        // Codes at or below zero are ignored. Code 1 is always accepted; code 2 only on a
        // non-primary tab, where the "latest" tab exists; any other code is ignored.
        if (code <= 0) return;
        if (code == 1) {
            filterBar.setLeftSelectItemByTag("suggestion");
            selectFilterType(code);
        } else if (!isPrimaryTab()) {
            if (code == 2) {
                filterBar.setLeftSelectItemByTag("latest");
                selectFilterType(code);
            }
        }
    }

    //更新tab的筛选框的
    public void updateFilterTab(String code, String content, int count, boolean active) {
        // Does nothing when no right tab has this code.
        FilterBarView.FilterTab filterTab = filterBar.findRightTab(code);
        if (filterTab != null) {
            filterTab.count = count;
            filterTab.text = content;
            filterTab.active = active;
            filterBar.refreshTabs();
        }
    }

    private void rebuildTabs() {//生成tab对应的fragment
        // One page is built for each non-null tab, each carrying its tab bean and the current job
        // intent.
        tabFragments.clear();
        for (CodeNameFlagBean bean : tabs) {
            if (null != bean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(GListStudentFragment.KEY_EXPECT_JOB_TYPE, bean);
                bundle.putSerializable(GListStudentFragment.KEY_EXPECT_JOB, jobIntent);
                GListStudentFragment fragment = GListStudentFragment.newInstance(bundle);
                fragment.setListener(this);
                fragment.setExpectJobName(bean.name);
                tabFragments.add(fragment);

            }
        }
        // Counts null entries too, so the offscreen limit below can exceed the number of pages.
        int pageCount = tabs.size();

        if (pagerAdapter == null) {//初始化viewPager adapter
            // When the fragment is not attached, the method returns before building the adapter;
            // pagerAdapter stays null, so the next call tries again.
            if (!isAdded()) return;
            pagerAdapter = new GeekStudentExpectsViewPagerAdapter(getChildFragmentManager(), tabFragments);
            if (viewPager != null) {
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentTabIndex = position;
                        initFilterBar();
                        refreshList(false);//刷新list
                        updateTipBar();//刷新tipBar

                        // The toast shows the job intent's position class name, only while the
                        // fragment is on screen.
                        if (isAdded() && isVisible() && jobIntent != null) {// 显示toast
                            T.ss(jobIntent.positionClassName);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        } else {
            // Later rebuilds swap in the new page list on the existing adapter instead of making a
            // new one.
            pagerAdapter.setFragments(tabFragments);//更新tab对应的fragment
            try {
                pagerAdapter.notifyDataSetChanged();
            } catch (Throwable e) {
                // A failed adapter update is logged and the method goes on, so the view pager and
                // toolbars still get set up.
                L.e("GStudentFindFragment", "更新异常", e);
            }
        }

        // Keeping every page alive stops the ViewPager from destroying page fragments when they
        // scroll off screen.
        viewPager.setOffscreenPageLimit(pageCount);
        // Always returns to the first page, matching currentTabIndex, which loadDataRunnable sets
        // to 0.
        viewPager.setCurrentItem(0);

        // Both toolbars are bound to the same pager so their tab indicators stay in step.
        mainToolBar.setupViewPager(viewPager);
        fakeToolBar.setupViewPager(viewPager);

        refreshTabs();
    }

    //刷新tab的
    @Override
    public void refreshTabs() {
        refreshAreaTab();
    }

    private void refreshAreaTab() {
        // While the nearby filter is checked, the area tab is left as it is.
        if (filterManager.isNearbyChecked()) return;
        // buildSummary returns the tab text at index 0 and the selection count at index 1.
        Object[] pair = filterState.buildSummary();
        String label = (String) pair[0];
        int count = (Integer) filterState.buildSummary()[1];
        boolean active = false;
        LevelBean firstLevel = filterState.getFirstLevel();
        if (firstLevel != null) {
            // The area tab is active when the chosen level differs from the job intent's city or
            // holds sub-selections. Without a job intent any chosen level counts as active.
            active = jobIntent == null || jobIntent.locationIndex != firstLevel.code || !LList.isEmpty(firstLevel.subLevelModeList);
        }
        LevelBean secondLevel = filterState.getSecondLevel();
        if (secondLevel != null) {
            // The second level uses the same rule as the first, and either one makes the tab
            // active.
            active |= jobIntent == null || jobIntent.locationIndex != secondLevel.code || !LList.isEmpty(secondLevel.subLevelModeList);
        }
        DistanceLocationBean distanceLocation = filterState.getDistanceLocation();
        if (distanceLocation != null && distanceLocation.distance != null) {
            // A chosen distance makes the tab active only when it holds at least one sub level.
            active |= !LList.isEmpty(distanceLocation.distance.subLevelModeList);
        }
        //UI需要，不能为空
        if (TextUtils.isEmpty(label)) {
            GListStudentFragment fragment = LList.getElement(tabFragments, currentTabIndex);//当前的list fragment
            LevelBean curCity = null;
            if (null != fragment) {
                curCity = fragment.jobLevel;//现在城市
            }
            if (null != curCity && !TextUtils.isEmpty(curCity.name)) {
                label = curCity.name;
            } else {
                label = "默认";
            }
        }
        FilterBarView.FilterTab areaTab = filterBar.findRightTab("area");
        // The area tab is disabled each time its text is refreshed.
        areaTab.enabled = false;
        // A count of 1 is shown as 0, so a single choice shows no number: count 3 stays 3, count 1
        // becomes 0.
        updateFilterTab("area", label, count == 1 ? 0 : count, active);
    }

    @Override
    public void selectTab(int code) {
        // Looks up the distance option whose code matches among the current page's distance
        // choices; with no page or no choices nothing matches.
        GListStudentFragment fragment = LList.getElement(tabFragments, currentTabIndex);
        LevelBean anchorLevel = null;
        if (fragment != null && fragment.distanceLocation != null && fragment.distanceLocation.distance != null && !LList.isEmpty(fragment.distanceLocation.distance.subLevelModeList)) {
            for (LevelBean level : fragment.distanceLocation.distance.subLevelModeList) {
                if (level != null && level.code == code) {
                    anchorLevel = level;
                    break;
                }
            }
        }
        DistanceLocationBean distanceLocation = filterState.getDistanceLocation();
        if (distanceLocation == null) {
            distanceLocation = new DistanceLocationBean();
        }
        if (distanceLocation.distance == null) {
            distanceLocation.distance = new LevelBean();
        }
        // The distance choice is replaced, not added to: it ends up holding only the matched
        // level, or nothing when the code matched none.
        distanceLocation.distance.subLevelModeList.clear();
        if (anchorLevel != null) {
            distanceLocation.distance.subLevelModeList.add(anchorLevel);
        }
        // Stores the object back, since a new DistanceLocationBean may have been created above.
        filterState.setDistanceLocation(distanceLocation);

        refreshTabs();
        refreshList(false);
    }

    /**
     * Runs on a worker thread from HandlerFactory. It reads the tab config and job intents, then
     * hands the state update and view work to the handler. The handler runs on the looper of the
     * thread that built the fragment.
     */
    private Runnable loadDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Only tab configs with flag 1 are kept; with no user, no geek info or no config the
            // tab list stays empty.
            List<CodeNameFlagBean> loadedTabs = new ArrayList<>();
            UserBean userBean = UserManager.getLoginUser();
            if (userBean != null && userBean.geekInfo != null && !LList.isEmpty(userBean.geekInfo.f1TabsConfig)) {
                for (CodeNameFlagBean codeNameFlagBean : userBean.geekInfo.f1TabsConfig) {
                    if (codeNameFlagBean != null && codeNameFlagBean.flag == 1) loadedTabs.add(codeNameFlagBean);
                }
            }

            java.util.List<JobIntentBean> exceptJobs = JobIntentCache.getJobIntents();

            // The first cached job intent becomes the current one; it is null when the cache has
            // none.
            JobIntentBean loadedJobIntent = LList.getElement(exceptJobs, 0);

            // Shared fields are changed only inside this posted block, so they change on the
            // handler's thread and not on this worker thread.
            handler.post(() -> {
                currentTabIndex = 0;
                tabs.clear();
                tabs.addAll(loadedTabs);
                selectedTab = LList.getElement(tabs, 0);
                jobIntent = loadedJobIntent;
            });

            // 初始化 Filter Bar
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
        }
    };

    /**
     * Message 0 rebuilds and reloads without scrolling, 1 only resets the filter bar, 2 rebuilds
     * and reloads scrolled to the first item. Every message counts as handled.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                rebuildTabs();
                refreshList(false);
                break;
            case 1:
                initFilterBar();
                break;
            case 2:// Refresh Tabs
                rebuildTabs();
                refreshList(true);
                break;
        }
        return true;
    }

    @Override
    public void hideTabs() {
        // The tip bar is hidden first; updateTipBar at the end decides what is shown.
        tipBar.setVisibility(View.GONE);
        GListStudentFragment fragment = LList.getElement(tabFragments, currentTabIndex);
        if (fragment == null) {
            return;
        }
        //显示切换兼职地址的Tip
        if (fragment.selectedFlag && filterManager.isNearbyEnabled()) {
            TipManager.Tip tip = new TipManager.Tip();
            tip.content = "请设置家庭住址，我们将显示职位距离";
            tip.actionText = "立即设置";
            tip.closeOnLeft = true;
            tip.actionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHomeAddressSetting();
                }
            };
            tip.closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isVisible()) {
                        // The closed flag is keyed by user id and written only the first time,
                        // after which the tip is removed and the bar rebuilt. A default home
                        // address is saved on every close.
                        if (SP.get().getBoolean(ConfigKeys.packageName + "_SHOW_STUDENT_ON_CLOSE" + UserManager.getUid(), true)) {
                            SP.get().putBoolean(ConfigKeys.packageName + "_SHOW_STUDENT_ON_CLOSE" + UserManager.getUid(), false);
                            tipBar.removeTip("TIP_SHOW_PART_TIME_LOCATION_SETUP");
                            updateTipBar();
                        }
                    }
                    saveDefaultHomeAddress();
                }
            };
            tipBar.addTip("TIP_SHOW_PART_TIME_LOCATION_SETUP", tip);
        }

        // selectedIndex picks the resume state: 2 shows the resume header on the page, -1 adds the
        // resume quality tip, any other value shows neither.
        int bestResumeStatus = fragment.selectedIndex;
        // The header and the quality tip are cleared before the check, so an old state does not
        // remain.
        fragment.toggleResumeHeader(false);
        tipBar.removeTip("TIP_RESUME_QUALITY");
        if (bestResumeStatus == -1 || bestResumeStatus == 2) {
            if (bestResumeStatus == 2) {
                fragment.toggleResumeHeader(true);
            } else {
                TipManager.Tip tip = new TipManager.Tip();
                tip.content = activity.getString(R.string.string_resume_quality_text);
                tip.actionText = activity.getString(R.string.string_resume_quality_action);
                tip.actionListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("trash-tips-comp").param("p", "2").send();
                        MyResumeEditActivity.start(activity);
                    }
                };
                tipBar.addTip("TIP_RESUME_QUALITY", tip);
            }
        }

        updateResumeTip();

        updateTipBar();
    }

    @Deprecated
    public void saveDefaultHomeAddress() {

        // Only a failure gives feedback, a toast with the error reason; success and completion do
        // nothing.
        HomeAddressSaveRequest request = new HomeAddressSaveRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessBooleanResponse> responseData) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Sends the job intent's city code, or "0" with no job intent, with empty address fields,
        // zero coordinates and type "0".
        request.cityCode = String.valueOf(jobIntent != null ? jobIntent.locationIndex : 0);
        request.provinceName = "";
        request.cityName = "";
        request.areaName = "";
        request.poiTitle = "";
        request.address = "";
        request.latitude = 0.0;
        request.longitude = 0.0;
        request.type = "0";
        HttpExecutor.execute(request);

    }

    private boolean hasAreaFilter() {
        // True only when filterManager exists and reports a non-empty expected address title.
        return filterManager != null && !TextUtils.isEmpty(filterManager.getExpectAddressTitle());
    }

    private boolean isPrimaryTab() {
        // The primary tab is the one with code 1; with no selected tab it returns false.
        return selectedTab != null && selectedTab.code == 1;
    }

    private void updateTipBar() {
        // An empty bar is hidden and nothing more is done.
        if (tipBar.isEmpty()) {
            tipBar.setVisibility(View.GONE);
            return;
        }
        tipBar.setVisibility(View.GONE);
        // The resume quality tip wins over the hidden resume tip; at most one of the two is shown.
        if (tipBar.hasTip("TIP_RESUME_QUALITY")) {
            tipBar.showTip("TIP_RESUME_QUALITY");
        } else if (tipBar.hasTip("TIP_HIDE_RESUME")) {
            tipBar.showTip("TIP_HIDE_RESUME");
        }
        // Location tips apply only on the primary tab with the nearby filter enabled.
        if (isPrimaryTab() && filterManager.isNearbyEnabled()) {
            // 6: 附近
            if (filterState.getType() == 6) {
                // In nearby mode an existing change-location tip is updated to show the job
                // intent's place title with a change action, then shown again.
                if (hasAreaFilter() && tipBar.hasTip("TIP_SHOW_PART_TIME_LOCATION_CHANGE")) {
                    TipManager.Tip tip = tipBar.getTip("TIP_SHOW_PART_TIME_LOCATION_CHANGE");
                    tip.content = jobIntent.poiTitle;
                    tip.contentLeftIcon = R.mipmap.ic_area_location_orange;
                    tip.actionText = "更改";
                    tip.actionListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openHomeAddressSetting();
                        }
                    };
                    tipBar.addTip("TIP_SHOW_PART_TIME_LOCATION_CHANGE", tip);
                    tipBar.showTip("TIP_SHOW_PART_TIME_LOCATION_CHANGE");
                }
            } else {
                // In other modes the setup tip is shown only while no expected address is set.
                if (!hasAreaFilter()) {
                    if (tipBar.hasTip("TIP_SHOW_PART_TIME_LOCATION_SETUP")) {
                        tipBar.showTip("TIP_SHOW_PART_TIME_LOCATION_SETUP");
                    }
                }
            }
        }
    }

    private void updateResumeTip() {
        UserBean userBean = UserManager.getLoginUser();
        boolean tipClosed = SP.get().getBoolean(ConfigKeys.packageName + ".RESUME_HIDE_SHOW_" + UserManager.getUid());
        // The hidden resume tip is added only for resumeStatus 1 when the user has not closed it;
        // otherwise any old copy is removed.
        if (userBean != null && userBean.geekInfo != null && userBean.geekInfo.resumeStatus == 1
                && !tipClosed) {
            TipManager.Tip tip = new TipManager.Tip();
            tip.content = "您已隐藏简历，boss无法查看";
            tip.actionText = "取消隐藏";
            tip.actionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示隐私设置页面
                    ActivityNavigator.startActivity(activity, new Intent(activity, PrivacySettingsActivity.class));
                }
            };
            tip.closeOnLeft = true;
            tip.closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭功能相当于忽略了
                    SP.get().putBoolean(ConfigKeys.packageName + ".RESUME_HIDE_SHOW_" + UserManager.getUid(), true);
                    tipBar.removeTip("TIP_HIDE_RESUME");
                    updateTipBar();
                }
            };
            tipBar.addTip("TIP_HIDE_RESUME", tip);
        } else {
            tipBar.removeTip("TIP_HIDE_RESUME");
        }
    }

    private void openHomeAddressSetting() {
        // The home address screen gets the current job intent and the value 3.
        Intent intent = SettingHomeAddressActivity.createIntent(activity, jobIntent, 3);
        ActivityNavigator.startActivity(activity, intent);
    }

    private void refreshList(boolean needScrollToFirst) {
        // With no page at the current index nothing happens, and selectedTab is not updated
        // either.
        GListStudentFragment fragment = LList.getElement(tabFragments, currentTabIndex);
        if (fragment == null) {
            return;
        }
        // selectedTab is synced before updateLatestTab, because that method reads it through
        // isPrimaryTab.
        selectedTab = LList.getElement(tabs, currentTabIndex);
        // Publishes the current job intent to the shared cache before the page reloads.
        JobIntentCache.setCurrentJobIntent(jobIntent);

        updateLatestTab();
        refreshFilterPanel();

        // The page is reloaded with the whole of filterState, so every filter kept so far applies
        // together.
        fragment.reloadWithParams(needScrollToFirst, filterState.getType(), filterState.getFirstLevel(),
                filterState.getSecondLevel(), filterState.getDistanceLocation(), filterState.getFilters(), filterState.getKeywords());
    }

    private void refreshFilterPanel() {
        filterManager.refresh();
    }

    private void updateLatestTab() {
        // Removing and then adding again leaves exactly one "latest" tab, at the end, on
        // non-primary tabs; the primary tab has none.
        FilterBarView.FilterItem item = filterBar.findLeftTab("latest");
        final boolean isPrimaryTab = isPrimaryTab();
        if (!isPrimaryTab) {
            if (item != null) {
                filterBar.removeLeftTab("latest");
            }
            FilterBarView.FilterItem latestItem = new FilterBarView.FilterItem("最新", "latest");
            filterBar.addLeftTab(latestItem);
        } else {
            if (item != null) {
                filterBar.removeLeftTab("latest");
            }
        }
    }

    public void scrollToTop() {
        GListStudentFragment fragment = LList.getElement(tabFragments, currentTabIndex);
        if (fragment != null) {
            fragment.scrollToPosition(0);
        }
    }

    private void selectFilterType(int position) {
        // Changing the list type never scrolls to the first item.
        switchTab(position, false);
    }

    public void switchTab(int position, boolean needRefresh) {
        if (filterState != null) {
            // The type is stored before the reload so the page is loaded with it; refreshList is
            // still called when filterState is null.
            filterState.setType(position);
        }
        refreshList(needRefresh);
    }

    private void registerReceivers() {
        // Called from onCreate; releaseResources releases the presenter and unregisters the
        // receiver.
        commendPresenter.getDispatcher().register(this);
        ReceiverUtils.registerLocalReceiver(activity, actionReceiver, RECEIVER_ACTIONS);
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When the job list changes, data reloads only once AppState is ready, but the toolbar
            // is always rebuilt.
            if (TextUtils.equals(action, ConfigKeys.receiverJobListChangedAction)) {//获取最新的期望工作
                if (AppState.isReady()) {
                    HandlerFactory.newThread(loadDataRunnable, "GStudentFindFragment-onResume-" + HandlerFactory.nextThreadIndex()).start();
                }
                initToolbar();
            } else if (TextUtils.equals(action, ConfigKeys.receiverGeekResumeHideAction)) {//更改了简历隐藏状态
                updateResumeTip();
                updateTipBar();
            } else if (TextUtils.equals(action, ConfigKeys.receiverGeekChangeJobIntent)) {//期望职位可能有改变，刷新顶部tab
                // A change of job intent always reloads tabs and the job intent.
                HandlerFactory.newThread(loadDataRunnable, "GStudentFindFragment-onResume-" + HandlerFactory.nextThreadIndex()).start();
            } else if (TextUtils.equals(action, ConfigKeys.receiverGeekChangeBlueCollarPoiLocation)) {//修改了蓝领兼职定位
                // With nearby disabled, the cached job intent is refreshed only when the
                // broadcast's id matches the current one; a missing extra reads as 0.
                if (!filterManager.isNearbyEnabled()) {
                    if (jobIntent != null && intent.getLongExtra(ConfigKeys.dataJobExpectId, 0L) == jobIntent.jobIntentId) {
                        List<JobIntentBean> exceptJobs = JobIntentCache.getJobIntents();
                        jobIntent = LList.getElement(exceptJobs, 0);
                        JobIntentCache.setCurrentJobIntent(jobIntent);
                    }
                    return;
                }
                // 更新职位、期望更新
                List<JobIntentBean> exceptJobs = JobIntentCache.getJobIntents();
                // With nearby enabled, the first cached intent replaces the current one before the
                // id is compared.
                jobIntent = LList.getElement(exceptJobs, 0);
                if (jobIntent != null && intent.getLongExtra(ConfigKeys.dataJobExpectId, 0L) == jobIntent.jobIntentId) {
                    if (isPrimaryTab()) {
                        // On the primary tab a matching location change switches to the nearby
                        // list (type 6), scrolled to the first item, and selects the "nearby" tab.
                        switchTab(6, true);
                        filterBar.setLeftSelectItemByTag("nearby");
                        if (isVisible() && SP.get().getBoolean(ConfigKeys.packageName + "_SHOW_STUDENT_" + UserManager.getUid(), true)) {
                            SP.get().putBoolean(ConfigKeys.packageName + "_SHOW_STUDENT_" + UserManager.getUid(), false);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onJobIntentChanged(int changeType, String bossId) {
        // Only change type 1 with a non-empty id and a loaded tab list marks a page.
        boolean needRefresh = changeType == 1;
        if (!needRefresh) return;
        if (TextUtils.isEmpty(bossId)) return;
        if (LList.isEmpty(tabs)) return;

        // The id is matched against tab codes; with no match the first page is used. Example: tab
        // codes [1, 3] and id "3" give position 1.
        final long code = LText.getLong(bossId);
        int position = 0;
        final int size = tabs.size();
        for (int i = 0; i < size; i++) {
            CodeNameFlagBean bean = tabs.get(i);
            if (bean != null && bean.code == code) {
                position = i;
                break;
            }
        }

        GListStudentFragment fragment = LList.getElement(tabFragments, position);
        if (fragment == null) {
            return;
        }
        // The page is only marked; it is not reloaded here.
        fragment.markNeedRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // Result of the picker opened by the "condition" tab with request code 1000.
                case 1000://筛选
                    FilterFiltrateSelectActivity.Entity entity = (FilterFiltrateSelectActivity.Entity) data.getSerializableExtra("intent_condition_list");
                    if (entity != null) {
                        filterState.setFilters(entity.selectedFilterBean);
                        refreshList(false);
                        updateFilterTab("condition", "筛选", entity.selectedCount, entity.selectedCount > 0);
                    }
                    break;
                // Result of the area picker: district, distance and subway level replace the area
                // state, and the list reloads from the top.
                case 2://地点切換
                    LevelBean districtData = (LevelBean) data.getSerializableExtra("intent_district_data");
                    DistanceLocationBean distanceLocationBean = (DistanceLocationBean) data.getSerializableExtra("intent_distance_data");
                    LevelBean subwayData = (LevelBean) data.getSerializableExtra("intent_subway_data");
                    filterState.setFirstLevel(districtData);
                    filterState.setSecondLevel(subwayData);
                    filterState.setDistanceLocation(distanceLocationBean);
                    refreshTabs();
                    refreshList(true);
                    break;
                case 10001: {
                    LevelBean levelBean = (LevelBean) data.getSerializableExtra(ConfigKeys.dataEntity);
                    // A missing level returns at once, which also skips the forwarding to
                    // filterManager below.
                    if (levelBean == null) return;
                    // Only the code and name are kept, so any sub levels of the chosen city are
                    // dropped.
                    LevelBean firstLevel = new LevelBean(levelBean.code, levelBean.name);
                    filterState.setFirstLevel(firstLevel);

                    refreshTabs();
                    refreshList(true);//刷新城市
                    break;
                }
            }
        }

        // Every result is forwarded, whatever the request or result code, so filterManager can
        // handle its own request codes.
        if (filterManager != null) {
            filterManager.onActivityResult(requestCode, resultCode, data, null, getJobIntent(), 0);
        }
    }

    @Override
    public void releaseResources() {
        // Undoes registerReceivers and drops the pager listeners and page fragments.
        if (commendPresenter != null) {
            commendPresenter.release();
        }
        ReceiverUtils.unregisterLocalReceivers(activity, new BroadcastReceiver[]{actionReceiver});
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
        }
        if (tabFragments != null) {
            tabFragments.clear();
        }
    }
}
