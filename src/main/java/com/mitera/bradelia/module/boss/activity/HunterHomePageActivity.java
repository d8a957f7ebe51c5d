/*
 * Shows a hunter's profile page for the id passed in the "hunterId" extra: a collapsing header
 * with a cover view, a list of profile items, and a bottom sheet of positions. The profile comes
 * from GetHunterProfileRequest, which is sent in onCreate and again on every pull to refresh.
 * bindProfile turns the response into cover data, the toolbar title and the adapter items.
 * HunterPresenter, created with the same id, owns the bottom sheet's content and loading. The app
 * bar offset listener and the bottom sheet callback both set whether pull to refresh is enabled.
 * The toolbar's tag carries the hunter name from bindProfile to the offset listener, which shows
 * it only when the header is fully collapsed.
 */
package com.mitera.bradelia.module.boss.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.navigation.ActivityLauncher;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.ViewLocationUtils;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.adapter.HunterHomePageAdapter;
import com.mitera.bradelia.module.boss.presenter.HunterPresenter;
import com.mitera.bradelia.module.boss.entity.HunterCommentItem;
import com.mitera.bradelia.module.boss.entity.HunterCoverInfo;
import com.mitera.bradelia.module.boss.entity.InfoLineItem;
import com.mitera.bradelia.module.boss.entity.SectionTitleItem;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.entity.server.HunterProfilePage;
import com.mitera.bradelia.module.boss.holder.HunterHomepageTitleCoverView;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.PreviewIntentBuilder;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetHunterProfileRequest;
import net.bradelia.api.GetHunterProfileResponse;
import net.bradelia.api.bean.ServerJobItemBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 猎头主页
 */
