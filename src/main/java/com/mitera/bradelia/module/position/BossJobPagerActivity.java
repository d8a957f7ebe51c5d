/*
 * Hosts a swipeable pager of job-detail pages, one BossJobFragment per ParamBean handed over by
 * the caller, and opens on the page whose securityId matches the entry job. The caller's param
 * list travels through ParamCache under a time-based key, because it is not put into the Intent.
 * One JobDetailActions instance is shared by every fragment. It is read by the broadcast callbacks
 * (friend, job, contact and expect changes) and by the title and bottom action bars, with this
 * activity acting as its view. currentPosition, kept in sync by the page listener, picks which
 * fragment a refresh reaches. When more data loads, the whole fragment list and adapter are
 * rebuilt.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.cache.ParamCache;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.CommendPresenter;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.common.ChatRequestHelper;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.chat.ChatCallback;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.position.broadcast.BossJobCallback;
import com.mitera.bradelia.module.position.broadcast.PositionBroadcastRegistrar;
import com.mitera.bradelia.module.position.fragment.BossJobFragment;
import com.mitera.bradelia.module.position.holder.ctb.BossJobBottomActionView;
import com.mitera.bradelia.module.position.holder.ctb.BossJobTitleActionView;
import com.mitera.bradelia.module.position.presenter.JobDetailActions;
import com.mitera.bradelia.module.position.presenter.PositionBaseView;
import com.mitera.bradelia.utils.screenshot.ScreenShotSetting;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.SendResumePopInfoLayout;
import com.mitera.bradelia.views.cycle.dynamic.DynamicPagerAdapter;
import com.mitera.bradelia.views.cycle.dynamic.DynamicViewPager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.ServerParamBean;
import net.bradelia.api.bean.job.ServerOneKeySendResumeInfoBean;

/**
 * Boss端的职位详情页Pager Activity
 * 支持获取下页数据回调
 */
