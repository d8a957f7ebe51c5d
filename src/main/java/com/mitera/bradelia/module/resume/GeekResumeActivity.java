/*
 * Shows one geek's resume detail screen. The activity acts as the presenter's view, and it routes
 * presenter and fragment callbacks to the title bar, the bottom chat/reject/call panel, the
 * job-selection panel and single-button dialogs. The ParamBean read from the launching Intent is
 * given to the presenter and, through fragment arguments, to the pager fragment. That fragment
 * reports back through ResumeEventListener, and a broadcast helper delivers resume-removed and
 * resume-updated events. A stay-time tracker is bound when the resume list loads. It is started on
 * resume, paused on pause, and stopped when chatting starts or the tracked page is hidden.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.JobPublishManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.event.ResumeEventListener;
import com.mitera.bradelia.event.staytime.StayTimeTracker;
import com.mitera.bradelia.module.block.SecretGeekItemPurchaseActivity2;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.commend.callback.JobStatusCallback;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.view.SelectJobPanelLayout;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.session.LoginSession;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.broadcast.ResumeBroadcastHelper;
import com.mitera.bradelia.module.resume.broadcast.ResumeBroadcastListener;
import com.mitera.bradelia.module.resume.fragment.GeekResumePagerFragment;
import com.mitera.bradelia.module.resume.holder.ChatActionPanel;
import com.mitera.bradelia.module.resume.holder.GeekCallActionView;
import com.mitera.bradelia.module.resume.holder.GeekTitleActionView;
import com.mitera.bradelia.module.resume.presenter.GeekResumePresenter;
import com.mitera.bradelia.module.resume.presenter.ResumeDetailView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.screenshot.ScreenShotSetting;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;

import java.util.List;

import net.bradelia.api.JobStatusUpdateResponse;
import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerOpenJobContentDialog;

/**
 * Implements the click handler, the fragment's resume event listener, the presenter's view and the
 * broadcast listener, so one instance receives every callback for this screen.
 */