@SuppressLint("Registered")
public class HunterHomePageActivity extends BaseActivity
        implements HunterHomePageAdapter.ActionListener, SwipeRefreshRecyclerView.OnAutoLoadListener {

    private Toolbar toolbar;
    private View dividerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HunterHomePageAdapter adapter;
    private HunterHomepageTitleCoverView titleCoverView;
    private CollapsingToolbarLayout collapsingToolbar;
    private final List<AdapterItem> items = new ArrayList<>();

    /**
     * 招聘者信息
     **/
    SwipeRefreshRecyclerView recyclerView;

    /**
     * Drives the bottom sheet and the no-position view, and is created in onCreate after the
     * profile request has been sent.
     */
    private HunterPresenter hunterPresenter;
    private View noPositionView;
    private View bottomSheetView;


    public static void start(Context context, long blId) {
        Intent intent = new Intent(context, HunterHomePageActivity.class);
        // The id is stored as a long under "hunterId", and onCreate and requestProfile read it
        // back with a default of 0.
        intent.putExtra("hunterId", blId);
        ActivityLauncher.launch(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunter_home_page);

        dividerView = findViewById(R.id.divider_view);
        toolbar = findViewById(R.id.toolbar);
        // The title starts blank; the offset listener also blanks it on every change and restores
        // the name only when the header is fully collapsed.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
        noPositionView = findViewById(R.id.no_position_ll);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(SwipeRefreshListView.COLOR_SCHEME_RESOURCES);
        // A pull repeats only the profile request and does not reload the presenter's bottom
        // sheet.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        requestProfile();
                    }
                });

        titleCoverView = findViewById(R.id.boss_title_cover_view);

        final AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_c6));
        collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.app_white));

        this.recyclerView = findViewById(R.id.rv_list);
        // bindProfile later supplies the items through setItems, and this activity receives the
        // adapter's action callbacks, most of which do nothing here.
        adapter = new HunterHomePageAdapter(null, this, this);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setOnPullRefreshListener(null);
        // The request is sent before the presenter exists; its callbacks and bindProfile use only
        // views and the adapter assigned above, so this order works.
        requestProfile();

        bottomSheetView = findViewById(R.id.bottomSheetLayout);
        hunterPresenter = HunterPresenter.create(getIntent().getLongExtra("hunterId", 0), bottomSheetView, noPositionView, this);

        final MTextView hiringTextView = findViewById(R.id.hiringText);
        // The behavior is captured by the app bar listener below so that listener can read the
        // sheet state.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Pull to refresh is allowed only while the sheet is collapsed, and the hint icon
                // is benter when collapsed and bmore in every other state.
                swipeRefreshLayout.setEnabled(i == BottomSheetBehavior.STATE_COLLAPSED);
                hiringTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, i != BottomSheetBehavior.STATE_COLLAPSED ? R.drawable.bmore : R.drawable.benter,
                        0);
                if (i == BottomSheetBehavior.STATE_EXPANDED) {
                    // The event is tracked each time the sheet reaches the expanded state.
                    EventTracker.obtain().action("boss-position-unfold").send();
                }

            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
        appBarLayout.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        toolbar.setTitle("");
                        int height = appBarLayout.getTotalScrollRange();
                        L.d("verticalOffset", "verticalOffset = " + verticalOffset);
                        //计算渐变值，完全展开时为1，完全折叠时为0
                        if (height > 0) {
                            // AppBarLayout reports offsets from 0 when expanded down to minus the
                            // scroll range, so alpha runs from 1 to 0. For a range of 400 and an
                            // offset of -100, alpha is 1 - 100/400 = 0.75. The height check avoids
                            // dividing by zero when nothing can scroll.
                            float alpha = 1 - Math.abs(verticalOffset) * 1.0f / (height * 1.0f);
                            L.d("verticalOffset", "alpha = " + alpha);
                            titleCoverView.setAlphaChange(alpha);
                        }
                        // Refresh is enabled only at offset 0 with the sheet not expanded; the
                        // sheet callback also sets this flag, so whichever event fired last
                        // decides it.
                        swipeRefreshLayout.setEnabled(verticalOffset >= 0 && behavior.getState() != BottomSheetBehavior.STATE_EXPANDED);
                        // The divider shows only once the header is fully collapsed, that is, when
                        // the absolute offset reaches the scroll range.
                        dividerView.setVisibility(Math.abs(verticalOffset) < height ? View.GONE : View.VISIBLE);
                        if (verticalOffset == 0) {
                            toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
                        } else {
                            // When fully collapsed, the back icon turns black and the title shows
                            // the name saved in the toolbar tag by bindProfile; any partial offset
                            // keeps the white icon and the blank title.
                            if (Math.abs(verticalOffset) >= height) {
                                toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
                                toolbar.setTitle((String) toolbar.getTag());
                            } else {
                                toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
                            }
                        }
                    }
                });
        findViewById(R.id.bottom_slide_rl).setOnClickListener(view -> {
            // Any state other than collapsed, including dragging or settling, toggles the sheet to
            // collapsed.
            behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        });
        // The sheet is made visible before the presenter's first load.
        bottomSheetView.setVisibility(View.VISIBLE);
        hunterPresenter.load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestProfile() {
        GetHunterProfileRequest gerProfileRequest = new GetHunterProfileRequest(
                new ApiRequestCallback<GetHunterProfileResponse>() {
                    @Override
                    public void onStart() {
                        // The spinner is shown for the first request from onCreate as well as for
                        // pulls, and onComplete hides it again.
                        swipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(com.lordera.http.HttpResponse2<GetHunterProfileResponse> response) {
                        HunterProfilePage hunterProfilePage = response.data.hunterProfile;
                        // A response without a profile leaves the page as it was, and a failure
                        // only shows a toast with the error reason.
                        if (hunterProfilePage != null) {
                            bindProfile(hunterProfilePage);
                        }
                    }

                    @Override
                    public void onFailed(com.lordera.http.error.HttpError errorReason) {
                        T.ss(errorReason.getErrorReason());
                    }
                });
        gerProfileRequest.hunterId = getIntent().getLongExtra("hunterId", 0);
        HttpExecutor.execute(gerProfileRequest);
    }

    private void bindProfile(@NonNull final HunterProfilePage page) {
        if (page == null) {
            return;
        }
        items.clear();
        String name = page.getName();
        HunterCoverInfo.Builder coverInfoBean =
                HunterCoverInfo.builder().name(name)
                        .tinyAvatar(page.getTiny())
                        .largeAvatar(page.getLarge())
                        .title(page.getTitle())
                        .highPraiseRate(page.getHighPraiseRate())
                        .liked(page.getLiked());
        titleCoverView.setData(coverInfoBean.build());
        titleCoverView.setOnBossHomepageCoverActionClickListener(
                new HunterHomepageTitleCoverView.OnCoverActionClickListener() {
                    @Override
                    public void onAvatarClick(String headImageUrl, View shareView) {
                        // The avatar preview opens only when the current user is not a hunter, and
                        // the clicked view's location from ViewLocationUtils goes into the
                        // preview's extra params.
                        if (!UserManager.isHunter()) {
                            Intent i =
                                    PreviewIntentBuilder.from(HunterHomePageActivity.this)
                                            .image(new Image(headImageUrl))
                                            .extraParams(
                                                    new ExtraParams(
                                                            0, ViewLocationUtils.getLocation(HunterHomePageActivity.this, shareView)))
                                            .build();
                            ImagePreviewActivity.start(HunterHomePageActivity.this, i);
                        }
                    }
                });
        // Posted to the toolbar's message queue so the cover view's title margins are read on a
        // later pass of the main loop, not during this bind.
        collapsingToolbar.post(
                new Runnable() {
                    @Override
                    public void run() {
                        collapsingToolbar.setExpandedTitleMarginBottom(
                                titleCoverView.getTitleBottomMargin());
                        collapsingToolbar.setExpandedTitleMarginStart(titleCoverView.getTitleStartMargin());
                        collapsingToolbar.setExpandedTitleMarginEnd(titleCoverView.getTitleMaxLengthToRightEnd());
                    }
                });

        toolbar.setTitle(name);
        // The tag keeps the name for the offset listener, which blanks the toolbar title on each
        // change and restores it from this tag when the header is collapsed.
        toolbar.setTag(name);
        collapsingToolbar.setTitle(name);

        // The order items are added is the order they appear in the list: the praise-tags and
        // description item first, then a section title and four label/value lines for career time,
        // industry, position category and yearly salary.
        List<AdapterItem> items = new ArrayList<>();
        HunterCommentItem hunterCommentH = new HunterCommentItem(page.getHighPraiseTags(), page.getUserDescription());
        items.add(hunterCommentH);
        SectionTitleItem workExperienceH = new SectionTitleItem("职业背景");
        InfoLineItem workTimeI = new InfoLineItem("从业时间", page.getCareerTime());
        InfoLineItem trackIndustryI = new InfoLineItem("擅长行业", page.getIndustry());
        InfoLineItem trackPositionI = new InfoLineItem("擅长职类", page.getPositionName());
        InfoLineItem yearSalaryI = new InfoLineItem("擅长职位年薪", page.getYearSalary());
        items.add(workExperienceH);
        items.add(workTimeI);
        items.add(trackIndustryI);
        items.add(trackPositionI);
        items.add(yearSalaryI);

        adapter.setItems(items);
        // Ends the list's refresh state after the new items are set.
        recyclerView.finishRefresh();
    }


    @Override
    public void onFeedRemoved(long feedId, int type) {

    }

    @Override
    public void onFeedOptionsClick(long feedId, int index, boolean canDelete) {

    }


    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed and is consumed, so super.onKeyDown never
        // receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterItem blockItem) {

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onFeedClick(Feed favorFeed) {

    }

    @Override
    public void onEmptyViewClick() {

    }

    @Override
    public void onJobClick(ServerJobItemBean job) {
        // Copies the job's identifiers and display fields into the ParamBean that BossJobActivity
        // receives, with workYear stored as experienceName.
        ParamBean paramBean = new ParamBean();
        paramBean.jobId = job.jobId;
        paramBean.userId = job.userId;
        paramBean.lid = job.lid;
        paramBean.jobName = job.jobName;
        paramBean.degreeName = job.degreeName;
        paramBean.experienceName = job.workYear;
        BossJobActivity.start(this, paramBean);
    }

    @Override
    public void onAutoLoad() {

    }
}
