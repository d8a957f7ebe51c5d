/*
 * Fragment that shows a pull-to-refresh list whose rows, banner header, tip header and footers all
 * come from a GeekListPresenter built in onCreate from the fragment arguments. The list view
 * drives the presenter: a pull calls refresh and auto-loading calls loadMore. The presenter
 * answers through the BaseView and ListLoadListener methods (showList, updateBanner, updateFooter,
 * onRefreshComplete, showRefreshTip), which rebuild the adapter, headers and footers. Filter
 * changes that arrive before the view exists are held in pendingRefresh and replayed in
 * onViewCreated. A ripple tip view slides in and out with a two-step animation, and banner
 * auto-scrolling follows the fragment's resume, pause and hidden state.
 */
package com.mitera.bradelia.module.main.fragment.boss.tab;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.JobPublishManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.ExposureTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.module.commend.JobCommendHelper;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedResultActivity;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.MainPageView;
import com.mitera.bradelia.module.main.common.JobSatisfactionFeedback;
import com.mitera.bradelia.module.main.activity.JobSatisfactionActivity;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.activity.NewGeekActivity;
import com.mitera.bradelia.module.main.adapter.GeekListAdapter;
import com.mitera.bradelia.module.main.callback.ActionCallback;
import com.mitera.bradelia.module.main.callback.AdvancedSearchGuideListener;
import com.mitera.bradelia.module.main.presenter.GeekListPresenter;
import com.mitera.bradelia.module.main.presenter.ListLoadListener;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.LoadingHelper;
import com.mitera.bradelia.views.F1RefreshRippleAnimationView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleClickListener;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossF1GetNewGeekCardResponse;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerJobSatisfactionBean;

/**
 * The fragment registers itself as the item-click, button-click, banner-click, pull-refresh,
 * auto-loading and adapter action listener, so all of these events arrive on this one object and
 * are forwarded to the presenter.
 */
