/*
 * Runs the chat screen for one contact. It reads a contact id from the launch intent, or from a
 * StartChatParams extra, and hands it to ConversationViewModel. It then builds the screen from the
 * view model's LiveData streams: the title, message list, input panel, quick replies, exchange
 * bar, and the reject and interview banners. The first non-null ContactRecord triggers the job,
 * message and exchange-state subscriptions, so most of the screen fills in only after the record
 * arrives. Taps on the exchange bar go to a ConversationToolBarManager that reads the activity's
 * current record, ext and user fields. Draft text is written back to the ContactExt in onPause.
 */
package com.mitera.hunter.component.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.activity.ReportEvidenceActivity;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.bean.NLPListBean;
import com.mitera.hunter.common.dialog.HunterRemarkDialog;
import com.mitera.hunter.common.interview.InterviewHelper;
import com.mitera.hunter.common.view.ConversationInputPanel;
import com.mitera.hunter.common.view.chat.ChatEmotionView;
import com.mitera.hunter.common.view.emotion.HAddEmotionActivity;
import com.mitera.hunter.common.view.emotion.EmotionDataManager;
import com.mitera.hunter.component.conversation.adapter.ConversationAdapter;
import com.mitera.hunter.component.conversation.entity.StartChatParams;
import com.mitera.hunter.component.conversation.viewmodel.ConversationViewModel;
import com.mitera.hunter.component.resume.HunterGeekResumePagerActivity;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.foundation.utils.ChatMessageTimeline;
import com.mitera.hunter.foundation.utils.ObserverChange;
import com.mitera.hunter.net.bean.HunterUserQuickReplyBean;
import com.zalsara.lbase.util.LText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AppGlobals;
import com.lordera.http.error.HttpError;
import com.lordera.ui.DotUtils;
import com.lordera.ui.ToastUtils;
import zpui.lib.ui.popup.ActionPopup;
import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

import java.util.List;

/**
 * Also acts as the input panel's function-visibility callback, its GIF-click listener and a
 * listener on the shared EmotionDataManager, so the panel and emotion data can call back into this
 * screen.
 */
