/*
 * Shows a course detail screen with a collapsing header, a refreshable body and a pager of course,
 * Q&A and test pages. initViews finds the views and wires the listeners, and it must run before
 * autoRefresh or onNewIntent, which use those views. A refresh calls onRefresh, which calls
 * requestDetail; a good response goes to bindDetail, which fills the header and builds either a
 * single page or a tabbed pager. bindDetail sets shared fields such as manager, questionShown, lid
 * and applyCourseUrl, and the click handlers and page listener read them later. A close on the
 * apply tips is saved in SP as today's yyyyMMdd string, and the tips stay hidden for the rest of
 * that day.
 */
package com.mitera.bradelia.get.helper;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.GetCourseDetailFragment;
import com.mitera.bradelia.get.GetCourseDetailOtherFragment;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.CoursePagerAdapter;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.ManangerBean;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.request.GetCourseDetailRequest;
import com.mitera.bradelia.get.net.request.GetCourseDetailResponse;
import com.mitera.bradelia.get.net.request.GetCourseGainRequest;
import com.mitera.bradelia.get.widget.BoldPagerTitleView;
import com.mitera.bradelia.get.widget.GetUserInfoView;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * Views are found once in initViews, and each later load reuses them. The pager, indicator and tab
 * titles are rebuilt on every successful bindDetail.
 */
public class CourseDetailHelper extends BaseFeedHelper<GetCourseDetailResponse> implements View.OnClickListener, OnRefreshListener {
    private ViewGroup shapeLayout;
    private ViewGroup contentLayout;
    private ImageView closeView;
    private ImageView applyView;
    private View divider;
    private AppBarLayout appBarLayout;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ZPUIRefreshLayout refreshLayout;
    private FrameLayout errorLayout;
    private TextView applyDescView;
    private ViewGroup tabLayout;
    private LinearLayout tipsLayout;
    private Toolbar toolbar;
    private MTextView titleView;
    private SimpleDraweeView coverImage;
    private TextView contentView;
    private GetUserInfoView userInfoView;
    private TextView laterView;
    private LinearLayout askLayout;
    /**
     * Tab labels in the same order as the pager's fragments. The indicator's adapter reads this
     * list, so it is cleared and refilled before initIndicator runs.
     */
    private List<String> tabTitles = new ArrayList<>();
    private GetCourseDetailFragment detailFragment;
    /**
     * Built only on the tabbed path of bindDetail, so it stays null until a course with Q&A or
     * test pages has loaded. The ask entry and the Q&A and test fragments read it.
     */
    private ManangerBean manager;
    private String courseId;
    private String applyCourseUrl;
    /**
     * Index of the page to open. It comes from the constructor or the intent extra, and initPager
     * uses it only when it is a valid page index.
     */
    private int courseType;
    /**
     * Set from the last response. questionShown decides whether the ask entry appears on page 1.
     */
    private boolean questionShown, testShown;
    /**
     * Kept from the last response so trackApply can send it with the event.
     */
    private String lid;
    /**
     * Held so the next initIndicator can remove it before adding a new one. Otherwise each reload
     * would leave another listener driving the indicator and the ask entry.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * page and position go to the base helper. id is the course to load, and type is the page
     * index to open first.
     */
    public CourseDetailHelper(int page, int position, String id, int type) {
        super(page, position);
        this.courseId = id;
        this.courseType = type;
    }

