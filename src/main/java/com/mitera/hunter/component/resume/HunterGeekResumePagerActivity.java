/*
 * Shows a swipeable pager of candidate resume fragments, one for each HResumeParams in resumeList,
 * and drives a shared title bar and bottom action bar from the callbacks those fragments send
 * through ResumeActionListener. The list, the starting position and hasMore arrive from
 * ResumeEventBus.getSelectParam(), and each arrival rebuilds the pager. currentPosition is kept in
 * sync by the page-change listener, and getCurrentFragment uses it to find the fragment on screen
 * by securityId. Starting a chat with a non-friend goes through viewModel.preCheckChat. The
 * pre-check result then opens either the props page or HunterStartChatDialog, and switching jobs
 * in that dialog goes through a result request with code 1000.
 */
package com.mitera.hunter.component.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.cycle.dynamic.DynamicViewPager;
import com.mitera.hunter.R;
import com.mitera.hunter.component.conversation.ConversationActivity;
import com.mitera.hunter.component.conversation.entity.StartChatParams;
import com.mitera.hunter.component.job.HunterJobOnlineListActivity;
import com.mitera.hunter.component.props.HPropsActivity;
import com.mitera.hunter.component.resume.adapter.HunterGeekResumePagerAdapter;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.callbacks.ResumeActionListener;
import com.mitera.hunter.component.resume.dialog.HunterStartChatDialog;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.component.resume.fragment.HunterGeekResumeFragment;
import com.mitera.hunter.component.resume.viewmodel.HunterGeekResumeViewModel;
import com.mitera.hunter.component.resume.views.HunterResumeBottomActionView;
import com.mitera.hunter.component.resume.views.HunterResumeTitleActionView;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;
import com.mitera.hunter.net.bean.geek.HunterGeekGreetingMessageItemBean;
import com.mitera.hunter.net.bean.geek.HunterGeekRelationInfoBean;
import com.mitera.hunter.net.bean.job.HunterItemInfoBean;
import com.mitera.hunter.net.response.HGetChatPreCheckResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 候选人详情列表容器
 */
public class HunterGeekResumePagerActivity extends HunterBaseActivity<HunterGeekResumeViewModel> implements ResumeActionListener {
    private static final String resumeParamsKey = ConfigKeys.packageName + ".RESUME_PARAMS";
    private static final String selectParamKey = ConfigKeys.packageName + ".SELECT_PARAM";
    private HunterResumeTitleActionView titleView;
    private HunterResumeBottomActionView bottomActionView;
    private DynamicViewPager viewPager;
    /**
     * Controls three things: the adapter's extra item, pager sliding, and the value posted to the
     * event bus on load-more.
     */
    private boolean hasMore;
    /**
     * Index into resumeList for the page on screen. It starts at 0, is set from each selection
     * event, and is updated by onPageSelected.
     */
    private int currentPosition;
    /**
     * Filled in place from each selection event and handed to a new adapter on every rebuild.
     */
    private List<HResumeParams> resumeList = new ArrayList<>();
    /**
     * Holds the most recent pre-check dialog so that a visible one can be dismissed before a
     * replacement is shown.
     */
    private HunterStartChatDialog preCheckDialog;