public class BossJobPagerActivity extends BaseActivity implements
        CommendPresenter.CommendView,
        PositionBaseView, BossJobCallback {


    /**
     * Sent with every loadMore request and compared with the from value of each result, so results
     * for another source are ignored.
     */
    private int sourceFrom;// 列表数据来源
    /**
     * The entry job. getPageType returns 0 only while the current page carries this securityId.
     */
    private String securityId; // 入口职位

    /**
     * Built from params by addFragments and read by index with currentPosition. It is cleared and
     * rebuilt after each successful load-more.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<ParamBean> params = new ArrayList<>();
    private CommendPresenter recommendPresenter;
    /**
     * Read once from ServerParamBean.tag in onCreate and passed to each loadMore call.
     */
    private String jobTag; // 下次加载时拉取的标志
    /**
     * Feeds both the adapter's load-more switch and the pager's setSlide. Each load-more result
     * replaces it.
     */
    private boolean hasMoreData; // 是否有下一页
    /**
     * Index of the selected page. It is set by addFragments to the entry job's index, and then by
     * onPageSelected.
     */
    private int currentPosition;

    private BossJobBottomActionView bottomActionView;
    private DynamicViewPager viewPager;
    private PositionBroadcastRegistrar jobPresenter;
    private BossJobTitleActionView titleActionView;
    /**
     * Created in onCreate before addFragments so every fragment gets this same instance. It stays
     * null if onCreate finished early, which is why onActivityResult and showSendResumePop check
     * it.
     */
    private JobDetailActions detailPresenter; // operation presenter

    /**
     * @param params     分页获取的职位参数列表
     * @param data       页面基础信息数据
     */
    public static void start(Context context, List<ParamBean> params, ServerParamBean data) {
        Intent intent = new Intent(context, BossJobPagerActivity.class);
        // The current time in milliseconds becomes the cache key. onCreate reads the key back from
        // dataString and removes the list with takeParams.
        String uniqueTag = String.valueOf(System.currentTimeMillis());
        ParamCache.getInstance().cacheParams(uniqueTag, params);
        intent.putExtra(ConfigKeys.dataEntity, data);
        intent.putExtra(ConfigKeys.dataString, uniqueTag);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * 带 requestCode 启动
     */
    public static void startForResult(Context context, List<ParamBean> params, ServerParamBean data, int requestCode) {
        // Same hand-off as start, but launched through startActivityForResult with the given
        // requestCode.
        Intent intent = new Intent(context, BossJobPagerActivity.class);
        String uniqueTag = String.valueOf(System.currentTimeMillis());
        ParamCache.getInstance().cacheParams(uniqueTag, params);
        intent.putExtra(ConfigKeys.dataEntity, data);
        intent.putExtra(ConfigKeys.dataString, uniqueTag);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        ServerParamBean paramBean = (ServerParamBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        String uniqueTag = intent.getStringExtra(ConfigKeys.dataString);
        List<ParamBean> list = ParamCache.getInstance().takeParams(uniqueTag);
        // A missing ServerParamBean or an empty cached list (for example, a key the cache no
        // longer holds) ends the activity before setContentView. In that case no views or
        // presenters exist, hence the null checks in onDestroy.
        if (paramBean == null || LList.isEmpty(list)) {
            T.ss("数据异常");
            ActivityNavigator.finishActivity(this, 0);
            return;
        }

        // The key is built from a fixed prefix plus the user id, so the stored true flag is per
        // user.
        String key = ConfigKeys.geekF1JobFirstClick + UserManager.getUid();
        SP.get().putBoolean(key, true);
        // Must exist before addFragments, which passes it to each fragment.
        detailPresenter = new JobDetailActions(this, this);

        this.params.addAll(list);
        this.sourceFrom = paramBean.from;
        this.jobTag = paramBean.tag;
        this.hasMoreData = paramBean.hasMoreData;
        this.securityId = paramBean.securityId;

        // Runs before the views exist. It only builds fragments and picks currentPosition, which
        // initViewPager then uses.
        addFragments(paramBean.securityId);

        // Order matters: initViews needs the fragments and currentPosition. The load-more listener
        // reads recommendPresenter only when it fires, so creating it later in initPresenters is
        // fine.
        setContentView(R.layout.activity_boss_job_pager);
        initViews();
        initPresenters();
        initScreenShot();
    }

    /**
     * add job fragments to view pager
     */
    private void addFragments(String securityId) {
        // Null entries are skipped. The index in the Bundle is the position in params, not in
        // fragments.
        List<ParamBean> temp = this.params;
        int size = temp.size();
        for (int i = 0; i < size; i++) {
            ParamBean bean = temp.get(i);
            if (bean != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(ConfigKeys.dataInt, i);
                bundle.putSerializable(ConfigKeys.dataEntity, bean);
                BossJobFragment fragment = BossJobFragment.newInstance(bundle);
                fragment.setPositionView(this);
                fragment.setDetailActions(detailPresenter);
                fragments.add(fragment);

                // If several entries match, the last one wins. If none matches, currentPosition
                // keeps its previous value (0 on the first call). Example: params A, B, C with
                // securityId equal to B's gives currentPosition 1.
                if (TextUtils.equals(bean.securityId, securityId)) {
                    currentPosition = i;
                }
            }
        }
    }

    private void initViews() {
        titleActionView = findViewById(R.id.title_action_view);
        bottomActionView = findViewById(R.id.bottom_action_view);
        viewPager = findViewById(R.id.view_pager);

        // Must follow the lookup of bottomActionView, because bindResumePopCallback returns early
        // while it is null.
        bindResumePopCallback();

        initViewPager();
    }

    private void initPresenters() {
        jobPresenter = new PositionBroadcastRegistrar(this, this);
        // Registers the receivers that deliver onFriendChanged, onJobChanged, onContactChanged and
        // onExpectChanged. onDestroy unregisters them.
        jobPresenter.register();

        recommendPresenter = new CommendPresenter(this);
        // Binds the loader to this activity so load-more results arrive in onLoadMoreSuccess or
        // onLoadMoreFailed.
        recommendPresenter.getLoader().bind(this);
    }

    private void initViewPager() {
        // A new adapter is made on every call, so a load-more swaps the whole adapter rather than
        // appending pages.
        DynamicPagerAdapter pagerAdapter = new DynamicPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setLoadMoreEnabled(hasMoreData);
        pagerAdapter.setFragments(fragments);
        viewPager.setSlide(hasMoreData);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnLoadMoreListener(new DynamicViewPager.OnLoadMoreListener()
        {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Requests the next page with the saved source and tag. The answer comes back
                // through onLoadMoreSuccess or onLoadMoreFailed.
                recommendPresenter.loadMore(sourceFrom, jobTag);
            }
        });
    }

    private void initScreenShot() {
        ScreenShotSetting shotSetting = new ScreenShotSetting(this);
        // As a lifecycle observer, the screenshot setting follows this activity's lifecycle
        // without explicit calls.
        getLifecycle().addObserver(shotSetting);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPosition matched to the visible page, so refreshes and broadcast
            // handlers reach the right fragment. It also cancels and hides any send-resume popup
            // left from the previous page.
            currentPosition = position;
            resetResumePop();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // When a recommendation was showing, returning here refreshes the current page and then
        // dismisses the recommendation.
        if (detailPresenter.isRecommendShowing()) {
            BossJobFragment jobFragment = (BossJobFragment) LList.getElement(fragments, currentPosition);
            if (jobFragment != null) {
                jobFragment.refresh();
            }
            detailPresenter.dismissRecommend();
        }
        // Login state is refreshed on every resume, whether or not a recommendation was shown.
        LoginSession.getInstance().refreshState();
    }

    @Override
    public void onFriendChanged(long userId) {
        ParamBean currentParam = detailPresenter.getParam();
        // Reacts only when the changed friend is the user of the job the presenter currently
        // holds.
        if (currentParam != null && currentParam.userId == userId) {
            detailPresenter.markFriend();
            detailPresenter.refreshTopCard();
            BossJobFragment jobFragment = (BossJobFragment) LList.getElement(fragments, currentPosition);
            if (jobFragment != null) {
                // The cached detail is re-bound into the current fragment without a reload.
                // Nothing is bound if no detail has loaded yet.
                GetJobDetailResponse response = detailPresenter.getJobDetail();
                if (response == null) return;
                jobFragment.bindJobDetail(response);
            }
        }
    }

    @Override
    public void onJobChanged(long pushId) {
        ParamBean paramBean = detailPresenter.getParam();
        // Pushes for any job other than the one currently held are ignored.
        if (paramBean == null || paramBean.jobId != pushId) {
            return;
        }
        BossJobFragment currentFragment = (BossJobFragment) LList.getElement(fragments, currentPosition);
        if (currentFragment == null) return;
        currentFragment.refresh();
    }

    @Override
    public void onContactChanged(long jobId) {
        ParamBean paramBean = detailPresenter.getParam();
        if (paramBean == null || paramBean.jobId != jobId) {
            return;
        }

        ContactBean contactBean = detailPresenter.getContact();
        // Prefers the contact already held by the presenter. Otherwise it looks one up by user id,
        // current role, and a flag of 1 or 0 from isBossDianZhang.
        if (contactBean == null) {
            contactBean = ContactManager.getInstance().getContact(paramBean.userId, UserManager.getRole().get(), detailPresenter.isBossDianZhang() ? 1 : 0);
        }

        if (contactBean != null) {
            detailPresenter.setContact(contactBean);
            // The contact's isReject value decides which bottom-bar state setFavored shows.
            setFavored(contactBean.isReject);
        }
    }

    @Override
    public void onExpectChanged(long expectId) {
        ParamBean paramBean = detailPresenter.getParam();
        if (paramBean == null || paramBean.expectId != expectId) {
            return;
        }
        BossJobFragment currentFragment = (BossJobFragment) LList.getElement(fragments, currentPosition);
        if (currentFragment == null) return;
        currentFragment.refresh();
    }

    /**
     * 后续数据加载更新
     */
    @Override
    public void onLoadMoreSuccess(List<ParamBean> list, String lastId, int from, boolean hasMoreData) {
        if (sourceFrom != from)
            return;

        // Also covers a null list, since LList.isEmpty is used before clear.
        if (LList.isEmpty(fragments)) {
            fragments = new ArrayList<>();
        }
        fragments.clear();

        // The returned list replaces params completely rather than being appended. params is
        // refilled only when it already held entries.
        if (!LList.isEmpty(params)) {
            params.clear();
            params.addAll(list);
        }
        this.hasMoreData = hasMoreData;

        // lastId is matched against securityId to choose the page to show after the rebuild.
        addFragments(lastId);
        initViewPager();
        dismissProgressDialog();
    }

    @Override
    public void onLoadMoreFailed(String msg) {
        dismissProgressDialog();
        T.ss(msg);
    }

    @Override
    public void showInterestAction(int resLikeId, int resLikedId) {
        titleActionView.setFavorAction(resLikeId, resLikedId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPresenter.onInterestClick();
            }
        });
    }

    @Override
    public void showShareAction(int resShareId) {
        titleActionView.setShareAction(resShareId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPresenter.shareJob();
            }
        });
    }

    @Override
    public void showComplainAction(int resComplainId) {
        titleActionView.setReportAction(resComplainId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPresenter.reportJob();
            }
        });
    }

    @Override
    public void showTitleTip(int visible, String okMsg) {
        titleActionView.setInstructionUrl(visible, okMsg);
    }

    @Override
    public void showCityCheck(boolean checkCity) {
        titleActionView.setActionsEnabled(checkCity);
    }

    @Override
    public void showBottomAction(boolean visible) {
        bottomActionView.setActionVisible(visible);
    }

    @Override
    public void setTitleText(String title) {
        titleActionView.setTitleText(title);
    }

    @Override
    public void setTitleFading(float progress) {
        titleActionView.setFadingTitle(progress);
    }

    @Override
    public void refreshCurrentPage() {
        BossJobFragment currentFragment = (BossJobFragment) LList.getElement(fragments, currentPosition);
        if (currentFragment == null) return;
        currentFragment.refresh();
    }

    /**
     * 根据联系人状态刷新底部操作栏
     */
    @Override
    public void setFavored(boolean jump) {
        // When the operation is 1 and the contact is not rejected, the chat-state bar from
        // showDialog is shown instead of the contact-state bar.
        if (detailPresenter.getOperation() == 1 && !jump) {
            showDialog(detailPresenter.isResumeSent(), detailPresenter.isTopCardType(), detailPresenter.getConcatHintText());
            return;
        }
        boolean geekDZ = detailPresenter.isBossDianZhang();
        bottomActionView.showContactState(jump, geekDZ);
        bottomActionView.setRejectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPresenter.fetchContactAndNavigate();
            }
        });

        bottomActionView.setContinueChatListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParamBean paramBean = detailPresenter.getParam();
                if (paramBean != null) {
                    Intent intent = new Intent();
                    // With CLEAR_TOP and SINGLE_TOP, an existing chat screen in the task is
                    // brought forward and the screens above it are cleared, instead of stacking a
                    // new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Every chat field comes from the current page's ParamBean. The note carries
                    // the job's securityId and the source carries its expectId.
                    ChatBaseActivity.ChatIntentBuilder
                            .create(BossJobPagerActivity.this)
                            .setChatUserId(paramBean.userId)
                            .setJobId(paramBean.jobId)
                            .setGeek(detailPresenter.isBossDianZhang())
                            .setNote(paramBean.securityId)
                            .setSourceId(paramBean.expectId)
                            .setLid(paramBean.lid)
                            .setIntent(intent)
                            .setUseForResult(true)
                            .setExtraText(detailPresenter.getPositionName())
                            .start();
                }
            }
        });
    }

    @Override
    public void resetBottomAction() {
        bottomActionView.reset();
    }

    @Override
    public void showDialog(boolean resumeSent, boolean delayChatBoss, String hintText) {
        // Whether the user was ever a friend selects the chat-with-request look of the bar.
        boolean chatWithRequest = detailPresenter.isFriendEver();
        bottomActionView.showChatState(chatWithRequest, resumeSent, delayChatBoss);
        bottomActionView.setChatListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPresenter.jumpToChat();
            }
        });

        // The delay-chat button gets the resumeSent flag together with its own click handler.
        bottomActionView.showDelayChat(resumeSent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPresenter.chatAfterDelay();
            }
        });
    }

    @Override
    public void showFeedback(int mFeedBackSurplusTime, String feedBackText) {
        bottomActionView.showFeedback(mFeedBackSurplusTime, feedBackText);
        bottomActionView.setFeedbackPass(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pass button sends false and the receive button below sends true.
                detailPresenter.sendCallEnvelopeFeedback(false);
            }
        });
        bottomActionView.setFeedbackReceive(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPresenter.sendCallEnvelopeFeedback(true);
            }
        });
    }

    @Override
    public int getPageType() {
        ParamBean currentBean = LList.getElement(params, currentPosition);
        // The current page counts as the entry page (0) only if it has the entry securityId. A
        // missing element at currentPosition also gives 1.
        return currentBean != null && TextUtils.equals(securityId, currentBean.securityId) ? 0 : 1;
    }

    @Override
    public void setTitle(String text) {
        // Empty text is ignored, and so is a call before any job param exists.
        if (TextUtils.isEmpty(text))
            return;

        ParamBean paramBean = detailPresenter.getParam();
        if (null == paramBean)
            return;

        // Both branches record the text with the user and job ids. A former friend gets the text
        // sent directly, with a toast chosen by checkGuide. Anyone else goes through chatWithHint.
        if (detailPresenter.isFriendEver()) {
            EventTracker.obtain().action("accelerator-ask-addfriend-continue")
                    .param("p", paramBean.userId)
                    .param("p2", paramBean.jobId)
                    .param("p3", text)
                    .send();
            ChatRequestHelper requestHelper = new ChatRequestHelper();
            requestHelper.setCallback(new ChatCallback() {
                @Override
                public void onSendResult(long userId, boolean checkGuide) {
                    T.ss(checkGuide ? R.string.geek_job_detail_quick_im_success : R.string.geek_job_detail_quick_im_failed);
                }

                @Override
                public void onSendMessage(ChatBean chatBean) {
                }
            });
            requestHelper.setFriendId(paramBean.userId);
            // The friend source is 1 when isBossDianZhang is true and 0 otherwise, the same flag
            // used for the contact lookup.
            requestHelper.setFriendSource(detailPresenter.isBossDianZhang() ? 1 : 0);
            requestHelper.send(text);
        } else {
            EventTracker.obtain().action("accelerator-ask-addfriend")
                    .param("p", paramBean.userId)
                    .param("p2", paramBean.jobId)
                    .param("p3", text)
                    .send();
            detailPresenter.chatWithHint(text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when onCreate ended early, so results are passed on only after the presenter
        // exists.
        if (detailPresenter != null) {
            detailPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy. It cancels the popup and clears the callback, so the bottom
        // bar no longer points at showSendResumePop.
        releaseResumePop();
        super.onDestroy();
        // These may be null if onCreate returned before initPresenters.
        if (jobPresenter != null) {
            jobPresenter.unregister();
        }
        if (recommendPresenter != null) {
            recommendPresenter.destroy();
        }
    }

    /* 一键发简历动画-start */

    public void bindResumePopCallback() {
        if (bottomActionView == null) {
            return;
        }
        // The bottom bar triggers showSendResumePop through this method reference when it wants
        // the popup.
        bottomActionView.setOnShowSendResumePopUICallback(this::showSendResumePop);
    }

    public void resetResumePop() {
        SendResumePopInfoLayout popInfoLayout = findViewById(R.id.layout_send_resume_pop_info);
        if (popInfoLayout != null) {
            popInfoLayout.cancel();
            // A delay of 0L hides the popup at once. This is used when the page changes.
            popInfoLayout.hideAfter(bottomActionView, 0L);
        }
    }

    public void releaseResumePop() {
        SendResumePopInfoLayout popInfoLayout = findViewById(R.id.layout_send_resume_pop_info);
        if (popInfoLayout != null) {
            popInfoLayout.cancel();
        }
        if (bottomActionView != null) {
            // Clearing the callback removes the bottom bar's link back to this activity.
            bottomActionView.setOnShowSendResumePopUICallback(null);
        }
    }

    /* 一键发简历动画-end */

    public void showSendResumePop() {
        if (detailPresenter == null) {
            return;
        }
        // Nothing is shown until the job detail has loaded.
        GetJobDetailResponse jobDetail = detailPresenter.getJobDetail();
        if (jobDetail == null) {
            return;
        }

        ServerOneKeySendResumeInfoBean oneKeyInfo = jobDetail.oneKeyResumeInfo;
        // The popup appears only when the detail carries one-key resume info with oneKeyGray equal
        // to 1.
        boolean isOneKeyGray = oneKeyInfo != null && oneKeyInfo.oneKeyGray == 1;

        if (!isOneKeyGray) {
            return;
        }

        if (bottomActionView == null) {
            return;
        }
        // Sets the one-key button's text, if the bottom bar contains that button.
        MButton mButton = bottomActionView.findViewById(R.id.btn_one_key_send_resume);
        if (mButton != null) {
            mButton.setText("发简历");
        }

        // Without boss base info, an empty avatar string is passed.
        String bossAvatar = jobDetail.bossBaseInfo == null ? "" : jobDetail.bossBaseInfo.tinyAvatar;
        UserBean bean = UserManager.getLoginUser();
        // The greeting includes the logged-in user's name and a comma only when a name is
        // available.
        String chatEdit = "Hi，" +
                (bean != null && !TextUtils.isEmpty(bean.name) ? bean.name + "，" : "") +
                "我们正在急招该职位，如感兴趣可以直接发简历给我喔~";

        SendResumePopInfoLayout popInfoLayout = findViewById(R.id.layout_send_resume_pop_info);
        if (popInfoLayout == null) {
            return;
        }
        popInfoLayout.setContent(bossAvatar, chatEdit);
        popInfoLayout.show(bottomActionView, 0, 2000L);
        // Hiding is scheduled with 7000L here, while resetResumePop uses 0L. cancel, called on
        // page change and on destroy, covers a popup still waiting.
        popInfoLayout.hideAfter(bottomActionView, 7000L);
    }
}
