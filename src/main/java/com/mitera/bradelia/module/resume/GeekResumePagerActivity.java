/*
 * Pages through a batch of candidate resumes, one GeekResumePagerFragment per entry in a
 * DynamicViewPager, with a title action bar on top and a chat, reject, call and next panel at the
 * bottom. The batch arrives through ParamCache under a key carried in the intent. The activity is
 * the view for GeekResumePresenter and the listener for the JobCommendHelper loader and
 * ResumeBroadcastHelper; their callbacks switch panels, open dialogs or rebuild the adapter. The
 * list paramBeans and the index currentPosition are the shared state that the pager listener,
 * getCurrentFragment, getTabIndex and the next button all read. Stay-time tracking starts in
 * onResume, pauses in onPause, and stops on chat, on page hide or in onDestroy.
 */
package com.mitera.bradelia.module.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.JobPublishManager;
import com.mitera.bradelia.common.cache.ParamCache;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.ResumeEventListener;
import com.mitera.bradelia.event.staytime.StayTimeTracker;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.module.block.SecretGeekItemPurchaseActivity2;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.commend.JobCommendHelper;
import com.mitera.bradelia.module.commend.callback.JobStatusCallback;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.view.SelectJobPanelLayout;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.adapter.GeekResumePagerAdapter;
import com.mitera.bradelia.module.resume.broadcast.ResumeBroadcastHelper;
import com.mitera.bradelia.module.resume.fragment.GeekResumePagerFragment;
import com.mitera.bradelia.module.resume.holder.ChatActionPanel;
import com.mitera.bradelia.module.resume.holder.GeekCallActionView;
import com.mitera.bradelia.module.resume.holder.GeekTitleActionView;
import com.mitera.bradelia.module.resume.holder.ResumeChatActionPanel;
import com.mitera.bradelia.module.resume.presenter.GeekResumePresenter;
import com.mitera.bradelia.module.resume.presenter.ResumeDetailView;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.screenshot.ScreenShotSetting;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.dynamic.DynamicViewPager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.JobStatusUpdateResponse;
import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerOpenJobContentDialog;
import net.bradelia.api.bean.ServerParamBean;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.utils.DisplayUtils;

/**
 * Two different interfaces have the simple name ResumeEventListener, so the broadcast one is
 * written with its full package name to keep them apart.
 */