public class GeekResumeActivity extends BaseActivity implements View.OnClickListener,
        ResumeEventListener<ParamBean>, ResumeDetailView, ResumeBroadcastListener {

    private GeekResumePresenter resumePresenter;
    private GeekTitleActionView titleActionView;
    /**
     * Hosts the resume pages, and is null until addResumeFragment runs, which is why the
     * fragment-forwarding methods check it first.
     */
    private GeekResumePagerFragment pagerFragment;
    /**
     * Bottom action bar holder whose chat, reject, continue and call layouts are switched by the
     * presenter callbacks below.
     */
    private ChatActionPanel actionHolder;
    private ParamBean paramBean;
    private ResumeBroadcastHelper pageHelper;
    /**
     * Job picker panel; its selected job id is the job passed with every chat-privilege request
     * from this screen.
     */
    private SelectJobPanelLayout jobPanelLayout;
    private ConstraintLayout chatJobLayout;
    private MTextView chatJobInfoView;
    public MTextView chatTipView;
    public MTextView virtualCallView;
    /**
     * Measures how long the resume is viewed; stays null only if onCreate returned early, hence
     * the null checks in every stay-time method.
     */
    private StayTimeTracker stayTimeTracker;
    /**
     * Built while the activity is constructed, so it posts to the looper of the thread creating
     * the activity; messages are handed to the private handleMessage below.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return GeekResumeActivity.this.handleMessage(msg);
        }
    });

    /**
     * Returns false, leaving the message unhandled, when the fragment is missing or the activity
     * is destroyed; what 999 carries the String for the elite popup, and any other what is
     * consumed without action.
     */
    private boolean handleMessage(Message msg) {
        if (pagerFragment == null || isDestroy) {
            return false;
        }
        if (msg.what == 999) {
            String text = (String) msg.obj;
            pagerFragment.showElitePop(text);
        }
        return true;
    }

    /**
     * Opens the screen without a transition animation.
     */
    public static void start(Context context, ParamBean paramBean) {
        startWithTransition(context, paramBean, false);
    }

    /**
     * The ParamBean travels as a Serializable extra under ConfigKeys.dataEntity, the same key
     * onCreate reads it back from.
     */
    public static void startWithTransition(Context context, ParamBean paramBean, boolean transition) {
        Intent intent = new Intent(context, GeekResumeActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, paramBean);
        ActivityNavigator.startWithAnimation(context, intent, transition);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public int getTabIndex() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a ParamBean nothing on the screen can load, so a toast is shown and the activity
        // finishes before any helper, presenter or view is created.
        paramBean = (ParamBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        if (paramBean == null) {
            T.ss("数据错误");
            ActivityNavigator.finish(this);
            return;
        }
        // The broadcast receiver is registered first; onDestroy unregisters it, and its null check
        // covers the early-finish path where this line never ran.
        initPageHelper();
        stayTimeTracker = new StayTimeTracker();
        // The activity is passed both as context and as the ResumeDetailView that the presenter
        // calls back into.
        resumePresenter = new GeekResumePresenter(this, this);
        resumePresenter.setParamBean(paramBean);
        setContentView(R.layout.activity_geek_resume);
        // Views are bound before the fragment is added, because callbacks triggered by the
        // fragment and presenter write into titleActionView, actionHolder and the job panel.
        initViews();
        addResumeFragment();
        initScreenShot();
    }

    /**
     * Registers a screenshot setting as a lifecycle observer, so it follows this activity's
     * lifecycle events without further calls.
     */
    private void initScreenShot() {
        ScreenShotSetting screenShotSetting = new ScreenShotSetting(this);
        getLifecycle().addObserver(screenShotSetting);
    }

    private void initPageHelper() {
        pageHelper = new ResumeBroadcastHelper(this, this);
        pageHelper.register();
    }

    /**
     * Looks up the title bar, bottom panel, job picker and job-info row, and makes this activity
     * the click handler for the action panel and the virtual call text.
     */
    private void initViews() {
        titleActionView = (GeekTitleActionView) findViewById(R.id.title_action_view);

        actionHolder = new ChatActionPanel();
        actionHolder.bindViews(this, this);

        jobPanelLayout = (SelectJobPanelLayout) findViewById(R.id.select_job_panel);
        // This listener only fires on a later selection, so assigning chatJobInfoView a few lines
        // below is still in time.
        jobPanelLayout.setOnJobSelectListener(new SelectJobPanelLayout.OnJobSelectListener() {
            @Override
            public void onJobSelected(JobBean job) {
                // Shows the picked job as its position name and salary description joined by a
                // middle dot, the same format showJobList uses for the first job.
                String jobText = StringUtils2.join("\u00b7", new String[]{job.positionName, job.salaryDesc});
                chatJobInfoView.setText(jobText);
            }
        });
        chatJobLayout = (ConstraintLayout) findViewById(R.id.cl_chat_job);
        chatJobInfoView = (MTextView) findViewById(R.id.tv_chat_job_info);
        chatTipView = (MTextView) findViewById(R.id.tv_chat_tip);
        virtualCallView = (MTextView) findViewById(R.id.tv_virtual_call);
        virtualCallView.setOnClickListener(this);
    }

    /**
     * The fragment receives the same ParamBean as the presenter; commitAllowingStateLoss lets the
     * add go through even if state has already been saved.
     */
    private void addResumeFragment() {
        Bundle args = new Bundle();
        args.putSerializable(ConfigKeys.dataEntity, paramBean);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        pagerFragment = GeekResumePagerFragment.newInstance(args);
        pagerFragment.setResumeCallback(this);
        pagerFragment.setPagerListener(this);
        ft.add(R.id.fl_container, pagerFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session data is refreshed on every return to the screen, then the stay timer restarts.
        LoginSession.getInstance().refresh();
        resumeStayTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseStayTime();
    }

    /**
     * Binds the click on the action identified by code: it opens the link record for the
     * presenter's current security id and sends tracking events, the second only when a current
     * ParamBean exists.
     */
    @Override
    public void showPageState(final int code) {
        titleActionView.setActionClickListener(code, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.obtain().action("click-geek-connection").send();
                Intent intent = LinkRecordActivity.createIntent(GeekResumeActivity.this, resumePresenter.getCurrentSecurityId());
                ActivityNavigator.startActivity(GeekResumeActivity.this, intent);
                ParamBean bean = resumePresenter.getCurrentParam();
                if (bean != null) {
                    EventTracker.obtain().action("detail-mate-record")
                            .param("p", bean.userId + "")
                            .param("p4", bean.lid)
                            .send();
                }
            }
        });
    }

    /**
     * Sets the state of the action identified by code, and makes its click toggle the friend
     * relation through the presenter.
     */
    @Override
    public void updateActionState(final int code, boolean status) {
        titleActionView.setActionState(code, status, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumePresenter.toggleFriend();
            }
        });
    }

    @Override
    public void showErrorMessage(int code, String type) {
        titleActionView.setActionText(code, type);
    }

    /**
     * Binds the secondary title action at the given position to sharing the geek.
     */
    @Override
    public void showTabAt(final int position) {
        titleActionView.setSecondaryActionListener(position, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumePresenter.shareGeek();
            }
        });
    }

    /**
     * Binds the tertiary title action at the given position to reporting the geek.
     */
    @Override
    public void setCount(final int position) {
        titleActionView.setTertiaryActionListener(position, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumePresenter.reportGeek();
            }
        });
    }

    /**
     * Delegates to requestChatWithJob, so this callback starts the chat-with-job flow.
     */
    @Override
    public void showEmpty() {
        requestChatWithJob();
    }

    @Override
    public void setEnabledState(boolean enabled) {
        titleActionView.setActionsEnabled(enabled);
    }

    @Override
    public void setFavoriteState(boolean state) {
        actionHolder.setButtonsClickable(state);
    }

    @Override
    public void showFootnote(String text) {
        titleActionView.setTitleText(text);
    }

    @Override
    public void setTextState(String content, boolean enabled) {
        titleActionView.setTitleState(content, enabled);
    }

    @Override
    public void showTip(String name, String geekName) {
        // The tag is set every time; only the popup further down is limited by the stored flag.
        titleActionView.setEliteGeekTag(name);
        // The elite tip is shown only once per user and role
        if (!SP.get().getBoolean(GeekResumePagerFragment.SHOW_ELITE_POP_KEY
                + UserManager.getUid()
                + UserManager.getLoginUser().get(), false)) {
            // The flag is written before the message is posted, so a popup that never appears
            // because the activity is destroyed is still counted as shown.
            SP.get().putBoolean(GeekResumePagerFragment.SHOW_ELITE_POP_KEY
                    + UserManager.getUid()
                    + UserManager.getLoginUser().get(), true);
            if (!isDestroy) {
                // The popup goes through the handler with what 999 rather than being shown
                // directly; handleMessage drops it if the fragment is missing or the activity is
                // destroyed.
                handler.obtainMessage(999, geekName).sendToTarget();
            }
        }
    }

    @Override
    public void showGeekInfo(float score, GeekBean friend, boolean hasAudioResume) {
        titleActionView.bindGeekInfo(score, friend, resumePresenter.getCurrentParam(), hasAudioResume);
    }

    @Override
    public void showGeekDetail(String securityId, GeekBean geekBean) {
        resumePresenter.putGeekBean(securityId, geekBean);
    }

    @Override
    public void setParamBean(ParamBean paramBean) {
        resumePresenter.cacheParamBean(paramBean);
    }

    @Override
    public boolean shouldShowBlockDialog(ServerBlockDialog serverBlockDialog) {
        return resumePresenter.checkBlockDialog(serverBlockDialog);
    }

    @Override
    public boolean shouldShowBlockPage(ServerBlockPage serverBlockPage, ParamBean paramBean) {
        return resumePresenter.checkBlockPage(serverBlockPage, paramBean);
    }

    @Override
    public boolean isBlockDialogAllowed(ServerBlockDialog serverBlockDialog) {
        return resumePresenter.isBlockDialogBlocked(serverBlockDialog);
    }

    @Override
    public boolean shouldHandleBlockPage(ServerBlockPage serverBlockPage, ParamBean paramBean) {
        return resumePresenter.isBlockPageBlocked(serverBlockPage, paramBean);
    }

    @Override
    public boolean isBlockPageAllowed(ServerBlockPage serverBlockPage, ParamBean paramBean) {
        return resumePresenter.isBlockPageFlagged(serverBlockPage, paramBean);
    }

    /**
     * When the presenter reports the dian zhang source, the bottom bar shows reject with continue
     * and no operation notice is sent; otherwise it shows reject and passes enabled on to
     * notifyOperation. Both paths then show the virtual call entry only if direct calling is
     * allowed.
     */
    @Override
    public void setVisibleState(boolean enabled) {
        if (resumePresenter.isDianZhangSource()) {
            actionHolder.showRejectWithContinue(true);
        } else {
            actionHolder.showReject();
            resumePresenter.notifyOperation(enabled);
        }
        setLoadingState(resumePresenter.canUseDirectCall());
    }


    @Override
    public void showContact(ContactBean mContactBean) {
        resumePresenter.setContact(mContactBean);
    }


    @Override
    public void hideProgress() {
        actionHolder.hideAll();
    }

    /**
     * Switches the bottom bar to chat, and shows the have-chatted tip only when the presenter has
     * text for it, otherwise removes it from layout.
     */
    @Override
    public void onRefresh() {
        actionHolder.showChat();
        if (!TextUtils.isEmpty(resumePresenter.getHaveChattedText())) {
            chatTipView.setVisibility(View.VISIBLE);
            chatTipView.setText(resumePresenter.getHaveChattedText());
        } else {
            chatTipView.setVisibility(View.GONE);
        }
        resumePresenter.refreshChatButton();
    }

    /**
     * The call view is shown and bound even when searchBean is null; the early return only skips
     * the privilege listener, the tip bubble and hiding the job row.
     */
    @Override
    public void showAdvanceSearch(long bossId, final ServerAdvanceSearchBean searchBean) {
        actionHolder.showCall();
        actionHolder.callActionView.bindData(bossId, searchBean, paramBean, resumePresenter.getCurrentSecurityId());
        if (searchBean == null) {
            return;
        }
        actionHolder.callActionView.setOnGeekChatPrivilegeUseListener(new GeekCallActionView.GeekChatPrivilegeUseListener() {
            @Override
            public void onContactGeek() {
                // A chat card is used directly only while the job picker is open and the search
                // bean still has cards; in any other case the click is tracked and the purchase
                // screen opens.
                if (jobPanelLayout.isPanelShowing() && searchBean.searchChatCardCount > 0) {
                    resumePresenter.requestChatPrivilege(jobPanelLayout.getSelectJobId());
                } else {
                    if (paramBean != null) {
                        EventTracker.obtain().action("search-geek-connect")
                                .param("p", TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId)
                                .param("p4", !TextUtils.isEmpty(paramBean.lid) ? paramBean.lid : "")
                                .send();
                    }
                    SecretGeekItemPurchaseActivity2.start(GeekResumeActivity.this, paramBean, resumePresenter.getCurrentSecurityId());
                }
            }

            @Override
            public void onUseChatCard() {
                resumePresenter.requestChatPrivilege(jobPanelLayout.getSelectJobId());
            }

            @Override
            public void onChatWithItem(final ItemParams params, int totalCount) {
                showUseItemDialog(params, totalCount);
            }

            // No dialog appears when totalCount is zero or less; otherwise totalCount fills the
            // description, and confirming requests the call for the selected job and the item's
            // secret user id.
            private void showUseItemDialog(final ItemParams params, int totalCount) {
                if (totalCount > 0) {
                    final String title = getString(R.string.string_webcall_use_item_title);
                    final String desc = getString(R.string.string_webcall_use_item_desc, totalCount);
                    new DialogUtils.DialogBuilder(GeekResumeActivity.this)
                            .setTitleEnabled()
                            .setTitle(title)
                            .setDesc(desc)
                            .setNegativeButton(R.string.string_cancel)
                            .setPositiveButton(R.string.string_confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    resumePresenter.requestCallUse(jobPanelLayout.getSelectJobId(), params.secretUserId);
                                }
                            })
                            .setCancelable().create();
                }
            }
        });
        boolean chatCardAvailable = actionHolder.callActionView.canUseChatCard(searchBean);
        // The flag defaults to true for each uid and is set to false by tapping the tip icon in
        // onClick, so dismissing the bubble once hides it for that user from then on.
        boolean callTipGiftShow = SP.get().getBoolean(ConfigKeys.advanceSearchPopup + UserManager.getUid(), true);
        if (!TextUtils.isEmpty(searchBean.popText) && callTipGiftShow && chatCardAvailable) {
            actionHolder.callTipBubble.setVisibility(View.VISIBLE);
            // Places the bubble arrow at the display width less 80 dp converted to pixels; if 80
            // dp comes to 240 px on a 1080 px wide display, the arrow sits at 840.
            int arrowSafeSpace = App.get().getDisplayWidth() - Scale.dip2px(GeekResumeActivity.this, 80.0F);
            actionHolder.callTipBubble.setArrowPosition(arrowSafeSpace);
            actionHolder.callTipText.setText(searchBean.popText);
        } else {
            actionHolder.callTipBubble.setVisibility(View.GONE);
        }
        // The job row is hidden in call mode whatever the bubble state.
        chatJobLayout.setVisibility(View.GONE);
    }

    /**
     * A deleted resume shows only a disabled reject button with the reject-on text. Otherwise type
     * 1 shows the chat layout and refreshes its button, while type 2 shows an enabled green
     * reject-off button plus continue chat. Any other type leaves the bar unchanged.
     */
    @Override
    public void updateStatus(boolean deleted, int type) {
        if (deleted) {
            actionHolder.chatLayout.setVisibility(View.GONE);
            actionHolder.rejectLayout.setVisibility(View.VISIBLE);
            actionHolder.rejectButton.setVisibility(View.VISIBLE);
            actionHolder.rejectButton.applyDisabledStyle();
            actionHolder.rejectButton.setText(R.string.detail_geek_reject_on);
            actionHolder.continueChatButton.setVisibility(View.GONE);
        } else {
            if (type == 1) {
                actionHolder.rejectLayout.setVisibility(View.GONE);
                actionHolder.chatLayout.setVisibility(View.VISIBLE);
                resumePresenter.refreshChatButton();
            } else if (type == 2) {
                actionHolder.rejectLayout.setVisibility(View.VISIBLE);
                actionHolder.chatLayout.setVisibility(View.GONE);
                actionHolder.rejectButton.setText(R.string.detail_geek_reject_off);
                actionHolder.rejectButton.setTextColor(ContextCompat.getColor(this, R.color.app_green));
                actionHolder.rejectButton.applyDefaultStyle();
                actionHolder.continueChatButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setStatusAt(int res) {
        actionHolder.chatButton.setText(res);
    }

    /**
     * Despite the name, this only shows or hides the virtual call entry.
     */
    @Override
    public void setLoadingState(boolean show) {
        virtualCallView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the fragment to reload its visible page; skipped while the fragment does not exist.
     */
    @Override
    public void onRetry() {
        if (pagerFragment == null) return;
        pagerFragment.lazyLoadIfVisible();
    }

    /**
     * The fragment reloads first in every case. On success, title and type become one toast: title
     * "A" with type "B" gives "A\nB", title "A" alone gives "A\n", and both empty shows no toast
     * but still marks the friend. On failure a dialog appears, and its button marks the friend
     * only if the presenter allows it.
     */
    @Override
    public void showConfirmTip(String title, String type, boolean result) {
        if (pagerFragment == null) return;
        pagerFragment.lazyLoadIfVisible();
        if (result) {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                builder.append(title);
                builder.append("\n");
            }
            if (!TextUtils.isEmpty(type)) {
                builder.append(type);
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                T.ss(builder.toString());
            }
            resumePresenter.markFriendEver();
        } else {
            new DialogUtils.DialogBuilder(this).setSingleButton()
                    .setTitle(title).setDesc(type)
                    .setPositiveButton(R.string.string_see, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (resumePresenter.isBlockAllowed()) {
                                resumePresenter.markFriendEver();
                            }
                        }
                    })
                    .setCancelable().create();
        }
    }

    @Override
    public void onVisible() {
        resumePresenter.chatFromDetail();
    }

    @Override
    public void showNotice(String text) {
        if (pagerFragment == null) return;
        pagerFragment.showElitePop(text);
    }

    @Override
    public void onLoadMore() {
        if (pagerFragment == null) return;
        pagerFragment.lazyLoadIfVisible();
    }

    @Override
    public void showOpenJobDialog(ServerOpenJobContentDialog serverDialogBean, final long jobId) {
        SpannableStringBuilder stringBuilder = null;
        // An empty text leaves stringBuilder null, so the dialog gets a null description.
        if (!TextUtils.isEmpty(serverDialogBean.text)) {
            int length = serverDialogBean.text.length();
            stringBuilder = new SpannableStringBuilder(serverDialogBean.text);
            if (!LList.isEmpty(serverDialogBean.highlightList)) {
                int listSize = serverDialogBean.highlightList.size();
                for (int i = 0; i < listSize; i++) {
                    ServerHighlightListBean bean = serverDialogBean.highlightList.get(i);
                    if (bean != null) {
                        int start = bean.startIndex;
                        int end = bean.endIndex;
                        // Bad ranges are skipped instead of passed to setSpan: for a 10-character
                        // text, 2..5 bolds characters 2 to 4, while 8..12 (past the end), 5..5
                        // (empty) and -1..3 are all ignored.
                        if ((start < 0) || (end <= start) || (end > length))
                            continue;
                        stringBuilder.setSpan(new FakeBoldStyle(Typeface.BOLD), start, end,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        new DialogUtils.DialogBuilder(this).setSingleButton()
                .setTitle(serverDialogBean.title)
                .setDesc(stringBuilder)
                .setPositiveButton(serverDialogBean.buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the dialog changes the job's status and reloads the page when
                        // the update succeeds.
                        GeekResumeActivity.this.submitJobStatus(jobId);
                    }
                })
                .setCancelable()
                .create();
    }

    @Override
    public void showMessage(String title, String content) {
        // Reloads the visible page before the message dialog opens.
        onLoadMore();
        new DialogUtils.DialogBuilder(this).setSingleButton()
                .setTitle(title)
                .setDesc(content)
                .setConfirmText(R.string.string_see)
                .setCancelable()
                .create();
    }

    @Override
    public void showSubtitle(String text) {
        resumePresenter.chatByText(text);
    }

    @Override
    public void showHint(String text) {
        resumePresenter.chatByLabel(text);
    }

    /**
     * While the picker is open, its current selection is used at once; otherwise the picker opens,
     * and the request waits until a job id is chosen.
     */
    public void requestChatWithJob() {
        if (jobPanelLayout.isPanelShowing()) {
            long selectJobId = jobPanelLayout.getSelectJobId();
            resumePresenter.requestChatPrivilege(selectJobId);
        } else {
            jobPanelLayout.showPanel(this, resumePresenter.getCurrentSecurityId(), new SelectJobPanelLayout.OnJobIdSelectListener() {
                @Override
                public void onJobIdSelected(long jobId) {
                    resumePresenter.requestChatPrivilege(jobId);
                }
            });
        }
    }

    /**
     * Only closes the job picker if it is open.
     */
    @Override
    public void hideEmpty() {
        hideJobPanelIfShowing();
    }

    @Override
    public void showDialog(ServerDialogBean bean) {
        // The picker is closed first so it does not stay open behind the dialog.
        hideJobPanelIfShowing();
        new DialogUtils.DialogBuilder(this).setSingleButton()
                .setTitle(bean.title)
                .setDesc(bean.content)
                .setConfirmText(R.string.string_see)
                .setCancelable()
                .create();
    }

    private void hideJobPanelIfShowing() {
        if (jobPanelLayout != null && jobPanelLayout.isPanelShowing()) {
            jobPanelLayout.hidePanel();
        }
    }

    /**
     * No jobs hides the job row. Otherwise the first job is preselected and displayed, and the row
     * is shown only when there are two or more jobs to choose from; a null first element stops
     * before anything is selected.
     */
    @Override
    public void showJobList(final List<JobBean> jobBeanList) {
        int size = LList.getCount(jobBeanList);
        if (size <= 0) {
            chatJobLayout.setVisibility(View.GONE);
            return;
        }
        JobBean curJobBean = LList.getElement(jobBeanList, 0);
        if (curJobBean == null) return;
        jobPanelLayout.setSelectJobId(curJobBean.id);
        if (size == 1) {
            chatJobLayout.setVisibility(View.GONE);
        } else {
            chatJobLayout.setVisibility(View.VISIBLE);
        }
        String jobText = StringUtils2.join("\u00b7", new String[]{curJobBean.positionName, curJobBean.salaryDesc});
        chatJobInfoView.setText(jobText);
        chatJobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row toggles the picker. With a selected id above zero the panel opens with
                // this list; otherwise showPanel opens it with a callback that requests chat
                // privilege for the chosen job.
                if (jobPanelLayout.isPanelShowing()) {
                    jobPanelLayout.hidePanel();
                } else {
                    if (jobPanelLayout.getSelectJobId() > 0) {
                        jobPanelLayout.showPanelWithJobs(resumePresenter.getCurrentSecurityId(), jobBeanList);
                    } else {
                        jobPanelLayout.showPanel(GeekResumeActivity.this, resumePresenter.getCurrentSecurityId(), new SelectJobPanelLayout.OnJobIdSelectListener() {
                            @Override
                            public void onJobIdSelected(long jobId) {
                                resumePresenter.requestChatPrivilege(jobId);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sends the status change tagged with the ParamBean's lid, or an empty string without a
     * ParamBean; on success the page reloads through onLoadMore.
     */
    private void submitJobStatus(long jobId) {
        JobPublishManager publishManager = new JobPublishManager(this, this);
        publishManager.changeJobStatusWithSource(jobId,
                0, 3, paramBean != null ? paramBean.lid : "", new JobStatusCallback() {
                    @Override
                    public void onJobStatusUpdated(JobStatusUpdateResponse responseBean) {
                        onLoadMore();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            ActivityNavigator.finish(this);
        } else if (id == R.id.iv_favor) {
            resumePresenter.toggleFriend();
        } else if (id == R.id.iv_report) {
            resumePresenter.reportGeek();
        } else if (id == R.id.iv_share) {
            resumePresenter.shareGeek();
        } else if (id == R.id.btn_chat) {
            // Stay time is closed before chatting starts, so time spent in chat is not counted as
            // resume viewing.
            endStayTime();
            resumePresenter.chatDefault();
        } else if (id == R.id.btn_continue_chat) {
            resumePresenter.openChatWithIntent();
        } else if (id == R.id.btn_reject) {
            resumePresenter.checkRejectStatus();
        } else if (id == R.id.iv_call_tip) {
            // Hiding the bubble also clears the per-uid popup flag that showAdvanceSearch checks
            // before showing it.
            if (actionHolder.callTipBubble.getVisibility() == View.VISIBLE) {
                actionHolder.callTipBubble.setVisibility(View.GONE);
                SP.get().putBoolean(ConfigKeys.advanceSearchPopup + UserManager.getUid(), false);
            }
        } else if (id == R.id.tv_virtual_call) {
            resumePresenter.makeCall();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the presenter after the base class has handled them.
        super.onActivityResult(requestCode, resultCode, data);
        resumePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResumeRemoved(long userId) {
        // Ignores removals for any user other than the one this screen shows; a match marks the
        // geek as friend and refreshes the chat button.
        if (paramBean == null || paramBean.userId != userId) {
            return;
        }
        resumePresenter.markFriend();
        resumePresenter.markFriendEver();
        resumePresenter.refreshChatButton();
    }

    @Override
    public void onResumeUpdated(boolean privateX, long expectId) {
        // Updates for any other expect id are ignored, and a matching one passes the new private
        // flag to the presenter.
        if (paramBean.expectId != expectId) {
            return;
        }
        resumePresenter.notifyOperation(privateX);
    }

    /**
     * The tracker is re-bound to each loaded page's list and ParamBean, so it always measures the
     * most recently loaded resume.
     */
    @Override
    public void onResumeLoaded(RecyclerView recyclerView, ParamBean paramBean) {
        if (stayTimeTracker != null) {
            stayTimeTracker.setParamBean(paramBean);
            stayTimeTracker.attach(recyclerView);
        }
    }

    /**
     * Stops timing only if the hidden page is the one the tracker is bound to, so hiding some
     * other page leaves timing running.
     */
    @Override
    public void onPageHidden(long expectId) {
        if (stayTimeTracker != null) {
            ParamBean stayParam = stayTimeTracker.getParamBean();
            if (stayParam != null && stayParam.expectId == expectId) {
                stayTimeTracker.stop();
            }
        }
    }

    public void pauseStayTime() {
        if (stayTimeTracker != null) {
            stayTimeTracker.pause();
        }
    }

    public void resumeStayTime() {
        if (stayTimeTracker != null) {
            stayTimeTracker.start();
        }
    }

    public void endStayTime() {
        if (stayTimeTracker != null) {
            stayTimeTracker.stop();
        }
    }

    /**
     * With the picker open, back only closes it and super is skipped, so the press does not leave
     * the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (jobPanelLayout != null && jobPanelLayout.isPanelShowing()) {
                jobPanelLayout.hidePanel();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // pageHelper is null when onCreate finished early, so only a registered receiver is
        // unregistered.
        super.onDestroy();
        if (pageHelper != null) {
            pageHelper.unregister();
        }
    }
}
