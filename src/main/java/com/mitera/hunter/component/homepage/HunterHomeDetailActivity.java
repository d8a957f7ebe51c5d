/*
 * Shows a hunter's home page: a collapsing header with a title cover, three pager tabs (positions,
 * service detail, evaluations) and, for non-hunter users, a bottom sheet with a rating card.
 * initialize reads the intent, picks the page type, binds the views and creates the fragments,
 * then starts the view model loads and observes their LiveData. Each observer pushes its data into
 * the fragment at a fixed index (0, 1 or 2) or rebuilds the tab titles with a position count. The
 * app bar offset drives the cover alpha, the toolbar style, the system bar style and which edit
 * menu item shows. The evaluatePending flag links the rating card to tab selection.
 */
package com.mitera.hunter.component.homepage;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.views.HunterTabPageView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.dialog.EvaluateHunterCommon;
import com.mitera.hunter.component.homepage.fragment.HunterGeekEvaluateFragment;
import com.mitera.hunter.component.homepage.fragment.HunterHomePostiionFragment;
import com.mitera.hunter.component.homepage.fragment.HunterHomeServeDetailFragment;
import com.mitera.hunter.component.homepage.view.HunterHomeTitleCoverView;
import com.mitera.hunter.component.homepage.viewmodel.HunterHomePageViewModel;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeProfileBean;
import com.mitera.hunter.component.mine.HMyInfoActivity;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.hunter.HunterHomePositionBean;
import com.mitera.hunter.net.response.HEvaluateHunterInfoResponse;
import com.mitera.hunter.net.response.HunterQueryJobListResponse;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zpui.lib.ui.ratingbar.ZPUIScaleRatingBar;
import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class HunterHomeDetailActivity extends HunterBaseActivity<HunterHomePageViewModel> {

    //猎头ID
    private long hunterId = 0;
    //页面来源
    private int fromPage = 0;
    //选项卡页面
    private List<Fragment> fragments;
    //选项卡标题
    private List<String> tabTitles;
    //用于控制底部评价球
    private LinearLayout bottomSheetLayout;
    /**
     * Controls the sheet holding the rating card. It starts collapsed, resets the card when it
     * collapses, and is collapsed by a tap outside it in dispatchTouchEvent.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Created only when the hunter info response is not yet evaluated; it stays null otherwise,
     * and so does evaluateView.
     */
    private EvaluateHunterCommon evaluateCard;
    private View evaluateView;

    private HunterHomeTitleCoverView titleCoverView;
    private HunterTabPageView tabPageView;
    private ZPUIRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;

    //为 false 时在评价页显示底部评价
    private boolean evaluatePending = true;
    //标识页面类型
    private int pageType = 1;

    private int currentPage;
    private View divider_view;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_home_page;
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Pans rather than resizes the window when the keyboard opens, for example for the rating
        // card's text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Must run first, because the page type branch, the tracking event and every later load
        // use hunterId and fromPage.
        readIntentExtras();
        // Geek users get page type 1 and a view event carrying the hunter id and the source.
        // Everyone else gets type 2 and no event.
        if (UserManager.isGeek()) {
            pageType = 1;
            EventTracker.obtain().action("hunter-homepage-detail")
                    .param("p", hunterId)
                    .param("p2", fromPage).send();
        } else {
            pageType = 2;
        }

        // Views and fragments are built before observeViewModel, because its observers index into
        // fragments and call tabPageView.
        setupContent();

        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 读取传过来的参数
     */
    private void readIntentExtras() {
        // Both extras default to 0 when missing.
        hunterId = getIntent().getLongExtra("hunter_id", 0);
        fromPage = getIntent().getIntExtra("hunter_page_from", 0);
    }

    private void setupContent() {
        bindViews();
    }

    private void bindViews() {
        setFullScreenUi();

        titleCoverView = findViewById(R.id.boss_title_cover_view);
        // pageType must already be set here; initialize ensures this by choosing it before
        // setupContent.
        titleCoverView.setFeedbackParams(pageType, hunterId);

        tabPageView = findViewById(R.id.mTabContainer);
        refreshLayout = findViewById(R.id.layout_refresh);
        bottomSheetLayout = findViewById(R.id.bottomSheetLayout);

        refreshLayout.b(false);
        refreshLayout.setEnabled(false);
        refreshLayout.a((com.scwang.smartrefresh.layout.b.d) null);

        tabPageView.createViewPager(R.id.hunter_home_page);
        // createTabTitles already calls tabPageView, so the lookup of that view must come first.
        tabPageView.setData(getSupportFragmentManager(), createFragments(), createTabTitles());
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.hunter_ic_action_back_white);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        // The sheet starts collapsed.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Only hunters get the toolbar as the support action bar, which is how the edit menu items
        // reach it. For other users, updateMenuVisibility finds no visible items and does nothing.
        if (UserManager.isHunter()) {
            setSupportActionBar(toolbar);
        }

        divider_view = findViewById(R.id.divider_view);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                toolbar.setTitle("");
                int maxScroll = appBarLayout.getTotalScrollRange();
                // Gives the fraction of the collapse travelled. With a total range of 300 and an
                // offset of -150, percentage is 0.5 and the cover alpha is 0.5; at -300 the alpha
                // reaches 0.
                float percentage = (float) Math.abs(verticalOffset) / maxScroll;
                float actualPercentage = 1 - percentage;
                L.d("verticalOffset",
                        "alpha = "
                                + actualPercentage);

                // Clamped so the alpha never goes below 0.
                titleCoverView.setAlphaChange(
                        actualPercentage < 0 ? 0 : actualPercentage);

                // There are three states. Full expansion and any partial scroll share the
                // transparent, white-icon, full-screen style; only full collapse switches to the
                // white toolbar, the black icon and the second edit item.
                if (verticalOffset == 0) {
                    // 完全展开时 Toolbar 背景透明
                    toolbar.setNavigationIcon(R.drawable.hunter_ic_action_back_white);
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.hunter_transparent));
                    updateMenuVisibility(false);
                    setFullScreenUi();
                } else if (Math.abs(verticalOffset) >= maxScroll) {
                    // 完全折叠时切换为黑色返回图标和白色背景
                    toolbar.setNavigationIcon(R.drawable.hunter_ic_action_back_black);
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.hunter_color_white));
                    applyStatusBarStyle();
                    updateMenuVisibility(true);
                } else {
                    toolbar.setNavigationIcon(R.drawable.hunter_ic_action_back_white);
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.hunter_transparent));
                    updateMenuVisibility(false);
                    setFullScreenUi();
                }

                // The back handler is attached inside this callback, so it is set again on every
                // offset change; it closes the activity.
                toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
            }

            private void onNavigationClick(View view) {
                finish();
            }
        });

        tabPageView.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Hunters never see the sheet. Other users see it only on the evaluation tab
                // (index 2), and only while an unrated card exists, which showEvaluate signals by
                // clearing evaluatePending.
                if (UserManager.isHunter()) {
                    bottomSheetLayout.setVisibility(View.GONE);
                } else {
                    if (position == 2 && !evaluatePending) {
                        bottomSheetLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomSheetLayout.setVisibility(View.GONE);
                    }
                }
                // For non-hunters, each switch to the positions tab refreshes the positions.
                if (position == 0 && !UserManager.isHunter()) {
                    ((HunterHomePostiionFragment) fragments.get(0)).refreshPositions(hunterId);
                }

                // Only page type 1 sends the hunter id. Both types report the tab's current title,
                // which includes the count once one has arrived, for example the first title
                // followed by " · 3".
                if (pageType == 1) {
                    EventTracker.obtain().action("hunter-detail-profile-switch")
                            .param("p", pageType)
                            .param("p2", hunterId)
                            .param("p3", tabTitles.get(position)).send();
                } else {
                    EventTracker.obtain().action("hunter-detail-profile-switch")
                            .param("p", pageType)
                            .param("p3", tabTitles.get(position)).send();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void observeViewModel() {
        viewModel.setFragmentManager(getSupportFragmentManager());

        // Evaluation items are cleared before loadEvaluates, as onEvaluated also does, so each
        // load starts from an empty list.
        viewModel.getEvaluateItems().clear();
        //获取职位信息
        viewModel.loadJobList(hunterId);

        //联系人上部信息
        viewModel.loadProfile(hunterId);

        // These loads start before the observers below are attached. LiveData hands a new observer
        // the latest value, so results that arrive early are not lost.
        viewModel.loadEvaluates(hunterId);

        // 联系人上部信息
        viewModel.getProfileData().observe(getActivity(), profile -> {
            updateTitleCover(profile);
        });

        // 底部评价球
        viewModel.getHunterInfoData().observe(getActivity(), response -> {
            showEvaluate(response);
        });

        // 服务详情
        viewModel.getCardsData().observe(getActivity(), cards -> {
            updateServeDetail(cards);
        });

        // Only non-hunters load the hunter info that feeds the rating card. Hunters instead watch
        // job records for job id 0 and use the converted record count in the first tab title.
        if (!UserManager.isHunter()) {
            viewModel.loadHunterInfo(getActivity(), hunterId);
        } else {
            ServiceManager.getInstance().getJobRecordService().getJobRecordsByJobId(0).observe(getActivity(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    updateJobRecords((List<JobRecord>) o);
                }

                public void updateJobRecords(List<JobRecord> jobRecords) {
                    List<HunterHomePositionBean> list = viewModel.toPositionBeans(jobRecords);
                    // An empty converted list leaves the tab titles as they were.
                    if (LList.isEmpty(list)) return;
                    tabPageView.renderTabs(buildTabTitles(list.size()));
                    tabPageView.setTablist(buildTabTitles(list.size()));
                }
            });
        }

        // 职位列表
        viewModel.getJobListData().observe(getActivity(), jobList -> {
            updateJobList(jobList);
        });

        // 评价信息
        viewModel.getEvaluateListData().observe(getActivity(), evaluates -> {
            updateEvaluates(evaluates);
        });
    }

    /**
     * 联系人上部信息
     */
    private void updateTitleCover(HunterHomeProfileBean profile) {
        // A null profile leaves the cover unchanged.
        if (profile != null)
            titleCoverView.setData(profile);
    }

    /**
     * 在招职位信息
     */
    private void updateJobList(HunterQueryJobListResponse jobList) {
        // A null response or an empty card list changes nothing, not even the title count.
        if (jobList == null) return;
        if (LList.isEmpty(jobList.jobCardList)) return;

        ((HunterHomePostiionFragment) fragments.get(0)).showPositions(jobList.jobCardList);

        // The title count comes from jobNumber, not from the size of jobCardList: 0 gives the
        // plain title, and 5 gives the title followed by " · 5". buildTabTitles runs twice, so
        // tabTitles ends up as the second list.
        tabPageView.renderTabs(buildTabTitles(jobList.jobNumber));
        tabPageView.setTablist(buildTabTitles(jobList.jobNumber));
    }

    /**
     * 更新服务详情
     */
    private void updateServeDetail(List cardsList) {
        // An empty card list leaves the service tab as it was.
        if (LList.isEmpty(cardsList)) return;

        ((HunterHomeServeDetailFragment) fragments.get(1)).setCards(cardsList);
    }

    /**
     * 底部评价球
     */
    private void showEvaluate(HEvaluateHunterInfoResponse response) {
        // Only a not-yet-evaluated response builds the rating card. Setting evaluatePending to
        // false lets onPageSelected show the sheet, but nothing here changes its visibility, so it
        // appears on the next switch to tab 2.
        if (!response.evaluated) {
            evaluatePending = false;
            evaluateCard = new EvaluateHunterCommon(getActivity(), hunterId);
            evaluateCard.setEvaluateInfo(response);
            evaluateCard.setSource(2);
            evaluateView = evaluateCard.createRatingView(true);
            bottomSheetLayout.addView(evaluateView);
            evaluateCard.setListener(new EvaluateHunterCommon.OnEvaluateListener() {
                @Override
                public void onEvaluated() {
                    // After a rating, the sheet is hidden and evaluatePending goes back to true,
                    // so later tab switches keep it hidden. The profile and evaluations are then
                    // reloaded.
                    bottomSheetLayout.setVisibility(View.GONE);
                    evaluatePending = true;
                    viewModel.getEvaluateItems().clear();
                    viewModel.loadProfile(hunterId);
                    viewModel.loadEvaluates(hunterId);
                }
            });
        }

        // Registered whether or not a card was built. When the sheet collapses, the card's text,
        // stars and rating state go back to empty, so a half-filled rating is discarded.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    // evaluateView is null when no card was built, and then the reset is skipped.
                    if (evaluateView != null) {
                        ((EditText) evaluateView.findViewById(R.id.ed_mark)).setText("", TextView.BufferType.NORMAL);
                        ((ZPUIScaleRatingBar) evaluateView.findViewById(R.id.ratingbar)).setRating(0);
                        evaluateCard.updateForRating(0);
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * 评价视图
     */
    private void updateEvaluates(List evaluates) {
        // Sorts the given list in place by its elements' natural order, so the elements must be
        // Comparable.
        Collections.sort(evaluates);
        ((HunterGeekEvaluateFragment) fragments.get(2)).setEvaluates(evaluates);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touching outside the expanded bottom sheet collapses it
        if (event.getAction() == MotionEvent.ACTION_DOWN && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            Rect bounds = new Rect();
            bottomSheetLayout.getGlobalVisibleRect(bounds);
            // A down event outside the sheet's visible rectangle only collapses the sheet and is
            // consumed, so that tap does not also reach the views underneath.
            if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    private List<Fragment> createFragments() {
        // Stored in the field because the observers cast fragments.get(0), get(1) and get(2) to
        // these three types. The order must not change.
        fragments = new ArrayList<>();
        fragments.add(HunterHomePostiionFragment.newInstance(hunterId).setJobId(hunterId));
        fragments.add(HunterHomeServeDetailFragment.newInstance().setHunterId(hunterId));
        fragments.add(HunterGeekEvaluateFragment.newInstance(hunterId).setJobId(hunterId));
        return fragments;
    }

    private List<String> createTabTitles() {
        tabTitles = new ArrayList<>();
        tabTitles.add("在招职位");
        tabTitles.add("服务详情");
        tabTitles.add("牛人评价");
        // Sets the titles on tabPageView directly, as well as returning them for setData.
        tabPageView.setTablist(tabTitles);

        return tabTitles;
    }

    private List<String> buildTabTitles(int noumber) {
        // Replaces the tabTitles field on each call; onPageSelected reads that field for tracking.
        tabTitles = new ArrayList<>();
        if (noumber == 0 ) {
            tabTitles.add("在招职位");
        } else {
            tabTitles.add("在招职位 · " + noumber);
        }
        tabTitles.add("服务详情");
        tabTitles.add("牛人评价");
        return tabTitles;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hunter_home_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both edit items open the same screen and send the same event; updateMenuVisibility
        // decides which one is visible.
        if (itemId == R.id.action_edit) {
            //编辑详情
            HMyInfoActivity.start(getActivity());
            EventTracker.obtain().action("hunter-change-personal-info").send();
        } else if (itemId == R.id.action_edit_gray) {
            //编辑详情
            HMyInfoActivity.start(getActivity());
            EventTracker.obtain().action("hunter-change-personal-info").send();
        }

        return super.onOptionsItemSelected(item);
    }

    public void setFullScreenUi() {
        // Lets content lay out under the status bar with both bars transparent, so the header
        // fills the top while the app bar is not fully collapsed.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setSystemBarsColor(Color.TRANSPARENT);
    }

    /**
     * The colour is applied to both system bars; it is ignored below API 21, where these window
     * colour calls do not exist.
     */
    public void setSystemBarsColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            // This flag must be set for the window to draw the bar colours given below.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(color); //底部导航栏
            getWindow().setStatusBarColor(color); //顶部状态栏
        }
    }

    public void updateMenuVisibility(boolean value) {
        if (toolbar.getMenu() != null) {
            if (toolbar.getMenu().hasVisibleItems()) {
                // true (full collapse) shows menu item 1 and hides item 0, and false does the
                // reverse. The menu is touched only when it has visible items, and items 0 and 1
                // are both read.
                if (value) {
                    toolbar.getMenu().getItem(1).setVisible(true);
                    toolbar.getMenu().getItem(0).setVisible(false);
                } else {
                    toolbar.getMenu().getItem(1).setVisible(false);
                    toolbar.getMenu().getItem(0).setVisible(true);
                }
            }
        }
    }

}