public class GeekResumePagerActivity extends BaseActivity implements
        View.OnClickListener,
        BaseView,
        ResumeEventListener<ParamBean>,
        JobCommendHelper.JobCommendListener,
        ResumeDetailView,
        com.mitera.bradelia.module.resume.broadcast.ResumeEventListener {
    private GeekTitleActionView titleActionView;

    /**
     * Clicks on this view reach onClick, which calls presenter.makeCall; setLoadingState shows or
     * hides it.
     */
    public MTextView virtualCallView;

    private ZPUIConstraintLayout chatJobLayout;
    private MTextView chatJobInfoView;

    private DynamicViewPager viewPager;

    /**
     * Source code taken from the launching ServerParamBean. It is sent as p4 in tracking and
     * passed to loadMore, and onResumeListLoaded drops any result whose source differs from it.
     */
    private int from;
    private String tag;
    /**
     * Set from the launch bean and then from each loaded page. When false, sliding is turned off
     * and isLastPage is always false, so the next button can never trigger a load.
     */
    private boolean hasMoreData;
    /**
     * Index into paramBeans of the page on screen. The page listener updates it, and findPosition
     * resets it whenever the list is (re)built.
     */
    private int currentPosition;
    /**
     * Security id of the resume the activity was opened on; getTabIndex compares the current page
     * against it.
     */
    private String securityId;
    private ChatActionPanel actionHolder;
    private JobCommendHelper commendHelper;
    private GeekResumePresenter presenter;
    private SelectJobPanelLayout selectJobPanel;
    private ResumeBroadcastHelper dataLoader;

    private StayTimeTracker stayTimeTracker;

    /**
     * Time of the last accepted next-button click, used for the 800 ms debounce in
     * OnResumeNextClickListener.
     */
    private long lastClickTime;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // currentPosition and the presenter's index are kept in step, because
            // getCurrentFragment, getTabIndex and the presenter's current-param lookups all rely
            // on them matching the visible page.
            currentPosition = position;
            if (presenter != null) {
                presenter.setCurrentIndex(currentPosition);
            }
            // Every page selection, including one caused by the next button, records the "entered
            // current page" event with p = 0.
            trackCurrentAnonymous();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * The callback form of Handler sends each message to handleMessage. Posting the elite pop
     * here, instead of showing it directly, defers it to a later main-loop pass, where the
     * fragment and isDestroy are checked again.
     */
    private Handler handler = new Handler(this::handleMessage);
    /**
     * The single list object handed to the presenter in findPosition and to the adapter in
     * initPagerAdapter. onResumeListLoaded clears and refills this same object rather than
     * replacing it.
     */
    private List<ParamBean> paramBeans = new ArrayList<>();

    /*
    * 埋点：
    * 用户点击下一个
    * 1是点击下一个
    * 0是进入当前页
    * */
    private void trackNextAnonymous() {
        trackAnonymousGeek(1);
    }

    private void trackCurrentAnonymous() {
        trackAnonymousGeek(0);
    }

    /**
     * One event name covers both cases; p carries 0 or 1 and p4 the source. Any exception from
     * tracking is swallowed, so a tracking failure cannot interrupt page changes or clicks.
     */
    private void trackAnonymousGeek(int clickNext) {
        try {
            EventTracker.obtain().action("next-anonymous-geek").param("p", String.valueOf(clickNext)).param("p4", from).send();
        } catch (Exception ignored) {
        }
    }

    /**
     * 简历模式下，底部按钮的状态变更
     */
    public void setHolderState(boolean isRejectedNextAll) {
        // Only a ResumeChatActionPanel has a next button. It is turned off with false while a
        // load-more request runs and turned back on with true by onResumeListLoaded and
        // onLoadError.
        if (actionHolder instanceof ResumeChatActionPanel) {
            ((ResumeChatActionPanel) actionHolder).setResumeNextClickable(isRejectedNextAll);
        }
    }

    public boolean isLastPage() {
        // Example: with hasMoreData true, 5 real items and real position 4, 4 >= 4 gives true.
        // With hasMoreData false the result is false whatever the position.
        return hasMoreData && viewPager.getRealPosition() >= viewPager.getRealCount() - 1;
    }

    public OnResumeNextClickListener getResumeNextListener() {
        // Created on first request and then reused, so the debounce time and the button share one
        // listener instance.
        if (resumeNextClickListener == null) {
            resumeNextClickListener = new OnResumeNextClickListener();
        }
        return resumeNextClickListener;
    }

    public void setupResumeNextButton() {
        if (actionHolder instanceof ResumeChatActionPanel) {
            // The next button is enabled according to a gray feature flag; the same flag moves the
            // call tip arrow in showAdvanceSearch.
            boolean showNextButton = UserGrayFeatureManager.getInstance().isSearchCardNextButton();
            ((ResumeChatActionPanel) actionHolder).setResumeNextEnabled(showNextButton);
            ((ResumeChatActionPanel) actionHolder).setResumeNextOnClickListener(getResumeNextListener());
        }
    }

    public OnResumeNextClickListener resumeNextClickListener;

    public MTextView chatTipView;

    /**
     * Only the cache key, the current time in milliseconds, goes into the intent. The list itself
     * stays in ParamCache until onCreate calls takeParams with that key.
     */
    public static void launch(Context context, List<ParamBean> paramBeans, ServerParamBean parcelableBean) {
        String key = String.valueOf(System.currentTimeMillis());
        // 将需要传递的数据先存在内存中
        ParamCache.getInstance().cacheParams(key, paramBeans);
        Intent intent = new Intent(context, GeekResumePagerActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, parcelableBean);
        intent.putExtra(ConfigKeys.dataString, key);
        // Started for a result with request code 2100.
        ActivityNavigator.startForResult(context, intent, 2100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ServerParamBean parcelableBean = (ServerParamBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        String key = intent.getStringExtra(ConfigKeys.dataString);
        List<ParamBean> beans = ParamCache.getInstance().takeParams(key);
        // If the launch bean or the cached list is missing, the activity shows a toast and
        // finishes before any view or helper is created. stayTimeTracker, dataLoader and
        // commendHelper then stay null, which is why the lifecycle methods below check them for
        // null.
        if (parcelableBean == null || LList.isEmpty(beans)) {
            T.ss("数据异常");
            ActivityNavigator.finishActivity(this, 0);
            return;
        }
        this.presenter = new GeekResumePresenter(this, this);

        stayTimeTracker = new StayTimeTracker();

        paramBeans.addAll(beans);
        from = parcelableBean.from;
        tag = parcelableBean.tag;
        hasMoreData = parcelableBean.hasMoreData;
        securityId = parcelableBean.securityId;
        currentPosition = findPosition(parcelableBean.securityId);
        // The layout is inflated only after paramBeans, hasMoreData and currentPosition are set,
        // because initViews builds the adapter from them straight away.
        setContentView(R.layout.activity_geek_resume_pager);
        initViews();
        initPresenters();
        initScreenShot();
    }

    private void initScreenShot() {
        ScreenShotSetting minScreenShotTrack = new ScreenShotSetting(this);
        // The screenshot setting is registered as a lifecycle observer, so it follows this
        // activity's lifecycle events without further calls.
        getLifecycle().addObserver(minScreenShotTrack);
    }

    /**
     * Also hands the list to the presenter as a side effect. The whole list is scanned and the
     * last match wins; with no match the result is 0. Example: ids [a, b, a] and target a give 2,
     * and target c gives 0.
     */
    private int findPosition(String tSecurityId) {
        presenter.setParamBeans(paramBeans);
        int count = paramBeans.size();
        int result = 0;
        for (int i = 0; i < count; i++) {
            ParamBean bean = paramBeans.get(i);
            if (bean != null && TextUtils.equals(tSecurityId, bean.securityId)) {
                result = i;
            }
        }
        return result;
    }

    private void initViews() {
        titleActionView = findViewById(R.id.title_action_view);
        actionHolder = new ResumeChatActionPanel();
        // Binding with this as the click listener routes the panel's buttons (chat, reject,
        // continue, call tip) to onClick.
        actionHolder.bindViews(this, this);
        viewPager = findViewById(R.id.view_pager);

        selectJobPanel = findViewById(R.id.select_job_panel);
        // Picking a job in the panel rewrites the job line as positionName·salaryDesc, the same
        // format showJobList uses for the first job.
        selectJobPanel.setOnJobSelectListener(new SelectJobPanelLayout.OnJobSelectListener() {
            @Override
            public void onJobSelect(JobBean job) {
                String content = StringUtils2.join(
                        "·",
                        new String[]{job.positionName,
                        job.salaryDesc});
                chatJobInfoView.setText(content);
            }
        });

        chatJobLayout = findViewById(R.id.cl_chat_job);
        chatJobInfoView = findViewById(R.id.tv_chat_job_info);

        chatTipView = findViewById(R.id.tv_chat_tip);
        virtualCallView = findViewById(R.id.tv_virtual_call);
        virtualCallView.setOnClickListener(this);
        initPagerAdapter();
    }

    private void initPresenters() {
        dataLoader = new ResumeBroadcastHelper(this, this);
        // Registered here and unregistered in onDestroy; events arrive in onResumeRemoved and
        // onResumeUpdated.
        dataLoader.register();

        commendHelper = new JobCommendHelper(this);
        // Loader results come back to this activity through onResumeListLoaded and onLoadError.
        commendHelper.getLoader().setListener(this);
    }

    /**
     * A new adapter is built on every call, both at start and after each loaded page. The listener
     * is removed before it is added so that repeated calls never leave it registered twice.
     */
    private void initPagerAdapter() {
        viewPager.removeAllViews();
        GeekResumePagerAdapter adapter = new GeekResumePagerAdapter(getSupportFragmentManager(), this, this);
        adapter.setHasMoreData(hasMoreData);
        adapter.setData(paramBeans);
        // Sliding is allowed only when more data can be loaded.
        viewPager.setSlide(hasMoreData);
        viewPager.setAdapter(adapter);
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnLoadMoreListener(new DynamicViewPager.OnLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // A load-more from the pager reports through the same listener as the next
                // button's request, so both end in onResumeListLoaded or onLoadError.
                commendHelper.loadMore(from, tag);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login session is checked each time the screen returns to the foreground.
        LoginSession.getInstance().check();
        startStayTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseStayTime();
    }


    @Override
    public void onClick(View v) {
        // One handler serves the panel buttons and the virtual call view, matched by view id.
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            ActivityNavigator.finishActivity((Context) this);
        } else if (viewId == R.id.iv_favor) {
            presenter.toggleFriend();
        } else if (viewId == R.id.iv_report) {
            presenter.reportGeek();
        } else if (viewId == R.id.iv_share) {
            presenter.shareGeek();
        } else if (viewId == R.id.btn_chat) {
            // Stay time is closed before the chat flow starts, so the time spent in chat is not
            // counted for this resume.
            stopStayTime();
            presenter.chatDefault();
        } else if (viewId == R.id.btn_continue_chat) {
            presenter.openChatWithIntent();
        } else if (viewId == R.id.btn_reject) {
            presenter.checkRejectStatus();
        } else if (viewId == R.id.iv_call_tip) {
            // Closing the bubble stores false under advanceSearchPopup plus uid. showAdvanceSearch
            // reads that key with a default of true, so after this the bubble stays hidden for
            // this user.
            if (actionHolder.callTipBubble.getVisibility() == View.VISIBLE) {
                actionHolder.callTipBubble.setVisibility(View.GONE);
                SP.get().putBoolean(ConfigKeys.advanceSearchPopup + UserManager.getUid(), false);
            }
        } else if (viewId == R.id.tv_virtual_call) {
            presenter.makeCall();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that are OK and carry data reach the presenter.
        if (resultCode == Activity.RESULT_OK && data != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns -2 for null, 0 for a resume fragment and -1 for any other fragment (logged).
     * getCurrentFragment accepts only 0.
     */
    private int checkFragmentType(Fragment fragment) {
        if (fragment == null) {
            return -2;
        }
        int type = -1;
        if (fragment instanceof GeekResumePagerFragment) {
            type = 0;
        } else {
            L.e("castFragment", "转型失败");
        }
        return type;
    }

    @Override
    public void onResumeListLoaded(List<ParamBean> params, String tSecurityId, int from, boolean hasMoreData) {
        // The progress dialog is dismissed before the source check, so it also closes when the
        // result is dropped.
        dismissProgressDialog();
        if (this.from != from) return;

        // An empty result keeps the old list, but hasMoreData and the position are still updated.
        // An id that is not found resets the position to 0.
        if (!LList.isEmpty(params)) {
            paramBeans.clear();
            paramBeans.addAll(params);
        }
        this.hasMoreData = hasMoreData;
        this.currentPosition = findPosition(tSecurityId);

        initPagerAdapter();
        setHolderState(true);
    }

    /**
     * 下一个模式加载失败
     */
    @Override
    public void onLoadError(String error) {
        dismissProgressDialog();
        T.ss(error);
        setHolderState(true);
    }

    @Override
    public void showFootnote(String tip) {
        titleActionView.setTitleText(tip);
    }

    @Override
    public void setTextState(String tip, boolean isElite) {
        titleActionView.setTitleState(tip, isElite);
    }

    @Override
    public void showTip(String tip, String popText) {
        // The elite tag is set even when no fragment matches the current page.
        titleActionView.setEliteGeekTag(tip);

        GeekResumePagerFragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        // The key combines uid and role, so the pop appears once per user and role. The flag is
        // written before the message is posted, so even a pop that handleMessage later drops is
        // not offered again.
        boolean pop = SP.get().getBoolean(GeekResumePagerFragment.SHOW_ELITE_POP_KEY + UserManager.getUid() +
                UserManager.getRole().get(), false);
        if (!pop) {
            SP.get().putBoolean(GeekResumePagerFragment.SHOW_ELITE_POP_KEY + UserManager.getUid() +
                    UserManager.getRole().get(), true);
            if (!isDestroy) {
                handler.obtainMessage(999, popText).sendToTarget();
            }
        }
    }

    /**
     * Returning false when there is no fragment or the activity is gone passes the message on to
     * the Handler's own handleMessage. Only what 999 shows the pop.
     */
    private boolean handleMessage(Message msg) {
        GeekResumePagerFragment fragment = getCurrentFragment();
        if (fragment == null) return false;
        if (isDestroy) return false;
        if (msg.what == 999) {
            fragment.showElitePop((String) msg.obj);
        }
        return true;
    }

    /**
     * 根据当前拉黑、不适合状态更新按钮
     */
    @Override
    public void setVisibleState(boolean isRejected) {
        // For the dianzhang source the reject-with-continue panel is shown and the presenter is
        // not notified. Otherwise a plain reject panel is shown and the rejected state is
        // forwarded.
        if (presenter.isDianZhangSource()) {
            actionHolder.showRejectWithContinue(true);
        } else {
            actionHolder.showReject();
            presenter.notifyOperation(isRejected);
        }
        // Reuses the next-anonymous-geek event, with p = 1 when a direct call is usable and 0
        // otherwise.
        trackAnonymousGeek(presenter.canUseDirectCall() ? 1 : 0);
    }

    @Override
    public void hideProgress() {
        actionHolder.hideAll();
    }

    @Override
    public void onRefresh() {
        actionHolder.showChat();
        // The chat tip is shown only when the presenter returns non-empty text, and is hidden
        // otherwise.
        if (!TextUtils.isEmpty(presenter.getHaveChattedText())) {
            chatTipView.setVisibility(View.VISIBLE);
            chatTipView.setText(presenter.getHaveChattedText());
        } else {
            chatTipView.setVisibility(View.GONE);
        }
        presenter.refreshChatButton();
    }

    @Override
    public void showAdvanceSearch(long expectId, ServerAdvanceSearchBean bean) {
        actionHolder.showCall();
        ParamBean paramBean = presenter.getCurrentParam();
        // Data is bound even when bean is null. The listener, the tip bubble and the job-line
        // hiding below then all stay untouched.
        actionHolder.callActionView.bindData(expectId, bean, paramBean, presenter.getCurrentSecurityId());
        if (bean == null) {
            return;
        }

        actionHolder.callActionView.setOnGeekChatPrivilegeUseListener(new GeekCallActionView.GeekChatPrivilegeUseListener() {
            @Override
            public void onContactGeek() {
                // Both conditions must hold for the privilege request: the job panel is open and
                // chat cards remain. Otherwise the click is tracked and the purchase page opens
                // for the current resume.
                if (selectJobPanel.isShowing() && bean.searchChatCardCount > 0) {
                    presenter.requestChatPrivilege(selectJobPanel.getSelectJobId());
                } else {
                    if (paramBean != null) {
                        // Null ids are sent as empty strings.
                        EventTracker.obtain().action("search-geek-connect").param("p",
                                TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId).param("p4",
                                TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid).send();
                    }
                    SecretGeekItemPurchaseActivity2.start(GeekResumePagerActivity.this,
                            paramBean,
                            presenter.getCurrentSecurityId());
                }
            }

            @Override
            public void onUseChatCard() {
                presenter.requestChatPrivilege(selectJobPanel.getSelectJobId());
            }

            @Override
            public void onChatWithItem(ItemParams param, int chatCardCount) {
                showUseChatCardDialog(param, chatCardCount);
            }

            private void showUseChatCardDialog(ItemParams params, int chatCardCount) {
                // With zero or fewer cards no dialog is shown.
                if (chatCardCount <= 0) {
                    return;
                }
                String title = getString(R.string.string_webcall_use_item_title);
                String message = getString(R.string.string_webcall_use_item_desc, chatCardCount);
                new DialogUtils.DialogBuilder(GeekResumePagerActivity.this).setDoubleButton().setTitle(title)
                        .setDesc(message).setNegativeAction(R.string.string_cancel).setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The call-use request uses the job picked in the panel and the secret
                        // user id of the item passed in.
                        presenter.requestCallUse(selectJobPanel.getSelectJobId(), params.secretUserId);
                    }
                }).build().show();
            }
        });
        boolean canUseChatCard = actionHolder.callActionView.canUseChatCard(bean);
        // Defaults to true, so the bubble is offered until the user closes it in onClick.
        boolean showPop = SP.get().getBoolean(ConfigKeys.advanceSearchPopup + UserManager.getUid(), true);
        // The bubble needs all three: non-empty popText, the stored flag still true and a usable
        // chat card. If any one fails the bubble is hidden.
        if (!TextUtils.isEmpty(bean.popText) && showPop && canUseChatCard) {
            actionHolder.callTipBubble.setVisibility(View.VISIBLE);
            if (UserGrayFeatureManager.getInstance().isSearchCardNextButton()) {
                // The arrow sits 200 dp from the right edge when the next button flag is on and
                // 120 dp otherwise. Example: on a 1080 px wide screen at density 3, 200 dp is 600
                // px, giving 480; 120 dp is 360 px, giving 720.
                int arrowPosition = App.get().getDisplayWidth() - DisplayUtils.dpToPx(this, 200.0F);
                actionHolder.callTipBubble.setArrowPosition(arrowPosition);
            } else {
                int arrowPosition = App.get().getDisplayWidth() - DisplayUtils.dpToPx(this, 120.0F);
                actionHolder.callTipBubble.setArrowPosition(arrowPosition);
            }
            actionHolder.callTipText.setText(bean.popText);
        } else {
            actionHolder.callTipBubble.setVisibility(View.GONE);
        }
        chatJobLayout.setVisibility(View.GONE);
    }

    /**
     * 更新状态
     */
    @Override
    public void updateStatus(boolean isReject, int blockBossType) {
        // Three states. Rejected: reject layout with a disabled button and the "on" text.
        // blockBossType 1: the chat layout. blockBossType 2: an enabled green button with the
        // "off" text plus continue chat. Any other type leaves the panel as it was.
        if (isReject) {
            actionHolder.chatLayout.setVisibility(View.GONE);
            actionHolder.rejectLayout.setVisibility(View.VISIBLE);
            actionHolder.rejectButton.setVisibility(View.VISIBLE);
            actionHolder.rejectButton.applyDisabledStyle();
            actionHolder.rejectButton.setText(R.string.detail_geek_reject_on);
            actionHolder.continueChatButton.setVisibility(View.GONE);
        } else if (blockBossType == 1) {
            actionHolder.rejectLayout.setVisibility(View.GONE);
            actionHolder.chatLayout.setVisibility(View.VISIBLE);
            presenter.refreshChatButton();
        } else if (blockBossType == 2) {
            actionHolder.rejectLayout.setVisibility(View.VISIBLE);
            actionHolder.chatLayout.setVisibility(View.GONE);
            actionHolder.rejectButton.setText(R.string.detail_geek_reject_off);
            actionHolder.rejectButton.setTextColor(ContextCompat.getColor(this, R.color.app_green));
            actionHolder.rejectButton.applyDefaultStyle();
            actionHolder.continueChatButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setStatusAt(int resId) {
        actionHolder.chatButton.setText(resId);
    }

    @Override
    public void setLoadingState(boolean show) {
        // true shows the virtual call view and false hides it.
        virtualCallView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore() {
        GeekResumePagerFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.lazyLoadIfVisible();
        }
    }

    /**
     * 显示确认弹窗，自动刷新当前页面
     */
    @Override
    public void showConfirmTip(String title, String message, boolean isSuccess) {
        GeekResumePagerFragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        // On success, title and message are joined with a newline, toasted if anything is left,
        // and the chat page opens. Example: title "A" and an empty message give the toast "A\n".
        if (isSuccess) {
            StringBuilder tip = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                tip.append(title).append("\n");
            }
            if (!TextUtils.isEmpty(message)) {
                tip.append(message);
            }
            if (!TextUtils.isEmpty(tip.toString())) {
                T.ss(tip.toString());
            }
            presenter.openChatPage();
        } else {
            // On failure the page reloads first, and the dialog's button opens chat only if
            // presenter.isBlockAllowed returns true.
            fragment.lazyLoadIfVisible();
            new DialogUtils.DialogBuilder(this).setSingleButton().setTitle(title)
                    .setDesc(message).setPositiveAction(R.string.string_see, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter.isBlockAllowed()) {
                        presenter.openChatPage();
                    }
                }
            }).build().show();
        }
    }

    @Override
    public void onVisible() {
        presenter.chatFromDetail();
    }

    @Override
    public void showNotice(String tip) {
        GeekResumePagerFragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        fragment.showElitePop(tip);
    }

    @Override
    public void onRetry() {
        GeekResumePagerFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.lazyLoadIfVisible();
        }
    }

    // 0 while the resume opened first is shown, 1 otherwise
    @Override
    public int getTabIndex() {
        // A position outside the list gives a null bean, so the result is then 1.
        ParamBean bean = LList.getElement(paramBeans, currentPosition);
        if (bean != null && TextUtils.equals(securityId, bean.securityId)) {
            return 0;
        }
        return 1;
    }

    @Override
    public void showOpenJobDialog(ServerOpenJobContentDialog dialogBean, long jobId) {
        // spanStr stays null when the text is empty, and the dialog is still shown with it.
        SpannableStringBuilder spanStr = null;
        if (!TextUtils.isEmpty(dialogBean.text)) {
            int length = dialogBean.text.length();
            spanStr = new SpannableStringBuilder(dialogBean.text);
            if (!LList.isEmpty(dialogBean.highlightList)) {
                int size = dialogBean.highlightList.size();
                ServerHighlightListBean bean = null;
                for (int i = 0; i < size; i++) {
                    bean = dialogBean.highlightList.get(i);
                    if (bean != null) {
                        int startIndex = bean.startIndex;
                        int endIndex = bean.endIndex;
                        // Only ranges inside the text are made bold, which keeps setSpan from
                        // throwing. Example: for text of length 10, range 3–10 is applied and
                        // range 3–12 is skipped.
                        if (startIndex >= 0 && endIndex > startIndex && endIndex <= length) {
                            spanStr.setSpan(new FakeBoldStyle(Typeface.BOLD),
                                    startIndex,
                                    endIndex,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        new DialogUtils.DialogBuilder(this).setSingleButton().setTitle(dialogBean.title)
                .setDesc(spanStr).setPositiveAction(dialogBean.buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button updates the job's status; the callback reloads the page through
                // onRetry.
                requestJobStatusUpdate(jobId);
            }
        }).build().show();
    }

    @Override
    public void showMessage(String title, String text) {
        // The page is reloaded before the dialog opens.
        onRetry();
        new DialogUtils.DialogBuilder(this).setSingleButton().setTitle(title)
                .setDesc(text).setPositiveAction(R.string.string_see).build().show();
    }

    @Override
    public void showSubtitle(String hint) {
        presenter.chatByText(hint);
    }

    @Override
    public void showHint(String message) {
        presenter.chatByLabel(message);
    }

    @Override
    public void showEmpty() {
        // If the job panel is already open, the selected job is used at once. Otherwise the panel
        // is loaded and shown, and the request waits until a job is picked.
        if (selectJobPanel.isShowing()) {
            long jobId = selectJobPanel.getSelectJobId();
            presenter.requestChatPrivilege(jobId);
        } else {
            selectJobPanel.loadAndShow(this, presenter.getCurrentSecurityId(),
                    new SelectJobPanelLayout.OnSelectJobIdListener() {
                        @Override
                        public void onSelectJobId(long jobId) {
                            presenter.requestChatPrivilege(jobId);
                        }
                    });
        }
    }

    @Override
    public void hideEmpty() {
        hideJobPanel();
    }

    @Override
    public void showDialog(ServerDialogBean dialogBean) {
        hideJobPanel();
        new DialogUtils.DialogBuilder(this).setSingleButton().setTitle(dialogBean.title)
                .setDesc(dialogBean.content).setPositiveAction(R.string.string_see).build().show();
    }

    private void hideJobPanel() {
        // The null check covers calls made before initViews, for example by the next listener.
        if (selectJobPanel != null && selectJobPanel.isShowing()) {
            selectJobPanel.hide();
        }
    }

    @Override
    public void showJobList(List<JobBean> list) {
        // No jobs hides the job line. One job is preselected while the line stays hidden. With
        // more, the first job is shown and a click toggles the panel.
        int size = LList.getCount(list);
        if (size <= 0) {
            chatJobLayout.setVisibility(View.GONE);
            return;
        }
        JobBean firstObj = LList.getElement(list, 0);
        if (firstObj != null) {
            selectJobPanel.setSelectJobId(firstObj.id);
            if (size == 1) {
                chatJobLayout.setVisibility(View.GONE);
            } else {
                chatJobLayout.setVisibility(View.VISIBLE);
                String content = StringUtils2.join(
                        "·",
                        new String[]{firstObj.positionName,
                        firstObj.salaryDesc});
                chatJobInfoView.setText(content);
                chatJobLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("detail-connect-job").param("p",
                                presenter.getCurrentSecurityId()).send();
                        if (selectJobPanel.isShowing()) {
                            selectJobPanel.hide();
                        } else if (selectJobPanel.getSelectJobId() > 0) {
                            selectJobPanel.show(presenter.getCurrentSecurityId(), list);
                        } else {
                            selectJobPanel.loadAndShow(GeekResumePagerActivity.this,
                                    presenter.getCurrentSecurityId(),
                                    new SelectJobPanelLayout.OnSelectJobIdListener() {
                                        @Override
                                        public void onSelectJobId(long jobId) {
                                            presenter.requestChatPrivilege(jobId);
                                        }
                                    });
                        }
                    }
                });
            }
        }
    }

    private void requestJobStatusUpdate(final long jobId) {
        JobPublishManager manager = new JobPublishManager(GeekResumePagerActivity.this, GeekResumePagerActivity.this);
        // The page reloads through onRetry only when the callback reports an update.
        manager.changeJobStatusWithSource(jobId, 0, 3, presenter.getCurrentLid(), new JobStatusCallback() {
            @Override
            public void onJobStatusUpdated(JobStatusUpdateResponse response) {
                onRetry();
            }
        });
    }

    /**
     * Turns currentPosition into a ParamBean and returns the attached resume fragment whose
     * security id matches it. Several resume fragments can be attached at once, so the match is by
     * id, not by type. Returns null for an out-of-range position or when no matching fragment is
     * attached.
     */
    private GeekResumePagerFragment getCurrentFragment() {
        ParamBean bean = LList.getElement(paramBeans, currentPosition);
        if (bean != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                int type = checkFragmentType(fragment);
                if (type == 0) {
                    GeekResumePagerFragment resumeFragment = (GeekResumePagerFragment) fragment;
                    if (resumeFragment != null && resumeFragment.isSecurityIdMatch(bean.securityId)) {
                        return resumeFragment;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void showGeekInfo(float score, GeekBean bean, boolean isPrivate) {
        titleActionView.bindGeekInfo(score, bean, presenter.getCurrentParam(), isPrivate);
    }

    @Override
    public void showGeekDetail(String securityId, GeekBean bean) {
        presenter.putGeekBean(securityId, bean);
    }

    @Override
    public void setParamBean(ParamBean bean) {
        presenter.cacheParamBean(bean);
    }

    @Override
    public void showContact(ContactBean bean) {
        presenter.setContact(bean);
    }

    @Override
    public void showPageState(int pageState) {
        titleActionView.setActionClickListener(pageState, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = LinkRecordActivity.createIntent(GeekResumePagerActivity.this, presenter.getCurrentSecurityId());
                ActivityNavigator.startActivity(GeekResumePagerActivity.this, intent);
                ParamBean paramBean = presenter.getCurrentParam();
                if (paramBean != null) {
                    EventTracker.obtain().action("click-geek-connection").send();
                    EventTracker.obtain().action("detail-mate-record").param("p", "" + paramBean.userId).param("p4", paramBean.lid).send();
                }
            }
        });
    }

    @Override
    public void updateActionState(int count, boolean favored) {
        titleActionView.setActionState(count, favored, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleFriend();
            }
        });
    }

    @Override
    public void showErrorMessage(int count, String tip) {
        titleActionView.setActionText(count, tip);
    }

    @Override
    public void showTabAt(int index) {
        titleActionView.setSecondaryActionListener(index, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.shareGeek();
            }
        });
    }

    @Override
    public void setCount(int count) {
        titleActionView.setTertiaryActionListener(count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reportGeek();
            }
        });
    }

    @Override
    public void setEnabledState(boolean enabled) {
        titleActionView.setActionsEnabled(enabled);
    }

    @Override
    public void setFavoriteState(boolean favored) {
        actionHolder.setButtonsClickable(favored);
    }

    @Override
    public boolean shouldShowBlockDialog(ServerBlockDialog jsonBean) {
        return presenter.checkBlockDialog(jsonBean);
    }

    @Override
    public boolean shouldShowBlockPage(ServerBlockPage jsonBean, ParamBean bean) {
        return presenter.checkBlockPage(jsonBean, bean);
    }

    @Override
    public boolean isBlockDialogAllowed(ServerBlockDialog jsonBean) {
        return presenter.isBlockDialogBlocked(jsonBean);
    }

    @Override
    public boolean shouldHandleBlockPage(ServerBlockPage jsonBean, ParamBean bean) {
        return presenter.isBlockPageBlocked(jsonBean, bean);
    }

    @Override
    public boolean isBlockPageAllowed(ServerBlockPage jsonBean, ParamBean bean) {
        return presenter.isBlockPageFlagged(jsonBean, bean);
    }

    @Override
    public void onResumeRemoved(long friendId) {
        ParamBean bean = LList.getElement(paramBeans, currentPosition);
        // Only acts when the event is about the user shown now; for any other user it does
        // nothing.
        if (bean != null && bean.userId == friendId) {
            presenter.markFriend();
            presenter.markFriendEver();
            presenter.refreshChatButton();
        }
    }

    @Override
    public void onResumeUpdated(boolean isFriend, long expectId) {
        GeekResumePagerFragment fragment = getCurrentFragment();
        if (fragment == null) return;
        ParamBean bean = LList.getElement(paramBeans, currentPosition);
        if (bean == null) return;
        // The update is applied only when the expectId matches the current page's bean.
        if (bean.expectId == expectId) {
            presenter.notifyOperation(isFriend);
        }
    }

    @Override
    public void onResumeLoaded(RecyclerView recyclerView, ParamBean paramBean) {
        // Ties the tracker to the loaded page's list view and its ParamBean; onPageHidden later
        // uses that bean to tell which page is tracked.
        if (stayTimeTracker != null) {
            stayTimeTracker.setParamBean(paramBean);
            stayTimeTracker.attach(recyclerView);
        }
    }

    @Override
    public void onPageHidden(long expectId) {
        if (stayTimeTracker != null) {
            ParamBean lastParamBean = stayTimeTracker.getParamBean();
            // Stops only if the hidden page is the one being tracked, so hiding another page does
            // not cut the current timing short.
            if (lastParamBean != null && lastParamBean.expectId == expectId) {
                stayTimeTracker.stop();
            }
        }
    }

    public void pauseStayTime() {
        if (stayTimeTracker != null) {
            stayTimeTracker.pause();
        }
    }

    public void stopStayTime() {
        if (stayTimeTracker != null) {
            stayTimeTracker.stop();
        }
    }

    public void startStayTime() {
        if (stayTimeTracker != null) {
            stayTimeTracker.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the job panel is open, a back press only closes it. super.onKeyDown is skipped
            // for that press, so the default back handling does not start from it.
            if (selectJobPanel != null && selectJobPanel.isShowing()) {
                selectJobPanel.hide();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopStayTime is null-safe and the helpers are checked, because onCreate may have
        // finished early without creating them.
        stopStayTime();
        if (dataLoader != null) {
            dataLoader.unregister();
        }
        if (commendHelper != null) {
            commendHelper.destroy();
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public class OnResumeNextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            hideJobPanel();
            long clickTime = System.currentTimeMillis();
            // Clicks less than 800 ms after the last accepted one are ignored. Example: accepted
            // at 1000 ms, so a click at 1500 ms does nothing and one at 1900 ms goes through. Only
            // accepted clicks update lastClickTime.
            if ((clickTime - lastClickTime) > 800L) {//处理重复点击
                lastClickTime = clickTime;
                int index = currentPosition + 1;
                // index is the next position. The pager moves only when the pager and adapter
                // exist and index is inside the list. Example: with size 3 and position 2, index
                // is 3, so this branch runs.
                if (viewPager == null || viewPager.getAdapter() == null || (index <= 0 || index >= paramBeans.size())) {
                    // 如果当前位置在最后一位
                    if (viewPager == null || viewPager.getAdapter() == null || !isLastPage()) {//如果没有到最后一位
                        // Reached when not at the last page: with more data pending or a next item
                        // present, the click is only tracked. With neither, a "no more data" toast
                        // is shown.
                        if (hasMoreData || (index < paramBeans.size())) {
                            trackNextAnonymous();
                            return;
                        }
                        ToastUtils.showText(getApplication(), "没有更多数据了");
                        trackNextAnonymous();
                    } else {//如果是最后一位，就加载更多
                        // With no network the click ends with a toast; the next button is not
                        // disabled and the click is not tracked.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showText(App.getAppContext(), "网络异常，请检查网络后重试");
                            return;
                        }
                        // Disabled until onResumeListLoaded or onLoadError turns it back on, so
                        // repeated clicks cannot start a second load.
                        setHolderState(false);
                        commendHelper.loadMore(from, tag);
                        trackNextAnonymous();
                    }
                } else {// 正常翻页
                    // onPageSelected then updates currentPosition and also records p = 0, so one
                    // accepted click sends both events.
                    viewPager.setCurrentItem(index);
                    trackNextAnonymous();
                }
            }
        }
    }
}
