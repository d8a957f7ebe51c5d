/*
 * Shows a job seeker's recommended-jobs list, which can be pulled to refresh and loads more pages
 * on its own. Around the list sit a banner carousel, a tip line, a rotating headline strip, a
 * service-options panel and optional footers. GeekRecommendPresenter does all loading and calls
 * back into the show methods here, which rebuild the list's headers, footers and adapter.
 * Pull-to-refresh, auto-loading, item clicks and banner clicks are all handed to the presenter.
 * The presenter is built in onCreate and used from onViewCreated onward. reloadWithParams may
 * arrive before the views exist, so pendingLoad and firstLoad carry that request until
 * onViewCreated.
 */
package com.mitera.bradelia.module.main.fragment.geek.tab;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.common.ActivityResultHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.ExposureTracker;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.commend.CommendPresenter;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.MainTabView;
import com.mitera.bradelia.module.main.activity.AllServiceActivity;
import com.mitera.bradelia.module.main.adapter.BlueCollarOptionsAdapter;
import com.mitera.bradelia.module.main.adapter.F1ListAdapter;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.presenter.GeekRecommendCallback;
import com.mitera.bradelia.module.main.presenter.GeekRecommendPresenter;
import com.mitera.bradelia.module.main.viewholder.BlueCollarViewHolder;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.F1RefreshRippleAnimationView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleClickListener;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.DotUtils;
import com.lordera.ui.TextSwitcherPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GetGeekF1OceanResponse;
import net.bradelia.api.SaveBlueCollarPositionResponse;
import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerPositionItemBean;