    @Override
    protected void autoRefresh() {
        // refreshLayout's onRefresh listener is this helper, so this starts requestDetail. It
        // fails with a null view if called before initViews.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initViews(View view) {
        //课程标题导航
        magicIndicator = (MagicIndicator) findView(R.id.mid_course_detail);
        //课程ViewPager
        viewPager = (ViewPager) findView(R.id.vp_course_detail);
        // Keeps up to three pages on each side alive, so the at most three pages (course, Q&A,
        // test) are not destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        //提示
        tipsLayout = (LinearLayout) findView(R.id.ll_course_detail_tips);
        //应用栏布局
        appBarLayout = (AppBarLayout) findView(R.id.appBarLayout);
        //标题
        titleView = (MTextView) findView(R.id.tv_course_detail_title);
        //内容容器
        contentLayout = (ViewGroup) findView(R.id.cl_course_detail);
        //顶部申请的描述
        applyDescView = (TextView) findView(R.id.tv_course_detail_apply_des);
        //关闭按钮
        closeView = (ImageView) findView(R.id.iv_course_detail_close);
        //申请按钮
        applyView = (ImageView) findView(R.id.iv_course_detail_apply);

        //封面图片
        coverImage = (SimpleDraweeView) findView(R.id.sdv_course_detail_img);
        //课程内容
        contentView = (TextView) findView(R.id.tv_course_detail_content);
        //用户信息
        userInfoView = (GetUserInfoView) findView(R.id.user_course_detail_info);
        //稍后再看
        laterView = (TextView) findView(R.id.tv_course_detail_later);
        //带形状的布局
        shapeLayout = (ViewGroup) findView(R.id.cl_course_detail_shape);
        //带tab的布局
        tabLayout = (ViewGroup) findView(R.id.cl_course_detail_tab);
        //问问题
        askLayout = (LinearLayout) findView(R.id.ll_course_detail_ask);
        //刷新布局
        refreshLayout = (ZPUIRefreshLayout) findView(R.id.refresh_layout);
        //分割线
        divider = findView(R.id.v_divider);
        //工具条
        toolbar = (Toolbar) findView(R.id.toolbar);
        // The back arrow finishes the host activity.
        toolbar.setNavigationOnClickListener(v -> ActivityNavigator.finishActivity((Context) host.getActivity()));
        //错误视图
        errorLayout = (FrameLayout) findView(R.id.fl_error);
        //滚动超过该距离后在工具条上显示标题
        int offset = Scale.dip2px(host.getActivity(), 80.0F);
        // verticalOffset is zero or negative while the bar collapses. For example, with offset =
        // 160 px, a verticalOffset of -120 leaves the toolbar title empty and -200 shows the
        // course title. The divider shows only when the absolute offset reaches the full scroll
        // range, that is, when the bar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int absOffset = Math.abs(verticalOffset);
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            if (absOffset > offset) {
                toolbar.setTitle(titleView.getText());
            } else {
                toolbar.setTitle("");
            }
            if (absOffset >= totalScrollRange) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        });
        //点击事件
        closeView.setOnClickListener(this);
        applyView.setOnClickListener(this);
        laterView.setOnClickListener(this);
        //刷新监听
        refreshLayout.setOnRefreshListener(this);
        // Hidden until onPageSelected shows it on the Q&A page.
        askLayout.setVisibility(View.GONE);
        askLayout.setOnClickListener(v -> {
            // manager is null until a tabbed course has been bound, so a tap before then does
            // nothing.
            if (manager == null) return;
            GetRouter.openCoursePost(host.getActivity(), GetRouter.Post.obj().setFrom(getCurrentPosition()).setContentId(manager.topicId).setCourseId(manager.courseId));
        });
    }

    /**
     * A new adapter replaces the old one on every load. The courseType page is selected only when
     * that index is below the number of pages; otherwise the first page stays.
     */
    private void initPager(List<BaseFragment> fragments) {
        FragmentManager fragmentManager = host.getActivity().getSupportFragmentManager();
        CoursePagerAdapter adapter = new CoursePagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        if (courseType < fragments.size()) {
            viewPager.setCurrentItem(courseType);
        }
    }

    /**
     * The navigator reads tabTitles when it builds its views, so the titles must already hold the
     * current tabs. A title click moves the pager, and the pager's listener moves the indicator
     * back in step.
     */
    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(host.getActivity());
        navigator.setScrollPivotX(0.25f);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The list is never null, because it is created with the field and only cleared
                // after that.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new BoldPagerTitleView(context);
                titleView.setText(tabTitles.get(index));
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_c2));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_c1));
                titleView.setTextSize(15);
                // index is captured for each title, so each tab jumps straight to its own page.
                titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(Scale.dip2px(host.getActivity(), 18.0F));
                indicator.setLineHeight(Scale.dip2px(host.getActivity(), 3.0F));
                indicator.setRoundRadius(Scale.dip2px(host.getActivity(), 2.0F));
                indicator.setColors(ContextCompat.getColor(host.getActivity(), R.color.app_green_dark));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // bindDetail calls initIndicator before initPager, so this listener is registered before
        // initPager changes the current page.
        if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // The course page is always index 0 and the Q&A page is added next, so index 1 is
                // Q&A whenever questionShown is true. When only the test page exists it sits at
                // index 1, and the ask entry stays hidden.
                if (position == 1 && questionShown) {
                    askLayout.setVisibility(View.VISIBLE);
                } else {
                    askLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The type and from extras are stored even when the views do not exist yet. The id is
        // applied only after the viewPager check, so an early return leaves courseId unchanged.
        courseType = intent.getIntExtra("key_course_type", 0);
        from = intent.getIntExtra("key_from", 1);
        String id = intent.getStringExtra("key_course_id");
        if (viewPager == null) return;
        // Collapses the header so the new course starts from a collapsed bar.
        if (appBarLayout != null) appBarLayout.setExpanded(false);
        courseId = id;
        // Hiding the content makes a failed load of the new course show the error view instead of
        // keeping the old course on screen.
        contentLayout.setVisibility(View.GONE);
        refreshLayout.autoRefresh();
    }

    /**
     * A GetCourseDetailRequest for courseId. onStart hides the error view, a good response goes to
     * bindDetail, onComplete ends the refresh animation, and a failure shows a toast.
     */
    private void requestDetail() {
        GetCourseDetailRequest request = new GetCourseDetailRequest(new ApiRequestCallback<GetCourseDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HttpResponse2<GetCourseDetailResponse> httpResponse2) {
                if (httpResponse2 == null || !httpResponse2.data.isSuccess()) {
                    // The error view appears only when no course content is on screen. An earlier
                    // successful load stays visible after a bad response.
                    if (contentLayout.getVisibility() != View.VISIBLE) errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Sets the response's course id to the id that was requested, so fragments built
                // from the response carry that id.
                httpResponse2.data.courseId = courseId;
                bindDetail(httpResponse2.data);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                // Runs on the app bar's message queue and checks the view again before reading its
                // behavior. The drag callback returns true, so the bar can be dragged directly.
                appBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (appBarLayout == null) return;
                        //允许拖动AppBarLayout
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(AppBarLayout appBarLayout) {
                                return true;
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(HttpError reason) {
                // Failure shows a toast; the previous content stays, else the error view shows.
                T.ss(reason.getErrorReason());
                if (contentLayout.getVisibility() != View.VISIBLE) errorLayout.setVisibility(View.VISIBLE);
            }
        });
        request.courseId = courseId;
        errorLayout.setVisibility(View.VISIBLE);
        HttpExecutor.execute(request);
    }

    /**
     * Fills the header from the response, then chooses the layout: with no Q&A and no test it
     * builds one page with the indicator hidden, and otherwise it builds tabs. The content layout
     * is shown last, and from then on failures keep the content and show no error view.
     */
    private void bindDetail(GetCourseDetailResponse response) {
        String dateStr = SP.get().getString("KEY_CLOSE_APPLY", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        lid = response.lid;
        applyCourseUrl = response.applyCourseUrl;
        String currDate = format.format(new Date());
        if (response.showApplyCourse == 1) {
            // The tips show only when the server allows them and the stored close date is not
            // today's yyyyMMdd string. A close on any earlier day no longer hides them.
            tipsLayout.setVisibility(LText.equal(dateStr, currDate) ? View.GONE : View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        applyDescView.setText(response.applyCourseDesc);
        titleView.setText(response.name);
        coverImage.setImageURI(response.coverUrl);
        contentView.setText(response.description);
        // Resets the learn-later button on every bind, and showAddedDialog hides it again.
        laterView.setVisibility(response.showLearnLater == 1 ? View.VISIBLE : View.GONE);
        final PostUserInfoBean userInfo = response.postUserInfo;
        if (userInfo != null) {
            // The view calls trackApply back, and trackApply reads the view's mark to decide
            // whether to send an event.
            userInfoView.bind(userInfo, () -> trackApply(response), 1);
        }
        questionShown = response.isShowedQuestion == 1;
        testShown = response.isShowedTest == 1;
        // Single-page layout with the shaped header and no tabs. manager is not rebuilt here, and
        // tabTitles is left as it was.
        if (!questionShown && !testShown) {
            shapeLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
            List<BaseFragment> list = new ArrayList<>();
            detailFragment = GetCourseDetailFragment.newInstance(true, response, getCurrentPosition(), courseType == 0);
            list.add(detailFragment);
            initPager(list);
        } else {
            magicIndicator.setVisibility(View.VISIBLE);
            shapeLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            List<BaseFragment> list = new ArrayList<>();
            // Fresh shared data for this course, handed to the Q&A and test fragments and to the
            // ask entry.
            manager = new ManangerBean();
            manager.totalCardCount = response.totalCardCount;
            manager.courseId = courseId;
            manager.showCardCount = response.showCardCount;
            manager.courseName = response.name;
            manager.topicId = response.topicId;
            manager.manage = response.manage == 1;
            manager.lid = response.lid;

            // Titles are added together with their fragments, so titles and pages keep the same
            // order. For example, with only tests enabled the titles are 课程 and 测测 at pages 0 and
            // 1.
            tabTitles.clear();
            tabTitles.add("课程");
            detailFragment = GetCourseDetailFragment.newInstance(false, response, getCurrentPosition(), courseType == 0);
            list.add(detailFragment);
            if (questionShown) {
                tabTitles.add("问答");
                list.add(GetCourseDetailOtherFragment.newInstance(1, manager, getCurrentPosition()));
            }
            if (testShown) {
                tabTitles.add("测测");
                list.add(GetCourseDetailOtherFragment.newInstance(2, manager, getCurrentPosition()));
            }
            initIndicator();
            initPager(list);
        }
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only mark 3 sends the "get-job" event, with the topic id and the stored lid. Mark 2 and any
     * other value send nothing.
     */
    private void trackApply(GetCourseDetailResponse response) {
        final int type = userInfoView.getMark();
        switch (type) {
            case 2:
                break;
            case 3:
                EventTracker.obtain().action("get-job")
                        .param("p", response.topicId)
                        .param("p4", lid)
                        .send();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_course_detail_close) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String dateStr = format.format(new Date());
            SP.get().putString("KEY_CLOSE_APPLY", dateStr);
            tipsLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_course_detail_apply) {
            ZPProtocolRouter router = new ZPProtocolRouter(host.getActivity(), applyCourseUrl);
            router.handleProtocol();
        } else if (id == R.id.tv_course_detail_later) {
            addCourse();
        }
    }

    /**
     * A GetCourseGainRequest for courseId. A progress dialog is shown on start and dismissed on
     * complete, a successful body opens the confirmation dialog, and a failure shows a toast.
     */
    private void addCourse() {
        GetCourseGainRequest request = new GetCourseGainRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                host.getActivity().showProgressDialog("添加中...");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> httpResponse2) {
                if (httpResponse2.data == null || !httpResponse2.data.isSuccess()) return;
                showAddedDialog();
            }

            @Override
            public void onComplete() {
                host.getActivity().dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError reason) {
                T.ss(reason.getErrorReason());
            }
        });
        request.courseId = courseId;
        HttpExecutor.execute(request);
    }

    private void showAddedDialog() {
        // Hides the button so the same course is not added twice while this detail is on screen.
        // The next bindDetail sets it again from showLearnLater.
        laterView.setVisibility(View.GONE);
        new DialogUtils.Builder(host.getActivity())
                .setDoubleButton()
                .setTitle("")
                .setDesc("已加入学习计划，前往「我的小课」可查看课程")
                .setNegativeAction("我知道了")
                .setPositiveAction("去看看", v -> GetRouter.openMyCourse(host.getActivity()))
                .build()
                .show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every pull, autoRefresh or onNewIntent reload passes through here.
        requestDetail();
    }

    @Override
    public void onSizeChange(int newWidth, int newHeight) {
    }

    @Override
    public void onFeedEvent(GetFeed feed, MotionEvent event) {
    }
}