    public static void start(Context context) {
        // No extras are passed; the resume list reaches this screen through ResumeEventBus
        // instead.
        ActivityNavigator.startActivity(context, new Intent(context, HunterGeekResumePagerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_geek_resume_pager;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound first because setupViewPager and the observer callbacks all use
        // viewPager, titleView or bottomActionView.
        bindViews();
        observeData();
        setupViewPager();
    }

    private void observeData() {
        viewModel.getPreCheckResult().observe(this, this::handleChatPreCheck);
        // When a contact record's id equals the current fragment's friendId, the params are marked
        // as a friend and onStartChat runs again. The bottom chat button then opens the
        // conversation directly instead of running a pre-check. Only the first match is used.
        viewModel.getContactRecords().observe(this, new Observer<List<ContactRecord>>() {
            @Override
            public void onChanged(List<ContactRecord> contactRecords) {
                if (LList.isEmpty(contactRecords)) return;
                HunterGeekResumeFragment resumeFragment = getCurrentFragment();
                if (resumeFragment == null || resumeFragment.getStartChatParams() == null) return;
                StartChatParams params = resumeFragment.getStartChatParams();
                for (ContactRecord contactRecord : contactRecords) {
                    if (contactRecord == null) continue;
                    if (contactRecord.getId() == params.friendId) {
                        params.isFriend = true;
                        onStartChat(params);
                        return;
                    }
                }
            }
        });
        ResumeEventBus.getSelectParam()
                .observe(this, new Observer<HSelectParam>() {
                    @Override
                    public void onChanged(HSelectParam param) {
                        // An empty selection keeps the old list, pager, position and hasMore.
                        if (LList.isEmpty(param.resumeList)) {
                            return;
                        }
                        resumeList.clear();
                        resumeList.addAll(param.resumeList);
                        // If the selected securityId sits at index 2 of a five-item list, the
                        // pager reopens on page 2.
                        currentPosition = findResumePosition(param.securityId);
                        hasMore = param.hasMore;
                        // The pager is rebuilt rather than refreshed, so a new adapter picks up
                        // the replaced list and hasMore.
                        setupViewPager();
                    }
                });
    }

    /**
     * When the response has no items, the props page opens. Otherwise the dialog opens with the
     * current fragment's jobId preselected. If no current fragment or params can be found, nothing
     * is shown.
     */
    private void handleChatPreCheck(HGetChatPreCheckResponse response) {
        if (LList.isEmpty(response.itemInfo)) {//无可用道具时进入道具页
            HPropsActivity.start(HunterGeekResumePagerActivity.this);
        } else {
            HunterGeekResumeFragment resumeFragment = getCurrentFragment();
            if (resumeFragment == null || resumeFragment.getStartChatParams() == null) {
                return;
            }
            showPreCheckDialog(response, resumeFragment.getStartChatParams().jobId);
        }
    }

    /**
     * Scans the whole list and keeps the last matching index, skipping null entries. For example,
     * [A, B, A] with securityId A gives 2. When nothing matches, the result is 0.
     */
    private int findResumePosition(String securityId) {
        int position = 0;
        for (int i = 0, len = resumeList.size(); i < len; i++) {
            HResumeParams params = resumeList.get(i);
            if (params == null) continue;
            if (TextUtils.equals(securityId, params.securityId)) {
                position = i;
            }
        }
        return position;
    }

    private void bindViews() {
        titleView = findViewById(R.id.title_view);
        bottomActionView = findViewById(R.id.bottom_action_view);
        viewPager = findViewById(R.id.view_pager);
    }

    private void setupViewPager() {
        // Old page views are cleared before a fresh adapter is attached, so pages from a previous
        // list do not linger.
        viewPager.removeAllViews();
        HunterGeekResumePagerAdapter pagerAdapter = new HunterGeekResumePagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setAddItemEnabled(hasMore);
        pagerAdapter.setParams(resumeList);
        // With hasMore false, the adapter adds no extra item and the pager does not slide.
        viewPager.setSlide(hasMore);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Must come after setAdapter, because the pager needs the adapter's pages before it can
        // jump to currentPosition.
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnLoadMoreListener(new DynamicViewPager.OnLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Sends the current hasMore value through the event bus when the pager asks for
                // more items; onRefresh does nothing.
                ResumeEventBus.postVisibility(hasMore);
            }
        });
    }