public class BListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BaseView,
        GeekListAdapter.OnAdvancedSearchGuideClickListener, ActionCallback, ListLoadListener, CycleClickListener,
        SwipeRefreshListView.OnAutoLoadingListener, SwipeRefreshListView.OnPullRefreshListener {
    /**
     * Stays null until initViews runs, and onFilterApplied relies on that null to tell whether the
     * view has been created yet.
     */
    private SwipeRefreshListView listView;
    private F1RefreshRippleAnimationView rippleAnimationView;
    /**
     * These hold the currently attached header and footer views so that updateBanner and
     * updateFooter can remove them before adding new ones; after updateFooter at most one of
     * footerView and eliteFooterView is attached.
     */
    private View footerView, eliteHeaderView, eliteFooterView;
    private CycleViewPager bannerPager;
    private GeekListAdapter adapter;
    /**
     * Set by onSceneTimeLoaded and only read back through getStartTime and getEndTime.
     */
    private long startTime, endTime;
    private String keyword;
    private int tabPosition;

    /**
     * Set by requestRefresh and read in onSecurityResult, which clears it only after a successful
     * start; on either failure path it stays true, so the next security result is handled again.
     */
    private boolean needsRecommendReload;
    /**
     * These public fields are filled by onFilterConditionChanged, and currentPage is set back to 0
     * by onPageReset.
     */
    public LevelBean experienceLevel, salaryLevel;
    public DistanceLocationBean distanceLocation;
    public int currentPage;
    public boolean sortByDistance;
    public boolean isFilterActive;

    private GeekListPresenter presenter;

    /**
     * Makes the first onFilterApplied call after the view exists refresh the list even when
     * nothing forced it; it is cleared after that refresh.
     */
    private boolean initialLoad = true;
    /**
     * Set when onFilterApplied arrives before the list view exists; onViewCreated checks it after
     * initViews and starts the refresh then.
     */
    private boolean pendingRefresh = false;

    private MainPageView callback;

    /**
     * Message 0 jumps the list to its first row and starts an auto-refresh, and only when the list
     * and its inner view exist; any other message is consumed and ignored because true is
     * returned. scrollToTopDelayed posts message 0.
     */
    private Handler scrollToTopHandler = HandlerFactory.create(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (listView != null && listView.getRefreshableView() != null) {
                    listView.getRefreshableView().setSelection(0);
                    listView.autoRefresh();
                }
            }

            return true;
        }
    });


    /**
     * onCreate reads the job from ConfigKeys.dataEntity and the tab position from
     * ConfigKeys.dataInt in this bundle.
     */
    public static BListFragment newInstance(Bundle bundle) {
        BListFragment fragment = new BListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(MainPageView callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JobBean initJob = null;
        // With no arguments the presenter receives a null job and tabPosition stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            initJob = (JobBean) bundle.getSerializable(ConfigKeys.dataEntity);
            tabPosition = bundle.getInt(ConfigKeys.dataInt);
        }
        // The presenter must exist before onViewCreated, because initViews calls
        // createEliteHeader, which asks the presenter for its header text.
        presenter = new GeekListPresenter(activity, initJob, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_boss_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Passing null here builds the adapter and attaches it before any data has loaded, so
        // later showList calls take the branch that only swaps items.
        showList((List<Object>) null);
        if (pendingRefresh) {
            listView.autoRefresh();
        }
        // Exposure tracking is registered only when the presenter has a positive job id; if
        // registration throws, the stack trace is printed and the view setup continues.
        if (presenter.getJobId() > 0) {
            Map<String, String> map = new ArrayMap<>(1);
            map.put("jobId", String.valueOf(presenter.getJobId()));
            try {
                ExposureTracker.getInstance().register(listView.getRefreshableView(), map);
            } catch (ListAnalyticsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the banner pager first and the tip header second, so the banner sits above the tip
     * header; updateBanner keeps this order when it rebuilds them.
     */
    private void initViews(View view) {
        listView = (SwipeRefreshListView) view.findViewById(R.id.lv_list);
        listView.setInAdvanceLoading(true);
        listView.setOnPullRefreshListener(this);
        // The pager starts at 0 by 0, which gives it no visible size until updateBanner replaces
        // it with one sized from the banner data.
        bannerPager = createBannerPager(0, 0);
        eliteHeaderView = createEliteHeader();
        listView.getRefreshableView().addHeaderView(bannerPager);
        listView.getRefreshableView().addHeaderView(eliteHeaderView);
        rippleAnimationView = (F1RefreshRippleAnimationView) view.findViewById(R.id.ripple_animation_view);
        rippleAnimationView.setBgColor(ContextCompat.getColor(activity, R.color.app_green));
        rippleAnimationView.setTextColor(ContextCompat.getColor(activity, R.color.app_white));
        rippleAnimationView.setDuration(1000);
        // Scale.dip2px turns 14 dp into pixels for the current screen density before passing it
        // on.
        rippleAnimationView.setTextSize(Scale.dip2px(activity, 14));
    }

    //创建广告栏
    private CycleViewPager createBannerPager(float width, float height) {
        // Width and height are cut down to ints, so a computed height such as 410.4 becomes 410.
        // The fragment is set as the click listener, so banner taps reach onCycleClickListener.
        CycleViewPager pager = new CycleViewPager(activity);
        int w = (int) width;
        int h = (int) height;
        pager.setLayoutParams(new AbsListView.LayoutParams(w, h));
        pager.setIndicatorResources(R.mipmap.ic_dot_focus, R.mipmap.ic_dot_unfocus);
        pager.setAutoJump(true);
        pager.setAutoJumpTime(3000);
        pager.setOnCycleClickListener(this);
        pager.setViewWidth(w);
        pager.setViewHeight(h);
        return pager;
    }

    /**
     * The header view is always returned, but its tip bar is hidden when the presenter's header
     * text is empty; initViews attaches it unconditionally, while updateBanner attaches it only
     * when the text is non-empty.
     */
    private View createEliteHeader() {
        View header = LayoutInflater.from(activity).inflate(R.layout.view_header_elite_geek_text, null);
        TipBar tipBar = header.findViewById(R.id.tip_bar);
        String headerText = presenter.getHeaderText();
        if (TextUtils.isEmpty(headerText)) {
            tipBar.setVisibility(View.GONE);
        } else {
            tipBar.setVisibility(View.VISIBLE);
            TipManager.Tip tip = new TipManager.Tip();
            tip.contentLeftIcon = R.mipmap.ic_elite_geek_header_icon;
            tip.content = headerText;
            tipBar.showTip(tip);
        }
        return header;
    }

    /**
     * The empty-state icon is shown only when listEmpty is true. Whatever the list holds, the
     * action button opens advanced search for the presenter's current job.
     */
    private View createEliteFooter(boolean listEmpty) {
        View footer = LayoutInflater.from(activity).inflate(R.layout.view_footer_elite_geek, null);
        MTextView tv = footer.findViewById(R.id.tv_footer_title);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, listEmpty ? R.mipmap.icon_empty : 0, 0, 0);
        tv.setText(listEmpty ? "暂无精选牛人，去全部人才库看看吧" : "还不够？去全部人才库看看");
        View footerAction = footer.findViewById(R.id.btn_footer_action);
        footerAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchAdvancedActivity2.start(activity, presenter.getJob());
            }
        });
        return footer;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("FragmentVisible", "The fragment " + tabPosition + "" + (getUserVisibleHint() ? "visible." : "hidden."));
    }

    //筛选结果
    public void onFilterApplied(boolean forceRefresh, int wordHasChanged, ArrayList<FilterBean> newSelected, LevelBean keyword, LevelBean secondLevel, DistanceLocationBean location, List<String> filters) {
        if (presenter != null && presenter.updateConditions(wordHasChanged, newSelected, keyword, secondLevel, location, filters)) {
            forceRefresh = true;
        }
        // initialLoad is cleared here because the refresh queued in pendingRefresh will already
        // serve as the first load.
        if (listView == null) {//防止刷新空
            pendingRefresh = true;
            initialLoad = false;
        } else {
            if (forceRefresh || initialLoad) {
                // The list jumps to its first row before the refresh, so the refreshed rows are
                // shown from the top.
                listView.getRefreshableView().setSelection(0);
                listView.autoRefresh();
                initialLoad = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setBannerAutoScroll(true);
    }

    /**
     * Hiding the fragment also resets the ripple tip, so a tip animation does not keep running on
     * a hidden screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setBannerAutoScroll(true);
        } else {
            setBannerAutoScroll(false);
            rippleAnimationView.reset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setBannerAutoScroll(false);
        rippleAnimationView.reset();//重置动画
    }

    /**
     * bannerPager is null when updateBanner found no banners, so this guard keeps start and stop
     * calls from reaching a missing pager.
     */
    private void setBannerAutoScroll(boolean enable) {
        if (bannerPager == null) return;
        if (enable) {
            bannerPager.startAutoJump();
        } else {
            bannerPager.stopAutoJump();
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onRefreshData() {
        presenter.refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_try_advanced_search:
                presenter.openAdvancedSearch();
                break;
            case R.id.btn_try_custom_service:
                presenter.openFilterPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCycleClickListener(Object data, int position) {
        presenter.onBannerClick(data, position);
    }

    /**
     * The item is looked up through the adapter view rather than the adapter, so the header rows
     * are counted when the position is mapped to an item.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = adapterView.getItemAtPosition(position);
        presenter.openResume(item);
    }

    @Override
    public void onRefreshComplete() {
        listView.completeRefresh();
    }

    /**
     * The adapter and all its listeners are built only once, or again when the list view has lost
     * its adapter; later calls just set the card style and items and notify the adapter. hasMore
     * and the card style are read from the presenter at call time.
     */
    @Override
    public void showList(List<Object> items) {
        boolean hasMore = presenter.getHasMore();
        int listMode = presenter.getCardStyle();
        if (adapter == null || listView.getRefreshableView().getAdapter() == null) {
            adapter = new GeekListAdapter(activity, items);
            adapter.setExposureListener(new AdvancedSearchGuideListener() {
                @Override
                public void onGuideExposed() {
                    presenter.requestRecommendKeywords();
                }
            });
            adapter.setOnNewGeekCardClickListener(new GeekListAdapter.OnNewGeekCardClickListener() {
                @Override
                public void onNewGeekCardClick(BossF1GetNewGeekCardResponse response) {
                    // New-geek cards open their screen only when there is a positive job id.
                    if (getJobId() > 0) {
                        NewGeekActivity.start(activity, getJobId());
                    }
                }
            });
            adapter.setListMode(listMode);
            adapter.setActionListener(this);
            adapter.setOnAdvancedSearchGuideClickListener(this);
            adapter.setJobSatisfactionClickListener(new GeekListAdapter.JobSatisfactionClickListener() {
                @Override
                public void onLike(ServerJobSatisfactionBean bean) {
                    JobSatisfactionActivity.startForLike(activity, bean, presenter.getJobId());
                }

                @Override
                public void onDislike(ServerJobSatisfactionBean bean) {
                    JobSatisfactionActivity.startForDislike(activity, bean, presenter.getJobId());
                }

                // resetList runs right after submitFeedback returns, without waiting for its
                // completion callback, so the feedback card is removed from the list straight
                // away.
                @Override
                public void onDetailClick(ServerJobSatisfactionBean bean) {
                    showJobSatisfaction();
                    resetList();
                }
            });
            listView.setAdapter(adapter);
            listView.getRefreshableView().setOnItemClickListener(this);
        } else {
            adapter.setListMode(listMode);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        // Auto-loading stays attached only while the presenter reports more pages, so loadMore is
        // not called once the last page has arrived.
        listView.setOnAutoLoadingListener(hasMore ? BListFragment.this : null);
    }

    /**
     * The scene times are stored for the getters and also forwarded to the page callback when one
     * is set.
     */
    @Override
    public void onSceneTimeLoaded(long startDate, long endDate) {
        startTime = startDate;
        endTime = endDate;
        if (callback != null) {
            callback.showJobScene(startDate, endDate);
        }
    }

    private void showJobSatisfaction() {
        // The completion callback only dismisses the shared loading indicator through
        // LoadingHelper.
        new JobSatisfactionFeedback(this, presenter.getJobId()).submitFeedback(() -> {
            dismissSatisfactionDialog();
        });
    }

    private static void dismissSatisfactionDialog() {
        LoadingHelper.dismiss();
    }

    public void resetList() {
        presenter.removeSatisfactionFeedback();
    }

    /**
     * The wait-open layout has no buttons. The other layout wires both of its buttons to onClick,
     * which sends them to advanced search or the filter page.
     */
    private View createFooterView(boolean listEmpty) {
        View footerView;
        if (presenter.isJobWaitOpen()) {
            footerView = LayoutInflater.from(activity).inflate(R.layout.view_f1_open_job_text_footer, null);
        } else {
            footerView = LayoutInflater.from(activity).inflate(R.layout.view_find_geek_another_try, null);
            MTextView btnFootTv = footerView.findViewById(R.id.tv_tip);//设置文字和图片
            View llSearch = footerView.findViewById(R.id.ll_search);
            llSearch.setVisibility(View.VISIBLE);
            btnFootTv.setText("获取更多牛人资源，试试");
            btnFootTv.setCompoundDrawablesWithIntrinsicBounds(0, listEmpty ? R.mipmap.icon_empty : 0, 0, 0);
            footerView.findViewById(R.id.btn_try_advanced_search).setOnClickListener(this);
            footerView.findViewById(R.id.btn_try_custom_service).setOnClickListener(this);
        }
        return footerView;
    }

    //刷新广告栏
    @Override
    public void updateBanner() {
        if (bannerPager != null) {
            listView.getRefreshableView().removeHeaderView(bannerPager);
            bannerPager = null;
        }
        if (eliteHeaderView != null) {
            listView.getRefreshableView().removeHeaderView(eliteHeaderView);
            eliteHeaderView = null;
        }
        List<ServerBannerBean> bannerBeans = presenter.getBanners();
        if (!LList.isEmpty(bannerBeans)) {
            ServerBannerBean bean = LList.getElement(bannerBeans, 0);
            float ratio = bean != null && bean.ratio > 0 ? (float) bean.ratio : 0.38f;
            float displayWidth = App.get().getDisplayWidth();
            bannerPager = createBannerPager(displayWidth, displayWidth * ratio);
            bannerPager.setParentView(listView);
            listView.getRefreshableView().addHeaderView(bannerPager);
            List<CycleBean> cycleBeans = new ArrayList<>();
            for (ServerBannerBean serverBannerBean : bannerBeans) {
                CycleBean cycleBean = new CycleBean();
                cycleBean.photoUrl = serverBannerBean.img;
                // Each server bean is kept as the cycle item's tag, and the image URL is the only
                // field copied out of it.
                cycleBean.tag = serverBannerBean;
                cycleBeans.add(cycleBean);
            }
            bannerPager.setData(cycleBeans);
            bannerPager.refresh();
        }
        if (!TextUtils.isEmpty(presenter.getHeaderText())) {
            eliteHeaderView = createEliteHeader();
            listView.getRefreshableView().addHeaderView(eliteHeaderView);
        }
    }

    @Override
    public void updateFooter(List<Object> listItems) {
        if (footerView != null) {
            listView.getRefreshableView().removeFooterView(footerView);
            footerView = null;
        }
        if (eliteFooterView != null) {
            listView.getRefreshableView().removeFooterView(eliteFooterView);
            eliteFooterView = null;
        }
        boolean hasMore = presenter.getHasMore();
        boolean listEmpty = LList.isEmpty(listItems);
        if (!hasMore) {
            //精选牛人列表使用专属底部
            if (presenter.getSortType() == 10000) {
                eliteFooterView = createEliteFooter(listEmpty);
                listView.getRefreshableView().addFooterView(eliteFooterView, null, false);
            } else {
                footerView = createFooterView(listEmpty);
                listView.getRefreshableView().addFooterView(footerView, null, false);
            }
        }
    }

    /**
     * Does nothing unless requestRefresh set the flag. A failed result or a missing default both
     * report failure with an empty message.
     */
    @Override
    public void onSecurityResult(boolean success, List<ParamBean> securityList, ParamBean defaultSecurity, boolean onlyF2) {
        if (needsRecommendReload) {
            JobCommendHelper jobCommendHelper = new JobCommendHelper(activity);
            if (!success) {
                jobCommendHelper.onFailed("");
                return;
            }
            if (defaultSecurity == null) {
                jobCommendHelper.onFailed("");
                return;
            }
            jobCommendHelper.start(securityList, defaultSecurity.securityId, defaultSecurity.from, onlyF2);
            needsRecommendReload = false;
        }
    }

    //刷新'更新' 提示
    @Override
    public void showRefreshTip() {
        //如果不是在首頁 不顯示加載前
        if (!(activity instanceof MainActivity)) return;
        // The tip is shown only while the main activity's geek tab is selected and this fragment
        // is the visible page.
        if (!((MainActivity) activity).isGeekTabSelected() || !getUserVisibleHint())
            return;//如果不是在'牛人tab' 不顯示加載
        if (presenter.isJobWaitOpen()) {
            ToastUtils.showText(App.get().getContext(), "每天8:00更新\n打开职位后，实时刷新列表");
        } else {
            String popText = presenter.buildPopText();
            if (!TextUtils.isEmpty(popText)) {
                rippleAnimationView.setShowText(popText);
                rippleAnimationView.clearAnimation();
                // A height of 0 or less means the ripple view has not been laid out, so it is
                // reset instead of animated.
                int headerHeight = rippleAnimationView.getHeight();
                if (headerHeight <= 0) {
                    rippleAnimationView.reset();//重置动画
                } else {
                    // The tip slides down from minus its height to 0 after a 500 ms delay over 100
                    // ms, then slides back after a further 2000 ms. With a height of 120, it moves
                    // from -120 to 0, where the ripple starts, then from 0 back to -120, where it
                    // is reset.
                    ValueAnimator startAnimator = ValueAnimator.ofInt(-headerHeight, 0);
                    startAnimator.setStartDelay(500);
                    startAnimator.setDuration(100);
                    startAnimator.addUpdateListener(BListFragment.this::onHeaderAnimationUpdate);
                    ValueAnimator endAnimator = ValueAnimator.ofInt(0, -headerHeight);
                    endAnimator.setStartDelay(2000);
                    endAnimator.setDuration(100);
                    endAnimator.addUpdateListener(variation-> onTipAnimationUpdate(headerHeight, variation));
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playSequentially(startAnimator, endAnimator);
                    animatorSet.start();
                }
            }
        }
    }

    /**
     * The animated value is applied as a translationY in pixels. The ripple starts on the frame
     * where the value reaches 0, which ValueAnimator's final frame always delivers.
     */
    private void onHeaderAnimationUpdate(ValueAnimator variation) {
        int angle = (int) variation.getAnimatedValue();
        rippleAnimationView.setTranslationY(angle);
        if (angle == 0) {
            rippleAnimationView.startRipple();
        }
    }

    /**
     * The view is reset once the value reaches the fully hidden position of minus the header
     * height, which is the slide-out animator's end value.
     */
    private void onTipAnimationUpdate(int headerHeight, ValueAnimator variation) {
        int angle = (int) variation.getAnimatedValue();
        rippleAnimationView.setTranslationY(angle);
        if (angle == -headerHeight) {
            rippleAnimationView.reset();
        }
    }

    /**
     * The flag has to be set before the refresh so that the security result produced by the
     * refresh goes on to start the recommend helper.
     */
    public void requestRefresh() {
        needsRecommendReload = true;
        onRefreshData();
    }

    public long getJobId() {
        return presenter.getJobId();
    }

    /**
     * Only stores the presenter's current filter state in the public fields and asks the page
     * callback to show loading.
     */
    @Override
    public void onFilterConditionChanged(LevelBean experienceLevel, LevelBean salaryLevel, DistanceLocationBean distanceLocation,
                                         boolean sortByDistance, boolean isFilterActive, int currentPage) {
        this.experienceLevel = experienceLevel;
        this.salaryLevel = salaryLevel;
        this.distanceLocation = distanceLocation;
        this.sortByDistance = sortByDistance;
        this.isFilterActive = isFilterActive;
        this.currentPage = currentPage;
        if (callback != null) callback.showLoading();
    }

    @Override
    public void onPopKeywordSelected(CommonF1RecommendPopKeywordBean data) {
        if (callback != null) callback.showRecommendPop(data);
    }

    /**
     * Returns the page counter to 0 and hides the loading state that onFilterConditionChanged
     * asked the page callback to show.
     */
    @Override
    public void onPageReset() {
        currentPage = 0;
        if (callback != null) callback.hideLoading();
    }

    /**
     * The 200 ms delay goes through scrollToTopHandler, which jumps the list to the top and then
     * refreshes it.
     */
    public void scrollToTopDelayed() {
        scrollToTopHandler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onGuideClick() {
        // The tracking event records the job id and the value 1 to mark a click on the guide card
        // itself, while onGuideLinkClick sends 2.
        SearchAdvancedActivity2.start(activity, presenter.getJob());
        //埋点
        EventTracker.obtain().action("f1-ad-search").param("", String.valueOf(presenter.getJobId()))
                .param("", "1").send();
    }

    @Override
    public void onGuideLinkClick(String keyword) {
        // Builds an advanced search for the tapped keyword: the company list is cleared and gets
        // the keyword only when it is non-empty, and the city comes from the presenter's job when
        // there is one. The tracking call still sends the keyword even when it is empty.
        Intent intent = new Intent(activity, SearchAdvancedResultActivity.class);
        AdvancedSearchBean param = new AdvancedSearchBean();
        param.companyNames.clear();
        if (!TextUtils.isEmpty(keyword)) {
            param.companyNames.add(new AdvancedSearchBean.PQuery("", keyword));
            intent.putExtra(ConfigKeys.dataQuery, keyword);
            intent.putExtra(ConfigKeys.dataPrefix, "");
        }
        JobBean jobBean = presenter.getJob();
        if (jobBean != null) {
            param.cityList.add(new LevelBean(jobBean.locationIndex, jobBean.locationName));
        }
        intent.putExtra(ConfigKeys.dataFrom, 5);
        intent.putExtra(ConfigKeys.dataEntity, param);
        ActivityNavigator.startActivity(activity, intent);
        EventTracker.obtain().action("f1-ad-search").param("", presenter.getJobId()).param("", "2").param("", keyword).send();
    }

    /**
     * Returns false while no presenter exists; otherwise the presenter's display flag decides.
     */
    public boolean isAutoLoadEnabled() {
        return presenter != null && presenter.isDisplayAboard();
    }

    /**
     * Only forwards the type to presenter.removeSceneCard, and does nothing before onCreate has
     * built the presenter.
     */
    public void setFilterType(int type) {
        if (presenter != null) {
            presenter.removeSceneCard(type);
        }
    }

    /**
     * Only forwards the text to presenter.markCardViewed; it does not update the keyword field
     * that getKeyword returns.
     */
    public void setSearchText(String keyword) {
        if (presenter != null) {
            presenter.markCardViewed(keyword);
        }
    }

    @Override
    public void releaseResources() { // 释放资源
        rippleAnimationView.reset();
    }

    /**
     * keyword is only changed through setKeyword; nothing else in this fragment reads or writes
     * it.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void showReport(long jobUid, String jobPositionName) {
        // Hands the job id and position name to a new JobPublishManager, with this fragment passed
        // in as its second argument.
        new JobPublishManager(activity, this).delayRecruit(jobUid, jobPositionName);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