public class GListStudentFragment extends BaseFragment implements AdapterView.OnItemClickListener, BlueCollarOptionsAdapter.OnOptionClickListener, GeekRecommendCallback,
        CycleClickListener, SwipeRefreshListView.OnAutoLoadingListener, SwipeRefreshListView.OnPullRefreshListener {

    /**
     * Argument keys read in onCreate: a Serializable JobIntentBean and a CodeNameFlagBean, both
     * passed on to the presenter.
     */
    public static final String KEY_EXPECT_JOB = ConfigKeys.packageName + ".KEY_EXPECT_JOB";
    public static final String KEY_EXPECT_JOB_TYPE = ConfigKeys.packageName + ".KEY_EXPECT_JOB_TYPE";
    /**
     * Set by reloadWithParams when it runs before the list view exists; onViewCreated then starts
     * an auto-refresh.
     */
    private boolean pendingLoad;//是否等待加载
    /**
     * Makes the first reloadWithParams with a ready view refresh even if no parameter changed;
     * cleared on any reloadWithParams call.
     */
    private boolean firstLoad = true;//是否首次加载

    /**
     * These five filter values are only stored here, written by onFilterChanged just before the
     * listener is told to refresh its tabs.
     */
    public LevelBean jobLevel;
    public LevelBean jobSubLevel;
    public DistanceLocationBean distanceLocation;
    public boolean nearbyEnabled;
    public int distanceType;
    private String expectJobName;//期望岗位
    /**
     * Set by markNeedRefresh so that onCommendParamsLoaded acts once for that request and ignores
     * other param loads.
     */
    private boolean pendingRefresh;//是否等待刷新结果

    /**
     * Written by onSelectionChanged before the listener hides its tabs.
     */
    public int selectedIndex;
    public boolean selectedFlag;

    /**
     * May be null; every use below checks for that.
     */
    private MainTabView listener;

    private GeekRecommendPresenter presenter;
    private SwipeRefreshListView listView;
    private F1ListAdapter adapter;

    private F1RefreshRippleAnimationView rippleAnimationView;//刷新列表动画
    private CycleViewPager bannerPager;//轮播
    private TextSwitcherPanel textSwitcherPanel;// 自动切换面板
    private View garbageResumeHeader;//简历垃圾库头部
    private View badgeView = null;//有未读消息显示

    private ViewStub blueCollarStub;//蓝领服务
    private BlueCollarViewHolder blueCollarHolder;

    private MTextView tipTextView;//推荐提示
    private View distanceFooter;//离我最近底部
    private View emptyFooter;//空底部
    private View topTipView;//顶部提示

    /**
     * Message 0 jumps to the first row and starts an auto-refresh; message 1 selects a data row,
     * with msg.obj as an Integer index.
     */
    private Handler uiHandler = HandlerFactory.create(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    listView.getRefreshableView().setSelection(0);
                    listView.autoRefresh();
                    break;
                case 1:
                    int index = (int) msg.obj;
                    // Header views come before data rows, so the index is shifted: with banner and
                    // tip headers (2), index 3 selects row 5.
                    int offset = listView.getRefreshableView().getHeaderViewsCount();
                    listView.getRefreshableView().setSelection(offset + index);
                    break;
            }
            return true;
        }
    });

    /**
     * The bundle may carry KEY_EXPECT_JOB and KEY_EXPECT_JOB_TYPE; without them the presenter gets
     * nulls.
     */
    public static GListStudentFragment newInstance(Bundle b) {
        GListStudentFragment fragment = new GListStudentFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public String getExpectJobName() {
        // Never returns null: null or empty gives "".
        return TextUtils.isEmpty(expectJobName) ? "" : expectJobName;
    }

    public void setExpectJobName(String expectJobName) {
        this.expectJobName = expectJobName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both stay null when there are no arguments or a key is absent.
        JobIntentBean expectJob = null;
        CodeNameFlagBean expectJobType = null;
        Bundle bundle = getArguments();
        if (null != bundle) {
            expectJob = (JobIntentBean) bundle.getSerializable(KEY_EXPECT_JOB);
            expectJobType = (CodeNameFlagBean) bundle.getSerializable(KEY_EXPECT_JOB_TYPE);
        }
        // Must exist before onViewCreated, which asks the presenter for the expect id and, through
        // showJobList, whether to show the empty footer.
        presenter = new GeekRecommendPresenter(activity, expectJob, expectJobType, this);
    }

    public void setListener(MainTabView listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_geek_recommend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Installs the adapter with no items in card mode 1; with count 0 and pagination false
        // there is no distance footer and no auto-load listener.
        showJobList(null, false, 0, 1);
        if (pendingLoad) {
            listView.autoRefresh();
        }

        //注册列表曝光统计
        if (presenter.getExpectId() > 0) {
            try {
                Map<String, String> additionalParam = new ArrayMap<>(1);
                additionalParam.put("expectId", String.valueOf(presenter.getExpectId()));
                ExposureTracker.get().register(listView.getRefreshableView(), additionalParam);
            } catch (ListAnalyticsException e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews(View rootView) {
        listView = rootView.findViewById(R.id.lv_list);
        listView.setInAdvanceLoading(true);
        // Pulling down reaches onRefresh, which calls presenter.refresh.
        listView.setOnPullRefreshListener(this);

        // A zero-size banner holds a header slot until showBanners swaps in a sized one.
        bannerPager = createBannerView();
        listView.getRefreshableView().addHeaderView(bannerPager);

        tipTextView = createTipView();
        listView.getRefreshableView().addHeaderView(tipTextView);

        // Banner shown after a refresh; playRippleAnimation slides it in and out, and the pause
        // and hide paths stop it.
        rippleAnimationView = rootView.findViewById(R.id.ripple_animation_view);
        rippleAnimationView.setShowText("推荐职位已更新");
        rippleAnimationView.setTextSize(Scale.dip2px(activity, 14));
        rippleAnimationView.setBgColor(ContextCompat.getColor(activity, R.color.app_green));
        rippleAnimationView.setTextColor(ContextCompat.getColor(activity, R.color.app_white));
        rippleAnimationView.setDuration(1000);

        // Inflated only once, on the first non-empty showBlueCollarOptions.
        blueCollarStub = rootView.findViewById(R.id.view_stub_blue_collar);
    }

    //默认高度为0，数据返回后动态设置（已固定高宽比）
    private CycleViewPager createBannerView() {
        // Also stores the new pager in the field, not just returning it.
        bannerPager = new CycleViewPager(activity);
        bannerPager.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        return bannerPager;
    }

    private MTextView createTipView() {
        MTextView tipTextView = new MTextView(activity);
        tipTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipTextView.setPadding(Scale.dip2px(activity, 15), Scale.dip2px(activity, 10), Scale.dip2px(activity, 15), Scale.dip2px(activity, 10));
        tipTextView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipTextView.setSingleLine();
        tipTextView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_common_bg));
        return tipTextView;
    }

    /**
     * Footer telling how many nearby results exist; its button records an event and passes count
     * to listener.selectTab.
     */
    private View createDistanceFooter(List<Object> list, int count) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_geek_filter_jobs_by_distance, null);
        if (view != null) {
            Guideline guideline = view.findViewById(R.id.guide_line);
            // The guideline starts at 100dp when the list is empty and at 30dp when rows sit above
            // it.
            guideline.setGuidelineBegin(Scale.dip2px(activity, LList.isEmpty(list) ? 100 : 30));

            ((MTextView) view.findViewById(R.id.tv_distance_search_result_notify)).setText(activity.getString(R.string.string_current_location_search_result_notify, count));
            view.findViewById(R.id.btn_checkout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.obtain().action("vicinity-filter-expand").send();

                    if (listener != null) {
                        listener.selectTab(count);
                    }
                }
            });
        }
        return view;
    }

    private View createEmptyFooter() {
        return LayoutInflater.from(activity).inflate(R.layout.view_list_empty_footer, null);
    }

    /**
     * The carousel plays only while the fragment is resumed and not hidden; onHiddenChanged and
     * onPause stop it and the ripple.
     */
    @Override
    public void onResume() {
        super.onResume();

        setBannerPlaying(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            setBannerPlaying(true);
        } else {
            setBannerPlaying(false);
            rippleAnimationView.stopRipple();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        setBannerPlaying(false);
        rippleAnimationView.stopRipple();
    }

    private void setBannerPlaying(boolean playing) {
        // Guards calls made before initViews has built a pager.
        if (bannerPager == null) return;
        if (playing) {
            bannerPager.startAutoJump();
        } else {
            bannerPager.stopAutoJump();
        }
    }

    @Override
    public void onAutoLoad() {
        presenter.loadMore();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    //滑动到顶部
    public void scrollToPosition(int position) {
        if (listView == null || listView.getRefreshableView() == null) return;
        listView.getRefreshableView().smoothScrollToPosition(position);
        uiHandler.sendEmptyMessageDelayed(0, 200);
    }

    //列表参数变化后重新加载
    public void reloadWithParams(boolean changeResult, int expectId, LevelBean jobLevel, LevelBean jobSubLevel, DistanceLocationBean distanceLocation, ArrayList<FilterBean> filters, List<String> mustSelectIds) {
        if (presenter != null && presenter.updateParams(expectId, jobLevel, jobSubLevel, distanceLocation, filters, mustSelectIds)) {
            changeResult = true;
        }
        // Without views the refresh is deferred to onViewCreated, and firstLoad is spent here so
        // it won't refresh twice.
        if (listView == null) {//view没初始化完成
            pendingLoad = true;
            firstLoad = false;
            return;
        }
        //参数变化或首次加载时，滚动到顶部并刷新
        if (changeResult || firstLoad) {
            listView.getRefreshableView().setSelection(0);
            listView.autoRefresh();
            firstLoad = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts header rows, so clicking a header added without data hands the
        // presenter null.
        Object itemObj = parent.getItemAtPosition(position);
        presenter.handleItemClick(itemObj);
    }

    @Override
    public void onCycleClickListener(Object itemObj, int position) {
        presenter.handleBannerClick(itemObj, position);
    }

    @Override
    public void onRefreshComplete() {
        listView.completeRefresh();
    }

    /**
     * Called for each result; both footers are removed and rebuilt each time, so a call never
     * leaves stale ones behind.
     */
    @Override
    public void showJobList(List<Object> list, boolean pagination, int count, int type) {
        //列表尾部
        if (distanceFooter != null) {
            listView.getRefreshableView().removeFooterView(distanceFooter);
            distanceFooter = null;
        }
        // The distance footer shows only when pagination is false and count is positive, e.g.
        // count 12 on a final page.
        if (!pagination && count > 0) {
            distanceFooter = createDistanceFooter(list, count);
            // Footers are added with no data and not selectable, so they are not item clicks.
            listView.getRefreshableView().addFooterView(distanceFooter, null, false);
        }

        if (emptyFooter != null) {
            listView.getRefreshableView().removeFooterView(emptyFooter);
            emptyFooter = null;
        }
        if (presenter.shouldShowEmptyFooter()) {
            emptyFooter = createEmptyFooter();
            listView.getRefreshableView().addFooterView(emptyFooter, null, false);
        }

        //adapter
        if (adapter == null) {
            adapter = new F1ListAdapter(activity, list);
            adapter.setCardMode(type);
            listView.setAdapter(adapter);
            listView.getRefreshableView().setOnItemClickListener(this);
        } else {
            adapter.setCardMode(type);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
        // Auto-loading is attached only while pagination is true; otherwise scrolling to the end
        // loads nothing more.
        listView.setOnAutoLoadingListener(pagination ? this : null);
    }

    /**
     * Replaces the banner header each call; an empty list leaves no banner in the list.
     */
    @Override
    public void showBanners(List<ServerBannerBean> list) {
        // 默认固定高宽比0.38
        if (bannerPager != null) {
            listView.getRefreshableView().removeHeaderView(bannerPager);
        }
        if (LList.isEmpty(list)) {
            return;
        }
        ServerBannerBean banner0 = LList.getElement(list, 0);
        // Ratio falls back to 0.38 when the first banner is missing or has no positive ratio:
        // width 1080 gives height 410.4, cast to 410.
        float ratio = (banner0 == null || banner0.ratio <= 0) ? 0.38f : (float) banner0.ratio;
        float width = App.get().getDisplayWidth();
        float height = width * ratio;
        bannerPager = new CycleViewPager(activity);
        bannerPager.setLayoutParams(new AbsListView.LayoutParams((int) width, (int) height));
        bannerPager.setIndicatorResources(R.mipmap.ic_dot_focus, R.mipmap.ic_dot_unfocus);
        bannerPager.setAutoJump(true);
        bannerPager.setAutoJumpTime(3000);
        bannerPager.setOnCycleClickListener(this);
        bannerPager.setParentView(listView);
        bannerPager.setViewWidth((int) width);
        bannerPager.setViewHeight((int) height);

        // addHeaderView appends, so the banner lands after any headers already present; header
        // order follows the order of the show calls.
        listView.getRefreshableView().addHeaderView(bannerPager);

        List<CycleBean> dataList = new ArrayList<>();
        CycleBean temp;
        // Each banner becomes a CycleBean with its image URL and the bean itself as tag.
        for (ServerBannerBean bean : list) {
            temp = new CycleBean();
            temp.photoUrl = bean.img;
            temp.tag = bean;
            dataList.add(temp);
        }
        bannerPager.setData(dataList);
        bannerPager.refresh();
    }

    @Override
    public void showTip(String tip, int type) {
        if (tipTextView != null) {
            listView.getRefreshableView().removeHeaderView(tipTextView);
        }
        if (TextUtils.isEmpty(tip) || type < 0) {
            return;
        }
        tipTextView = createTipView();
        tipTextView.setText(tip);
        listView.getRefreshableView().addHeaderView(tipTextView);
    }

    @Override
    public void showTopTip(GetGeekF1OceanResponse oceanResponse) {
        if (topTipView != null) {
            listView.getRefreshableView().removeHeaderView(topTipView);
        }
        // With no response or no headlines the strip stays removed.
        if (oceanResponse == null || LList.isEmpty(oceanResponse.headlines)) {
            return;
        }
        if (topTipView == null) {
            topTipView = LayoutInflater.from(activity).inflate(R.layout.layout_f1_top_tip, null);
            badgeView = topTipView.findViewById(R.id.view_badge);
            DotUtils.showSmallDot(activity, badgeView);

            SimpleDraweeView imgIcon = topTipView.findViewById(R.id.img_icon);
            // The icon is set only when the view is first built; later responses keep the first
            // icon.
            imgIcon.setImageURI(StringUtils2.toUri(oceanResponse.f1IconUrl));

            FrameLayout textSwitcherLayout = topTipView.findViewById(R.id.text_switcher_panel);
            textSwitcherPanel = new TextSwitcherPanel(activity, null, new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = new TextView(activity);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c1));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    return textView;
                }
            });

            textSwitcherPanel.setInAnimation(activity, R.anim.adv_trans_in);
            textSwitcherPanel.setOutAnimation(activity, R.anim.adv_trans_out);

            textSwitcherLayout.addView(textSwitcherPanel);
        }

        // The dot follows the response's unread flag until the strip is tapped.
        if (badgeView != null) {
            if (oceanResponse.unread) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
        // Set again each call so the click uses the latest response.
        topTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetGeekF1OceanResponse selectedBannerItem;
                // One headline is read directly; otherwise the item at the panel's index minus one
                // is used, and a null or URL-less item opens nothing.
                if (LList.getCount(oceanResponse.headlines) == 1) {
                    selectedBannerItem = oceanResponse.headlines.get(0);
                } else {
                    selectedBannerItem = LList.getElement(oceanResponse.headlines, textSwitcherPanel.getIndex() - 1);
                }
                if (selectedBannerItem != null && !TextUtils.isEmpty(selectedBannerItem.url)) {
                    new ZPProtocolRouter(activity, selectedBannerItem.url).handleProtocol();
                }

                if (badgeView != null) {
                    badgeView.setVisibility(View.GONE);
                }
            }
        });

        List<String> texts = new ArrayList<>();
        // Null items and empty titles are skipped, so the rotating texts can be fewer than the
        // headlines.
        for (GetGeekF1OceanResponse item : oceanResponse.headlines) {
            if (item != null && !TextUtils.isEmpty(item.title)) {
                texts.add(item.title);
            }
        }
        textSwitcherPanel.start(texts);

        listView.getRefreshableView().addHeaderView(topTipView);
    }

    @Override
    public void showBlueCollarOptions(BlueCollarOptionBean optionBean) {
        if (optionBean == null || LList.isEmpty(optionBean.data)) return;
        // A ViewStub has a parent only until it is inflated, so this runs only once.
        if (blueCollarStub.getParent() != null) {
            View view = blueCollarStub.inflate();
            blueCollarHolder = new BlueCollarViewHolder(activity, view);
        }
        if (blueCollarHolder != null) {
            // The last bind argument is true only when the presenter has no selected position yet.
            if (presenter.hasSelectedPosition()) {
                blueCollarHolder.bind(optionBean, this, false);
            } else {
                blueCollarHolder.bind(optionBean, this, true);
            }
        }
    }

    /**
     * The flag must be set before refreshing so the resulting onCommendParamsLoaded is handled.
     */
    public void markNeedRefresh() {
        pendingRefresh = true;

        onRefresh();
    }

    @Override
    public void onCommendParamsLoaded(boolean hasData, List<ParamBean> paramList, ParamBean param, boolean changeResult) {
        // The flag is cleared at once, so one markNeedRefresh opens job details at most once.
        if (!pendingRefresh) return;
        pendingRefresh = false;
        final CommendPresenter commendPresenter = new CommendPresenter(activity);

        // With no data or no chosen param, job details open with an empty id; otherwise the full
        // list and the param's securityId and from are passed.
        if (!hasData) {
            commendPresenter.openJobDetail("");
            return;
        }

        if (null == param) {
            commendPresenter.openJobDetail("");
            return;
        }
        commendPresenter.openJobDetail(paramList, param.securityId, param.from, changeResult);
    }

    @Override
    public void onFilterChanged(LevelBean jobLevel, LevelBean jobSubLevel, DistanceLocationBean distanceLocation, boolean nearbyEnabled, int distanceType) {
        this.jobLevel = jobLevel;
        this.jobSubLevel = jobSubLevel;
        this.distanceLocation = distanceLocation;
        this.nearbyEnabled = nearbyEnabled;
        this.distanceType = distanceType;
        if (listener != null) {
            listener.refreshTabs();
        }
    }

    @Override
    public void playRippleAnimation() {
        if (!isAdded() || !getUserVisibleHint()) return;
        rippleAnimationView.clearAnimation();
        final int height = rippleAnimationView.getHeight();
        // A height of 0 means the banner is not laid out yet, so there is nothing to slide and the
        // ripple is stopped.
        if (height <= 0) {
            rippleAnimationView.stopRipple();
            return;
        }
        // Slides the banner from -height to 0 after 500 ms over 100 ms, then back up after a 2000
        // ms pause, e.g. -120 to 0 to -120.
        ValueAnimator animatorDown = ValueAnimator.ofInt(-height, 0);
        animatorDown.setStartDelay(500);
        animatorDown.setDuration(100);
        animatorDown.addUpdateListener(animation -> onRippleUpdateDown(animation));

        ValueAnimator animatorUp = ValueAnimator.ofInt(0, -height);
        animatorUp.setStartDelay(2000);
        animatorUp.setDuration(100);
        animatorUp.addUpdateListener(animation -> onRippleUpdateUp(height, animation));

        AnimatorSet animatorSet = new AnimatorSet();
        // Played in sequence, so the 2000 ms delay of the upward slide counts from the end of the
        // downward one.
        animatorSet.playSequentially(animatorDown, animatorUp);
        animatorSet.start();
    }

    private void onRippleUpdateDown(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        rippleAnimationView.setTranslationY(value);
        // The last frame of a ValueAnimator lands on the end value, so the ripple starts exactly
        // when the banner is fully down.
        if (value == 0) {
            rippleAnimationView.startRipple();
        }
    }

    private void onRippleUpdateUp(int height, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        rippleAnimationView.setTranslationY(value);
        // Likewise the ripple stops once the banner is fully back at -height.
        if (value == -height) {
            rippleAnimationView.stopRipple();
        }
    }

    @Override
    public void onSelectionChanged(int index, boolean fold) {
        this.selectedIndex = index;
        this.selectedFlag = fold;

        if (listener != null) {
            listener.hideTabs();
        }
    }

    /**
     * Inflated on first show and kept after hiding so it can be re-added; tapping it records an
     * event and opens resume editing.
     */
    public void toggleResumeHeader(boolean show) {
        if (show) {
            if (garbageResumeHeader == null) {
                garbageResumeHeader = LayoutInflater.from(activity).inflate(R.layout.layout_geek_garbage_resume_header, null);
                garbageResumeHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.obtain().action("trash-tips-comp").param("", "1").send();
                        MyResumeEditActivity.start(activity);
                    }
                });
            } else {
                // Removed before re-adding so showing it twice does not add two headers; re-adding
                // also moves it to the end of the headers.
                listView.getRefreshableView().removeHeaderView(garbageResumeHeader);
            }
            listView.getRefreshableView().addHeaderView(garbageResumeHeader);
        } else {
            if (garbageResumeHeader != null) {
                listView.getRefreshableView().removeHeaderView(garbageResumeHeader);
            }
        }
    }

    @Override
    public void onOptionSelected(long id) {
        // Drops a pending refresh message so fast taps give one jump-and-refresh 200 ms after the
        // last selection.
        uiHandler.removeMessages(0);
        presenter.selectPosition(id);
        uiHandler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onMoreClick() {
        EventTracker.obtain().action("blue-f1-more").param("", String.valueOf(presenter.getExpectId())).send();

        Intent intent = new Intent(activity, AllServiceActivity.class);
        intent.putExtra(ConfigKeys.dataJobExpectId, presenter.getExpectId());
        ActivityResultHelper.with(this).startForResult(intent, 2001, (requestCode, resultCode, data) -> onServicesResult(requestCode, resultCode, data));
    }

    private void onServicesResult(int requestCode, int resultCode, Intent data) {
        // Acts only for an OK result on request 2001.
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            boolean selected = false;
            SaveBlueCollarPositionResponse saveResp = (SaveBlueCollarPositionResponse) data.getSerializableExtra("key_saved_services");
            // Checks whether the saved services still contain the currently selected position
            // code.
            for (ServerPositionItemBean item : saveResp.blueCollarRecommendList) {
                if (item.code == presenter.getSelectedPositionCode()) {
                    selected = true;
                }
            }
            // If the selected position was not saved, the presenter selects again by the selected
            // option's positionClassIndex.
            if (!selected) {
                presenter.selectPosition(presenter.getSelectedOption().positionClassIndex);
            }

            // In either case the list jumps to the top and refreshes after 200 ms.
            uiHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    @Override
    public void stopAnimations() {
        rippleAnimationView.stopRipple();
        if (textSwitcherPanel != null) {
            textSwitcherPanel.stop();
        }
    }
}