public class ConversationActivity extends HunterBaseActivity<ConversationViewModel> implements ConversationInputPanel.FunctionVisibleCallBack,
        ChatEmotionView.OnGifClickListener,
        EmotionDataManager.DataChangeListener {

    ConversationInputPanel inputPanel;
    /**
     * Created in setupInputPanel and released in every onPause, so it is non-null from initPage
     * onward.
     */
    ConversationPanelController presenter;
    RecyclerView messageRecyclerView;
    AppTitleView titleView;
    KeywordLinearLayout keywordLayout;
    ZPUIRefreshLayout refreshLayout;


    /**
     * Holds the latest ContactRecord emission, or null until the first one arrives. The toolbar
     * manager reads it through its overridden getter, so it always sees this current value.
     */
    ContactRecord contactRecord;
    /**
     * Holds the latest ContactExt emission. Its first non-null value seeds the input panel's
     * draft, and onPause later writes the typed text back into it.
     */
    ContactExt contactExt;
    JobRecord jobRecord;
    /**
     * True only when the contact's job-id list has two or more entries. For example, a list of 2
     * ids enables the exchange buttons, while 1 id or null leaves them disabled.
     */
    boolean exchangeEnabled;

    /**
     * The -1 sentinel means "no contact"; any negative value left after reading the intent closes
     * the page.
     */
    private long contactId = -1;
    private int contactSource;
    private long jobId;
    private String securityId;
    private ConversationToolBarManager clickHandler;

    private LinearLayout exchangeBar, phoneExchangeLayout, wechatExchangeLayout, resumeExchangeLayout;
    private ImageView ivExchangePhone, ivExchangeWechat, ivExchangeResume, ivInterviewIcon;
    private ImageView ivRejectIcon;
    private MTextView tvExchangePhone, tvExchangeWechat, tvExchangeResume, tvInterview;
    private MTextView tvReject;
    private LinearLayout interviewLayout;
    private View rejectView;
    private LinearLayout rejectLayout;
    private View interviewView;

    private ConversationAdapter conversationAdapter;
    private LinearLayoutManager layoutManager;
    private UserInfo userInfo;

    /**
     * Builds the intent with createIntent and launches it through ActivityNavigator rather than
     * calling Context.startActivity directly.
     */
    public static void start(Context context, StartChatParams params) {
        Intent intent = createIntent(context, params);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Prefixing the key with the package name keeps it apart from the plain "contact_id" and
     * "contact_source" extras read in readIntentParams.
     */
    private static final String START_CHAT_PARAMS_KEY = ConfigKeys.packageName + ".START_CHAT_PARAMS";

    /**
     * Callers that need to launch the screen themselves can use this intent. It carries only the
     * StartChatParams, so the contact id comes from params.friendId.
     */
    public static Intent createIntent(Context context, StartChatParams params) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(START_CHAT_PARAMS_KEY, params);
        return intent;
    }

    private StartChatParams startChatParams;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_conversation_activity;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * The order matters. The click handler must exist before bindViews attaches it to the exchange
     * layouts, and the intent must be read before the id check and before setContactId.
     */
    @Override
    protected void initPage(Bundle savedInstanceState) {
        createClickHandler();
        bindViews();
        readIntentParams();

        // Ends the page with an error toast when neither extra yields a usable id, before any
        // observers are registered.
        if (contactId < 0) {
            ToastUtils.showText(getActivity(), "数据错误");
            finish();
            return;
        }

        // Every LiveData observed below comes from the view model, so it needs the contact before
        // those subscriptions start.
        viewModel.setContactId(contactId, contactSource);
        refreshLayout.setEnableLoadMore(false);
        // Overlays an extra preview layout on top of the content. -2 is
        // ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        addContentView(View.inflate(this, R.layout.view_preview_express, null), new ViewGroup.LayoutParams(-2, -2));

        setupTitleBar();
        setupRecyclerView();

        setupInputPanel();

        observeUserInfo();
        // Subscribes to the record and ext. The job, message and exchange-state observers are
        // added from inside the record callback.
        observeContactData();
        observeInsertText();
        observeUnreadCount();
        observeNlpSuggest();
    }

    /**
     * A StartChatParams extra wins over the plain extra. For example, contact_id 5 with friendId 9
     * gives contactId 9. contactSource always comes from the plain extra, defaulting to 0.
     */
    private void readIntentParams() {
        contactId = getIntent().getLongExtra("contact_id", -1);
        contactSource = getIntent().getIntExtra("contact_source", 0);
        startChatParams = (StartChatParams) getIntent().getSerializableExtra(START_CHAT_PARAMS_KEY);

        if (startChatParams != null) {
            contactId = startChatParams.friendId;
        }

        TLog.info("ConversationActivity", "mContactId= %s ", contactId);
    }

    /**
     * Replaces the stored intent so readIntentParams sees the new extras. It then repeats the id
     * check and pushes the new id to the view model, keeping the existing observers.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentParams();

        if (contactId < 0) {
            ToastUtils.showText(getActivity(), "数据错误");
            finish();
            return;
        }

        viewModel.setContactId(contactId, contactSource);
    }

    /**
     * The anonymous subclass returns the activity's fields on each call rather than copies, so the
     * handler always works on the newest record, ext and user info.
     */
    private void createClickHandler() {
        this.clickHandler = new ConversationToolBarManager(this, viewModel) {
            @Override
            public ContactRecord getContactRecord() {
                return ConversationActivity.this.contactRecord;
            }

            @Override
            public ContactExt getContactExt() {
                return ConversationActivity.this.contactExt;
            }

            @Override
            public UserInfo getUserInfo() {
                return ConversationActivity.this.userInfo;
            }
        };
    }

    /**
     * Keeps the view model's stored NLP list in step with each emission and feeds it to the input
     * panel, then handles taps on the suggestion chips.
     */
    private void observeNlpSuggest() {
        viewModel.getNlpList().observe(this, new Observer<NLPListBean>() {
            @Override
            public void onChanged(NLPListBean nlpListBean) {
                viewModel.setNlpList(nlpListBean);
                inputPanel.setNlpData(nlpListBean);
            }
        });

        inputPanel.setNLPClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NLPListBean.NLPSuggestBean bean = (NLPListBean.NLPSuggestBean) adapter.getItem(position);
                // Ignores taps whose position has no item in the adapter.
                if (bean == null) {
                    return;
                }

                EventTracker.obtain().action("chat-nlp-remind-click")
                        .param("p", String.valueOf(contactId))
                        .param("p2", String.valueOf(bean.label))
                        .param("p3", bean.type)
                        .send();
                // the suggestion type decides which action is taken
                switch (bean.type) {
                    // Types 5, 3, 4 and 7 go to the toolbar manager with true as the argument.
                    // Type 2 sends bean.value as a plain text message and then reports the
                    // suggestion. Type 1 treats bean.value as a protocol string for
                    // ZPProtocolRouter. Any other type is only tracked.
                    case 5:
                        clickHandler.showResumeRequestDialog(true);
                        break;
                    case 3:
                        clickHandler.requestWechatExchange(true);
                        break;
                    case 4:
                        clickHandler.requestPhoneExchange(true);
                        break;
                    case 7:
                        clickHandler.startInterview(true);
                        break;
                    case 2:
                        viewModel.sendText(bean.value);
                        viewModel.sendSuggestion(bean.type, true);
                        break;
                    case 1: {
                        ZPProtocolRouter zpProtocolRouter = new ZPProtocolRouter(getActivity(), bean.value);
                        zpProtocolRouter.handleProtocol();
                    }
                    break;
                }
            }
        });
    }

    /**
     * Appends to the text already in the panel instead of replacing it. For example, "Hi" followed
     * by an emission of " there" gives "Hi there".
     */
    private void observeInsertText() {
        viewModel.getDraftData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                inputPanel.setContentText(inputPanel.getContentText() + s);
            }
        });
    }

    /**
     * stackFromEnd keeps a short conversation pinned to the bottom. Removing the item animator
     * stops list updates from animating each time new messages are submitted.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.setItemAnimator(null);

        conversationAdapter = new ConversationAdapter();
        conversationAdapter.setViewModel(viewModel);

        messageRecyclerView.setAdapter(conversationAdapter);

        // Pull-to-refresh only asks the view model to clear unread. The spinner is stopped in
        // observeMessages when the next timeline arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.clearUnreadAsync();
            }
        });
    }

    private void setupInputPanel() {
        keywordLayout.setOnKeywordStatusCallback(new KeywordLinearLayout.KeywordStatusCallback() {
            @Override
            public void onKeywordShowing(boolean show) {
                TLog.info("ConversationActivity", "onKeywordShowing show=%s", show);
                inputPanel.onKeyboardChanged(show);
                // Scrolls to the newest message with no delay and no smooth animation whenever the
                // keyboard opens or closes.
                scrollToLatest(false, false);
            }
        });

        // Registers for emotion data changes, which onDataChanged handles. The panel receives the
        // same group list for both its categories and its emotion categories.
        EmotionDataManager.getInstance().addListener(this);
        inputPanel.setCategories(EmotionDataManager.getInstance().getGroups());
        inputPanel.setEmotionCategories(EmotionDataManager.getInstance().getGroups());

        inputPanel.setOnFunctionVisibleCallBack(this);
        inputPanel.setOnGifClickListener(this);
        // Gives the panel the refresh layout as the content area it works against.
        inputPanel.setContentView(findViewById(R.id.refreshLayout));
        presenter = new ConversationPanelController(this, viewModel, inputPanel);
        inputPanel.setOnInputPanelCallBack(new ConversationInputPanel.InputPanelCallBack() {
            @Override
            public void onSend(String s, List<Long> messageIds) {
                // Clears a stored draft before sending, so the draft does not come back into the
                // box after the message goes out.
                if (contactExt != null && !LText.empty(contactExt.getDraft())) {
                    contactExt.setDraft("");
                    viewModel.saveDraft(contactExt);
                }
                viewModel.sendText(s);
            }

            @Override
            public void onMessageClick(ChatMessage message, int type) {
                // A negative type resends the message; other types send it, with true only for
                // type 1. For example, -1 resends, 1 gives sendMessage(message, true), and 0 gives
                // sendMessage(message, false).
                if (type < 0) {
                    viewModel.resendMessage(message);
                } else {
                    viewModel.sendMessage(message, type == 1);
                }
            }

            @Override
            public void onNlpCloseClick(View view) {
                viewModel.sendNlpSuggestions();
            }
        });

        // Quick replies are refreshed in the panel on every emission.
        viewModel.getQuickReplies().observe(this, new Observer<List<HunterUserQuickReplyBean>>() {
            @Override
            public void onChanged(List<HunterUserQuickReplyBean> quickReplyBeans) {
                inputPanel.setQuickReplyData(quickReplyBeans);
            }
        });
    }

    /**
     * The more-actions popup is rebuilt on each tap, so the pin label reflects the record's isTop
     * state at that moment.
     */
    private void setupTitleBar() {
        titleView.setActionButton(R.drawable.hunter_ic_action_more_function_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int location[] = new int[2];
                v.getLocationOnScreen(location);
                ActionPopup.Builder builder = new ActionPopup.Builder(getActivity());
                // Contacts marked as rejected get no pin or unpin item; switching job and
                // reporting stay available.
                if (!contactRecord.isRejectUser()) {
                    builder.addItem(R.drawable.hunter_ic_action_top, contactRecord.isTop() ? "取消置顶" : "置顶", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewModel.setTop(contactRecord);
                        }
                    });
                }
                builder.addItem(R.drawable.hunter_ic_action_exchange_job, "换职位", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("hunter-chat-job-forward")
                                .param("p", contactId)
                                .param("p2", jobId)
                                .send();

                        // Opens the job switcher with request code 1000, which onActivityResult
                        // matches to send the chosen job.
                        com.sankuai.waimai.router.page.DefaultUriRequest request = new com.sankuai.waimai.router.page.DefaultUriRequest(getActivity(), "/hunter_conversation_switch_job");
                        request.putExtra("job_id", jobId).activityRequestCode(1000).start();
                    }
                }).addItem(R.drawable.hunter_ic_action_report_red, "举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportDialog reportDialog = new ReportDialog();
                        // Once a reason is chosen, opens the evidence screen with the dialog's
                        // target ids, the fixed source value 3, and the security id from the
                        // latest record.
                        reportDialog.setListener((reason, targetUserId, targetJobId, targetExpectId, targetId) -> {
                            ReportEvidenceActivity.start(getActivity(), targetUserId, targetJobId, targetExpectId, targetId, 3, ConversationActivity.this.securityId);
                        });
                        reportDialog.show(getActivity(), contactId, jobId, contactRecord.getExpectId());
                        EventTracker.obtain().action("detail-report-click")
                                .param("p", contactId)
                                .param("p2", jobId)
                                .param("p3", contactRecord.getExpectId())
                                .send();
                    }
                }).setLocation(location[0] + v.getWidth() / 2, location[1] + v.getHeight())
                        .build().show();
            }
        });
        titleView.setDefaultBackAction();
        titleView.setSecondActionButton(R.drawable.hunter_ic_action_remark_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoteDialog();
            }
        });
    }

    /**
     * Tracks the tap, then lets the remark dialog load the record's current remark itself; the
     * dialog is not shown from here.
     */
    private void showNoteDialog() {
        EventTracker.obtain().action("user-note-edit")
                .param("p", contactId)
                .send();
        HunterRemarkDialog hunterRemarkDialog = new HunterRemarkDialog(getActivity(), contactRecord);
        hunterRemarkDialog.setFrom(1);
        hunterRemarkDialog.loadRemark();
    }

    /**
     * A non-null record fills the screen. A null record either closes the page or, for a new chat,
     * asks the view model to start one.
     */
    private void observeContactData() {
        viewModel.getContactRecordLiveData().observe(this, new ObserverChange<ContactRecord>() {
            @Override
            public void onValueChanged(ContactRecord contactRecord) {
                // Assigned before the null check, so a null emission also clears the field the
                // toolbar manager reads.
                ConversationActivity.this.contactRecord = contactRecord;
                if (contactRecord != null) {
                    ConversationActivity.this.dismissProgressDialog();
                    inputPanel.setFriendContact(contactRecord);
                    conversationAdapter.setContactRecord(contactRecord);
                    jobId = contactRecord.getJobId();
                    securityId = contactRecord.getSecurityId();
                    titleView.setTitle(contactRecord.getName());
                    titleView.setSubTitle(contactRecord.getJobName());
                    // These subscriptions need the record's job id and the record itself, which is
                    // why they start here rather than in initPage.
                    observeJob(jobId);
                    observeMessages();
                    observeExchangeState();

                    // Chats with rejected contacts are marked read as soon as they open.
                    if (contactRecord.isRejectUser()) {
                        viewModel.markAllRead();
                    }
                    updateRejectView();
                } else if (startChatParams == null || startChatParams.isFriend) {
                    ToastUtils.showText(getActivity(), "数据异常");
                    finish();
                } else {
                    viewModel.startChat(startChatParams);
                    startChatParams.isFriend = true;
                }
            }
        });

        viewModel.getContactExtLiveData().observe(this, new ObserverChange<ContactExt>() {
            @Override
            public void onValueChanged(ContactExt contactExt) {
                // The draft is loaded only on the first non-null ext. Later updates do not
                // overwrite text the user is typing.
                if (ConversationActivity.this.contactExt == null && contactExt != null) {
                    inputPanel.setDraft(contactExt);
                }

                ConversationActivity.this.contactExt = contactExt;
                ConversationActivity.this.refreshExchangeButtons();
                ConversationActivity.this.pushContactExt();
                // Any unread count above zero on the ext causes all messages to be marked read.
                if (ConversationActivity.this.contactExt != null && ConversationActivity.this.contactExt.getNoReadCount() > 0) {
                    viewModel.markAllRead();
                }
            }
        });
    }

    /**
     * The reject ViewStub is inflated at most once; later calls only change its visibility. A
     * rejected contact hides the exchange bar, and otherwise the bar is shown and the interview
     * banner is refreshed.
     */
    private void updateRejectView() {

        if (contactRecord != null) {
            View rejectStub;
            if (contactRecord.isRejectUser()) {
                if (rejectView == null) {
                    rejectStub = findViewById(R.id.vs_reject);
                    rejectView = ((ViewStub) rejectStub).inflate();
                    rejectView.findViewById(R.id.tv_right_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The resume pager reads its selection from ResumeEventBus, so the
                            // params are posted before the activity starts. The from value 3 is
                            // passed unchanged.
                            HResumeParams hResumeParams = new HResumeParams();
                            hResumeParams.securityId = securityId;
                            hResumeParams.jobId = jobId;
                            hResumeParams.userId = contactId;
                            hResumeParams.from = 3;
                            ResumeEventBus.openResume(HSelectParam.createSingle(securityId, hResumeParams));
                            HunterGeekResumePagerActivity.start(ConversationActivity.this.getActivity());
                        }
                    });
                } else {
                    rejectView.setVisibility(View.VISIBLE);
                }
                exchangeBar.setVisibility(View.GONE);
            } else {
                if (rejectView != null) {
                    rejectView.setVisibility(View.GONE);
                }
                exchangeBar.setVisibility(View.VISIBLE);
                updateInterviewView();
            }
        }
    }

    /**
     * The banner shows only when the interview status is above -1 and the description is
     * non-empty. For example, status -1 hides it, and status 0 with an empty description also
     * hides it.
     */
    private void updateInterviewView() {
        if (contactRecord == null) {
            return;
        }
        String interDesc = contactRecord.getInterviewStatusDesc();
        TextView tvInterviewDesc;
        ImageView ivInterviewDesc;
        if (contactRecord.getInterviewStatus() > -1 && !LText.empty(interDesc)) {
            if (interviewView == null) {
                View viewStub = findViewById(R.id.vs_interview_status);
                interviewView = ((ViewStub) viewStub).inflate();
                interviewView.findViewById(R.id.tv_interview_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickHandler.startInterview(false);
                    }
                });
            } else {
                interviewView.setVisibility(View.VISIBLE);
            }
        } else {
            if (interviewView != null) {
                interviewView.setVisibility(View.GONE);
            }
        }

        // Text and icon are refreshed whenever the banner has been inflated, even when it was just
        // hidden.
        if (interviewView != null) {
            tvInterviewDesc = (TextView) interviewView.findViewById(R.id.tv_interview_des);
            ivInterviewDesc = (ImageView) interviewView.findViewById(R.id.img_interview_status);

            tvInterviewDesc.setText(interDesc);
            ivInterviewDesc.setImageResource(InterviewHelper.getInterviewIconRes(contactRecord.getInterviewStatus()));
        }
    }

    /**
     * Sends the current ext to the view model each time a new ext arrives, including null.
     */
    private void pushContactExt() {
        viewModel.updateFullInfo(contactExt);
    }

    private void observeUnreadCount() {
        viewModel.getUnreadCountLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // A null count is shown as 0 on the dot beside the back text.
                DotUtils.showCountDot(getActivity(), titleView.getTvBackText(), count == null ? 0 : count);
            }
        });
    }

    /**
     * Needs the contact record, so it is only called from the record observer.
     */
    private void observeExchangeState() {
        if (contactRecord == null) {
            return;
        }

        viewModel.getJobIds(contactRecord).observe(this, new Observer<List<Long>>() {
            @Override
            public void onChanged(List<Long> jobIds) {
                exchangeEnabled = jobIds != null && jobIds.size() >= 2;
                refreshExchangeButtons();
            }
        });
    }

    private void observeUserInfo() {
        viewModel.getUserInfoLiveData().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                ConversationActivity.this.userInfo = userInfo;
                conversationAdapter.setUserInfo(ConversationActivity.this.userInfo);
            }
        });
    }

    /**
     * When a job arrives, the subtitle becomes the job name and the proxy company name joined by "
     * · ". An empty string is used when there is no proxy company.
     */
    private void observeJob(long jobId) {
        viewModel.getJobRecord(jobId).observe(this, new ObserverChange<JobRecord>() {
            @Override
            public void onValueChanged(JobRecord jobRecord) {
                ConversationActivity.this.jobRecord = jobRecord;
                conversationAdapter.setJobRecord(jobRecord);
                if (ConversationActivity.this.jobRecord != null) {
                    titleView.setSubTitle(StringUtils2.join(" · ",
                            new String[]{contactRecord.getJobName(), ConversationActivity.this.jobRecord.proxyCompany != null ? ConversationActivity.this.jobRecord.proxyCompany.comName : ""}));
                }
            }
        });
    }

    /**
     * Looks up the fixed views and makes the toolbar manager the click listener for the five
     * exchange-bar actions. The buttons start with the exchangeEnabled value, which is false at
     * this point.
     */
    private void bindViews() {
        keywordLayout = (KeywordLinearLayout) findViewById(R.id.inpuAwareLayout);
        inputPanel = (ConversationInputPanel) findViewById(R.id.inputPanelFrameLayout);
        refreshLayout = (ZPUIRefreshLayout) findViewById(R.id.refreshLayout);
        messageRecyclerView = (RecyclerView) findViewById(R.id.msgRecyclerView);
        titleView = (AppTitleView) findViewById(R.id.appTitleView);
        exchangeBar = (LinearLayout) findViewById(R.id.ll_exchange_bar);
        phoneExchangeLayout = (LinearLayout) findViewById(R.id.ll_exchange_phone);
        ivExchangePhone = (ImageView) findViewById(R.id.iv_exchange_phone);
        tvExchangePhone = (MTextView) findViewById(R.id.tv_exchange_phone);
        wechatExchangeLayout = (LinearLayout) findViewById(R.id.ll_exchange_wechat);
        ivExchangeWechat = (ImageView) findViewById(R.id.iv_exchange_wechat);
        tvExchangeWechat = (MTextView) findViewById(R.id.tv_exchange_wechat);
        resumeExchangeLayout = (LinearLayout) findViewById(R.id.ll_exchange_resume);
        ivExchangeResume = (ImageView) findViewById(R.id.iv_exchange_resume);
        tvExchangeResume = (MTextView) findViewById(R.id.tv_exchange_resume);
        interviewLayout = (LinearLayout) findViewById(R.id.ll_interview);
        ivInterviewIcon = (ImageView) findViewById(R.id.iv_interview);
        tvInterview = (MTextView) findViewById(R.id.tv_interview);
        rejectLayout = (LinearLayout) findViewById(R.id.ll_reject);
        ivRejectIcon = (ImageView) findViewById(R.id.iv_reject);
        tvReject = (MTextView) findViewById(R.id.tv_reject);
        phoneExchangeLayout.setOnClickListener(clickHandler);
        wechatExchangeLayout.setOnClickListener(clickHandler);
        resumeExchangeLayout.setOnClickListener(clickHandler);
        interviewLayout.setOnClickListener(clickHandler);
        rejectLayout.setOnClickListener(clickHandler);

        setExchangeEnabled(exchangeEnabled);
    }


    /**
     * The refresh spinner is stopped on every emission, including null. The "no more messages"
     * header is set only when the timeline hides its time markers.
     */
    private void observeMessages() {
        viewModel.getChatListData().observe(this, new Observer<ChatMessageTimeline>() {
            @Override
            public void onChanged(ChatMessageTimeline chatMessageTimeline) {
                refreshLayout.finishRefresh();
                if (chatMessageTimeline != null) {
                    if (!chatMessageTimeline.isShowTimeMarkers()) {
                        conversationAdapter.setHeaderView(View.inflate(getActivity(), R.layout.hunter_item_message_not_more, null));
                    }
                    conversationAdapter.submitMessages(chatMessageTimeline.getDisplayList());
                    // Scrolls only when the list cannot scroll down any further, meaning the user
                    // is already at the bottom. Someone reading older messages is not pulled away.
                    if (!messageRecyclerView.canScrollVertically(1)) {
                        scrollToLatest(false, false);
                    }
                }

            }
        });
    }

    /**
     * Saves only when at least one side is non-empty and the two differ. For example, draft "a"
     * with an empty box saves ""; "a" with "a" is skipped; empty with empty is skipped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.release();

        if (contactExt != null &&
                (!LText.empty(contactExt.getDraft()) ||
                        !LText.empty(inputPanel.getContentText())) &&
                !LText.equal(contactExt.getDraft(), inputPanel.getContentText())) {
            contactExt.setDraft(inputPanel.getContentText());
            viewModel.saveDraft(contactExt);
        }
    }

    /**
     * Waits 100 ms before the jump so the panel change can settle, and never scrolls smoothly
     * here.
     */
    @Override
    public void onFunctionVisible(int visible) {
        TLog.info("ConversationActivity", "onFunctionVisibleListener status=%d", visible);
        scrollToLatest(true, false);
    }

    @Override
    public void onEmotionClick(GifItem gifItem, long groupId) {

    }

    /**
     * Picking a recent emotion refreshes the category tabs. Every picked item is sent, and it is
     * added to recents unless its group id is 0 or 2147483646.
     */
    @Override
    public void onEmotionChecked(GifItem gifItem, long groupId, boolean isRecent) {
        if (gifItem != null) {
            if (isRecent) {
                inputPanel.setEmotionCategories(EmotionDataManager.getInstance().getGroups());
            }
            viewModel.sendEmotion(gifItem);
            if (groupId != 0 && groupId != 2147483646L) {
                EmotionDataManager.getInstance().addRecentEmotion(gifItem);
            }
        }
    }

    @Override
    public void onGifClick() {
        HAddEmotionActivity.start(this);
    }

    /**
     * Called by EmotionDataManager whenever its groups change, so the panel's tabs stay in step.
     */
    @Override
    public void onDataChanged() {
        inputPanel.setEmotionCategories(EmotionDataManager.getInstance().getGroups());
    }

    /**
     * Affects only the phone, WeChat and resume buttons; the interview and reject layouts keep
     * their own state.
     */
    private void setExchangeEnabled(boolean enabled) {
        phoneExchangeLayout.setEnabled(enabled);
        wechatExchangeLayout.setEnabled(enabled);
        resumeExchangeLayout.setEnabled(enabled);
    }

    /**
     * Applies the base enabled state first, then lets the ext disable individual buttons. For
     * example, with exchange enabled, an empty phone number and a phone request that has not timed
     * out, the phone button is disabled and shows the requesting label.
     */
    private void refreshExchangeButtons() {
        setExchangeEnabled(exchangeEnabled);
        if (contactExt == null) {
            return;
        }

        if (exchangeEnabled) {
            if (!LText.empty(contactExt.getPhoneNumber())) {
                ivExchangePhone.setImageResource(R.drawable.hunter_selector_exchange_phone);
                tvExchangePhone.setText("电话号");
            } else if (!contactExt.isExChangePhoneTimeOut()) {
                phoneExchangeLayout.setEnabled(false);
                ivExchangePhone.setImageResource(R.drawable.hunter_ic_exchange_phone_disable);
                tvExchangePhone.setText("请求中");
            } else {
                ivExchangePhone.setImageResource(R.drawable.hunter_selector_exchange_phone);
                tvExchangePhone.setText("电话号");
            }

            if (!LText.empty(contactExt.getWxNumber())) {
                tvExchangeWechat.setText("微信号");
                ivExchangeWechat.setImageResource(R.drawable.hunter_selector_exchange_wechat);
            } else if (!contactExt.isExChangeWxchatTimeOut()) {
                wechatExchangeLayout.setEnabled(false);
                ivExchangeWechat.setImageResource(R.drawable.hunter_ic_exchange_wechat_disable);
                tvExchangeWechat.setText("请求中");
            } else {
                ivExchangeWechat.setImageResource(R.drawable.hunter_selector_exchange_wechat);
                tvExchangeWechat.setText("微信号");
            }

            if (!contactExt.isExChangeAnnexResumeTimeOut()) {
                resumeExchangeLayout.setEnabled(false);
                ivExchangeResume.setImageResource(R.drawable.hunter_ic_exchange_resume_disable);
                tvExchangeResume.setText("请求中");
            } else {
                ivExchangeResume.setImageResource(R.drawable.hunter_selector_exchange_phone);
                tvExchangeResume.setText("求简历");
            }

            // The interview icon follows the same resume-request timeout flag as the resume button
            // above.
            if (!contactExt.isExChangeAnnexResumeTimeOut()) {
                ivInterviewIcon.setImageResource(R.drawable.hunter_ic_interview_disable);
            } else {
                ivInterviewIcon.setImageResource(R.drawable.hunter_selector_interview);
            }
        } else {
            ivExchangePhone.setImageResource(R.drawable.hunter_ic_exchange_phone_disable);
            tvExchangePhone.setText("电话号");
            ivExchangeWechat.setImageResource(R.drawable.hunter_ic_exchange_wechat_disable);
            tvExchangeWechat.setText("微信号");
            ivExchangeResume.setImageResource(R.drawable.hunter_ic_exchange_resume_disable);
            tvExchangeResume.setText("求简历");
            ivInterviewIcon.setImageResource(R.drawable.hunter_ic_interview_disable);
        }
    }

    /**
     * Gives the input panel a look at every touch before the views below handle it. The null check
     * covers touches that arrive before bindViews has run.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (inputPanel != null) {
            inputPanel.handleOutsideTouch(this, event);
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * The emotion groups are kept and the cache is cleared on the shared singleton each time this
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EmotionDataManager.getInstance().persistGroups();
        EmotionDataManager.getInstance().clearCache();
    }

    /**
     * Does nothing while the adapter has no data. mayAnim picks a 100 ms or zero delay, and
     * forceAnim alone decides whether the scroll is smooth.
     */
    void scrollToLatest(boolean mayAnim, boolean forceAnim) {
        if (conversationAdapter.getData().size() == 0) {
            return;
        }
        messageRecyclerView.postDelayed(() -> {
            scrollToBottom(forceAnim);
        }, mayAnim ? 100 : 0);
    }

    /**
     * Targets the adapter's last position, counted by getItemCount, which is also the newest
     * message.
     */
    private void scrollToBottom(boolean smooth) {
        if (smooth) {
            messageRecyclerView.smoothScrollToPosition(conversationAdapter.getItemCount() - 1);
        } else {
            messageRecyclerView.scrollToPosition(conversationAdapter.getItemCount() - 1);
        }
    }

    /**
     * Handles only request 1000 with RESULT_OK from the job switcher, sending the returned job as
     * a job card in the chat.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            JobRecord job = (JobRecord) data.getSerializableExtra("exchange_job");
            viewModel.sendJobCard(job);
        }
    }

    /**
     * Any request error reported to this screen shows its reason and closes the page.
     */
    @Override
    protected void onRequestError(HttpError httpError) {
        ToastUtils.showText(getActivity(), httpError.getErrorReason());
        finish();
    }

}