    @Override
    public void onRelationLoaded(HunterGeekBaseInfoBean baseInfo, HunterGeekRelationInfoBean relationInfo) {
        if (baseInfo != null) {
            titleView.setTitleText(baseInfo.name);
            titleView.setAvatarImage(baseInfo.tiny);
        }
        boolean loved = relationInfo != null && relationInfo.isCollect;
        //沟通标记
        int communicateType = relationInfo != null ? relationInfo.communicateType : -1;
        titleView.setInterestIcon(loved, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is looked up at click time, so the click acts on whichever page is
                // showing then.
                HunterGeekResumeFragment resumeFragment = getCurrentFragment();
                if (resumeFragment != null) {
                    resumeFragment.requestDetail();
                }
            }
        });
        titleView.setReportIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HunterGeekResumeFragment resumeFragment = getCurrentFragment();
                if (resumeFragment != null) {
                    resumeFragment.onReportClicked();
                }
            }
        });
        //有沟通标记时显示沟通进度图标
        if (communicateType != -1) {
            titleView.setComunicateProgressIcon(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.obtain().action("hunter-colleague-connect-tab").send();
                    Intent intent = new Intent(getActivity(), HunterCoopProgressActivity.class);
                    // Reads currentPosition when clicked, not when the relation loaded, so the
                    // security id follows the page on screen. Request code 3 is used for this
                    // launch.
                    HResumeParams resumeParams = LList.getElement(resumeList, currentPosition);
                    if (resumeParams != null) {
                        intent.putExtra("security_id", resumeParams.securityId);
                        intent.putExtra("communicate_type", communicateType);
                        ActivityNavigator.startActivityForResult(getActivity(), intent, 3);
                    } else {
                        T.ss("数据错误");
                    }
                }
            });
        } else {
            titleView.setComunicateProgressIcon(null);
        }
    }

    @Override
    public void onHeaderUpdated(float percentage, HunterGeekBaseInfoBean baseInfo) {
        // Passes the header scroll fraction and base info through to the title bar.
        this.titleView.applyScrollAlpha(percentage, baseInfo);
    }

    @Override
    public void onReload() {
        // The bottom bar stays hidden until onStartChat or onChatOpened shows it again.
        bottomActionView.setVisibility(View.GONE);
    }

    @Override
    public void onStartChat(final StartChatParams params) {
        bottomActionView.setVisibility(View.VISIBLE);
        // isFriend is captured when the callback runs, so a later contact-record match must call
        // onStartChat again to change what the button does.
        final boolean isFriend = params.isFriend;
        bottomActionView.setChatAction(isFriend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFriend) {
                    Intent intent = ConversationActivity.createIntent(HunterGeekResumePagerActivity.this, params);
                    // CLEAR_TOP with SINGLE_TOP reuses a conversation activity already in the task
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ActivityNavigator.startActivity(HunterGeekResumePagerActivity.this, intent);
                } else {
                    // The pre-check result comes back through the getPreCheckResult observer,
                    // which leads to handleChatPreCheck.
                    viewModel.preCheckChat(params.jobId, params.securityId, params.from);
                }
            }
        });
    }

    @Override
    public void onChatOpened(final StartChatParams params) {
        bottomActionView.setVisibility(View.VISIBLE);
        bottomActionView.setRejectAction(params.isReject, new HunterResumeBottomActionView.RejectActionListener() {
            @Override
            public void onReject() {
                HunterGeekResumeFragment resumeFragment = getCurrentFragment();
                if (resumeFragment != null) {
                    resumeFragment.onReloadRequested();
                }
            }

            @Override
            public void onRejectCancel() {
                HunterGeekResumeFragment resumeFragment = getCurrentFragment();
                if (resumeFragment != null) {
                    resumeFragment.loadChatProgress();
                }
            }

            @Override
            public void onContinueChat() {
                if (params.isFriend) {
                    Intent intent = ConversationActivity.createIntent(HunterGeekResumePagerActivity.this, params);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ActivityNavigator.startActivity(HunterGeekResumePagerActivity.this, intent);
                } else {
                    viewModel.preCheckChat(params.jobId, params.securityId, params.from);
                }
            }
        });
    }

    /**
     * Dismisses a dialog that is still showing before building a new one, so only one pre-check
     * dialog is visible at a time.
     */
    private void showPreCheckDialog(HGetChatPreCheckResponse response, long selectedJobId) {
        if (this.preCheckDialog != null && this.preCheckDialog.isShowing()) {
            this.preCheckDialog.dismiss();
        }
        this.preCheckDialog = new HunterStartChatDialog(this, response, selectedJobId, new HunterStartChatDialog.ActionListener() {
            @Override
            public void onActionSelected(HunterItemInfoBean bean, long selectedJobId, String selectedContent) {
                HunterGeekResumeFragment resumeFragment = getCurrentFragment();
                if (resumeFragment != null) {
                    StartChatParams params = resumeFragment.getStartChatParams();
                    if (params != null) {
                        params.greetingMsg = selectedContent;
                        params.itemType = bean.itemType;
                        params.jobId = selectedJobId;
                        ConversationActivity.start(HunterGeekResumePagerActivity.this, params);
                    }
                }
            }

            @Override
            public void onJobListClick(List<HunterGeekGreetingMessageItemBean> optionList) {
                HunterGeekResumeFragment resumeFragment = getCurrentFragment();
                if (resumeFragment != null) {
                    StartChatParams params = resumeFragment.getStartChatParams();
                    if (params != null) {
                        EventTracker.obtain().action("hunter-mini-chat-change-job").param("p", String.valueOf(params.jobId))
                                .param("p2", String.valueOf(params.friendId))
                                .param("p3", String.valueOf(params.expectId))
                                .send();
                    }
                }
                // Opens the job list whether or not a current fragment was found. The chosen job
                // returns under code 1000 and reopens this dialog.
                HunterJobOnlineListActivity.startForResult(HunterGeekResumePagerActivity.this, optionList, 1000);
            }
        });
        this.preCheckDialog.show();
    }

    /**
     * Matches fragments by securityId instead of by index, because the fragment manager's list
     * does not follow pager order. Returns null when currentPosition has no params or when no
     * fragment matches.
     */
    private HunterGeekResumeFragment getCurrentFragment() {
        HResumeParams resumeParams = LList.getElement(resumeList, currentPosition);
        if (resumeParams != null) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                HunterGeekResumeFragment resumeFragment = (HunterGeekResumeFragment) fragment;
                if (resumeFragment != null) {
                    if (resumeFragment.isSameSecurityId(resumeParams.securityId)) {
                        return resumeFragment;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1000) {
            // Reopens the dialog with the picked job, using the pre-check response stored in the
            // view model; a missing extra yields job id 0.
            long jobId = data.getLongExtra(HunterJobOnlineListActivity.EXTRA_JOB_ID, 0L);
            HResumeParams resumeParams = LList.getElement(resumeList, currentPosition);
            if (resumeParams != null) {
                showPreCheckDialog(viewModel.getPreCheckResponse(), jobId);
            }
        } else if (requestCode == 1003) {
            // After a successful report result, the chat pre-check runs again for the resume on
            // screen.
            boolean reportResult = data.getBooleanExtra(ConfigKeys.dataBoolean, false);
            if (reportResult) {
                HResumeParams params = LList.getElement(resumeList, currentPosition);
                if (params != null) {
                    viewModel.preCheckChat(params.jobId, params.securityId, params.from);
                }
            }
        }
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every lookup of the current resume or fragment depends on this index staying in step
            // with the visible page.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
