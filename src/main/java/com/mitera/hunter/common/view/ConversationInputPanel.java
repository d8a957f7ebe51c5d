/*
 * Bottom input bar of a chat screen: a text field plus buttons that swap one container area
 * between a quick-reply list, an emoji view, a grid of extra items and an audio recorder. The
 * container's integer tag records what it shows (0 nothing, 1 quick reply, 2 emoji, 3 extra items
 * or audio), and every toggle reads that tag to decide between opening and closing. Button taps go
 * through switchPanel, which hides the keyboard, may lock the content height through
 * MoreContentController, and then swaps the container 100 ms later before unlocking. Typing drives
 * the send/more button swap and a GIF search popup, and a horizontal strip shows NLP suggestions
 * behind a close header. Results reach the host through InputPanelCallBack, and height locking
 * only takes effect after setContentView has been called.
 */
package com.mitera.hunter.common.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.MonitorDeleteKeyEditText;
import com.mitera.bradelia.views.chat.ChatAudioView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.adapter.NLPSuggestAdapter;
import com.mitera.hunter.common.bean.NLPListBean;
import com.mitera.hunter.common.view.chat.ChatEmotionView;
import com.mitera.hunter.common.view.chat.ChatMoreView;
import com.mitera.hunter.common.view.chat.MoreItemListener;
import com.mitera.hunter.common.view.chat.PanItemBean;
import com.mitera.hunter.common.view.chat.PanItemType;
import com.mitera.hunter.common.view.emotion.ChatQuickReplyView;
import com.mitera.hunter.common.view.emotion.EmotionDataManager;
import com.mitera.hunter.common.view.emotion.GifEmotionPage;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.net.bean.HunterUserQuickReplyBean;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;
import com.lordera.app.AppGlobals;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class ConversationInputPanel extends LinearLayout implements View.OnClickListener {

    // Join point metadata for the click tracking aspects
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart inputClickJoinPoint;
    private static JoinPoint.StaticPart inputLongClickJoinPoint;
    private static JoinPoint.StaticPart nlpCloseClickJoinPoint;

    static {
        // Runs once at class load, so the static parts exist before any click handler passes them
        // to Factory.makeJP.
        initJoinPoints();
    }

    /**
     * Items for the extra-items grid; when non-empty they also make afterTextChanged swap the send
     * button with the more button, while null or empty leaves that pair as it is.
     */
    private List<PanItemBean> moreItems;
    private MoreItemListener moreItemListener;
    private ContactRecord contactRecord;
    /**
     * Null until setContentView; every height lock or unlock is skipped while it is null.
     */
    private MoreContentController contentController;
    /**
     * Read from the cache prefs key "more_function", which defaults to true, and decides whether
     * the hint view shows; the first tap on the more button turns it off for good.
     */
    private boolean moreFunctionEnabled;
    /**
     * Last value given to setNlpData, including null after the close header is tapped.
     */
    NLPListBean nlpData;

    /**
     * Handed to the emoji view only when that view is first built; when it holds exactly one
     * group, typing does not trigger a GIF search.
     */
    private List<EmotionGroup> categories;


    private ImageView quickReplyButton;
    private ImageView moreButton;
    private ImageView expressButton;
    private MonitorDeleteKeyEditText inputEditText;
    private LinearLayout containerLayout;
    private MTextView sendView;
    private RelativeLayout moreCommonLayout;
    private GifEmotionPage gifPage;
    private View hintView;
    /**
     * May be null; every use below checks it first.
     */
    private InputPanelCallBack callBack;

    private TextWatcher externalWatcher;
    private RecyclerView nlpRecyclerView;
    private NLPSuggestAdapter nlpAdapter;

    private ChatQuickReplyView quickReplyView;
    private QuickReplyPresenter quickReplyPresenter;
    private ChatMoreView moreView;
    private ChatEmotionView emotionView;
    private ChatAudioView audioView;
    /**
     * Read only when the GIF page or the emoji view is first created, so it has to be set before
     * the first search result or the first emoji panel.
     */
    private ChatEmotionView.OnGifClickListener gifClickListener;
    private LinearLayout nlpContainer;
    /**
     * Told the requested panel number on every switchPanel call.
     */
    private FunctionVisibleCallBack functionVisibleCallBack;

    /**
     * Builds one static part per click method: the panel's own onClick and the anonymous
     * input-click, long-click and NLP-close handlers, each named by its inner class; each handler
     * passes its matching part to Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ConversationInputPanel.java", ConversationInputPanel.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.hunter.common.view.ConversationInputPanel", "android.view.View", "v", "", "void"), 575);
        inputClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.hunter.common.view.ConversationInputPanel$1", "android.view.View", "v", "", "void"), 88);
        inputLongClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.mitera.hunter.common.view.ConversationInputPanel$4", "android.view.View", "v", "", "boolean"), 128);
        nlpCloseClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.hunter.common.view.ConversationInputPanel$7", "android.view.View", "v", "", "void"), 407);
    }

    /**
     * All three constructors end in initView, so every child view and listener exists as soon as
     * the object is constructed.
     */
    public ConversationInputPanel(Context context) {
        super(context);
        initView(context);
    }

    public ConversationInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConversationInputPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setCategories(List<EmotionGroup> categories) {
        this.categories = categories;
    }

    /**
     * quickReplyView is created in initView, so this can be called before the quick-reply panel
     * has ever been shown.
     */
    public void setQuickReplyData(List<HunterUserQuickReplyBean> list) {
        this.quickReplyView.setData(list);
    }

    public void setOnInputPanelCallBack(InputPanelCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; each call builds a
     * new controller and replaces the previous one.
     */
    public void setContentView(View content) {
        this.contentController = new MoreContentController((Activity) getContext());
        this.contentController.setContainer(this.containerLayout);
        this.contentController.setContent(content);
    }

    public void setOnFunctionVisibleCallBack(FunctionVisibleCallBack callBack) {
        functionVisibleCallBack = callBack;
    }

    /**
     * A non-empty list shows the more button and hides send, while null or empty leaves both as
     * they are; the hint follows moreFunctionEnabled in either case.
     */
    public void showMoreItems(List<PanItemBean> items, MoreItemListener listener) {
        this.moreItems = items;
        this.moreItemListener = listener;
        if (items != null && items.size() > 0) {
            this.moreCommonLayout.setVisibility(View.VISIBLE);
            this.sendView.setVisibility(View.GONE);
        }
        this.hintView.setVisibility(moreFunctionEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing until the extra-items panel has been opened once, because moreView is only
     * created in toggleMoreContainer.
     */
    public void updateMoreItems(List<PanItemBean> items, PanItemType type) {
        if (moreView != null) {
            moreView.updateItems(items);
        }
    }

    /**
     * Surrounding whitespace is dropped, e.g. "  hi " returns "hi".
     */
    public String getContentText() {
        return this.inputEditText.getText().toString().trim();
    }

    public void clearInputFocus() {
        this.inputEditText.clearFocus();
    }

    public void clearInput() {
        this.inputEditText.setText("");
    }

    public void setInputHint(String hint) {
        this.inputEditText.setHint(hint);
    }

    public void handleOutsideTouch(Activity activity, MotionEvent event) {
        // A release above the focused EditText, or outside the panel's
        // vertical span, closes panels and hides the keyboard. Horizontal position is not checked.
        if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
            // getCurrentFocus may be null; the instanceof check then fails, and only the vertical
            // span test decides.
            if (isTouchAboveInput(activity.getCurrentFocus(), event) || !isTouchInside(this, event)) {
                // The height is unlocked before the container is emptied and the keyboard hidden.
                showMoreContent();
                resetInputState();
                ActivityNavigator.hideKeyboard(getContext(), this.inputEditText);
            }
        }

    }

    /**
     * Restores the quick-reply and more icons and empties the container (tag back to 0), but
     * leaves the emoji icon alone; callers that need it reset call setExpressIcon themselves, as
     * the default branch of switchPanel does.
     */
    public void resetInputState() {
        setMoreIcon(true);
        setQuickReplyIcon(true);
        clearContainer();
    }

    /**
     * The GIF popup is hidden on any keyboard change. With quick reply open (tag 1) nothing else
     * happens; otherwise, when the keyboard appears, any open panel is closed and listeners are
     * told panel 0. A hiding keyboard changes nothing further.
     */
    public void onKeyboardChanged(boolean visible) {
        if (this.gifPage != null && this.gifPage.isShowing()) {
            this.gifPage.hide();
        }
        if (getContainerTag() == 1) {
            return;
        }
        if (visible) {
            // post runs the reset on a later turn of the main loop, not inside the keyboard
            // callback.
            post(new Runnable() {
                @Override
                public void run() {
                    ConversationInputPanel.this.resetInputState();
                    ConversationInputPanel.this.switchPanel(0);
                }
            });
        }
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.hunter_conversation_input_panel, this);
        this.nlpContainer = findViewById(R.id.ll_nlp_container);
        this.moreCommonLayout = findViewById(R.id.more_common_rl);
        this.moreButton = findViewById(R.id.iv_more_common);
        this.hintView = findViewById(R.id.view_hint);
        this.sendView = findViewById(R.id.tv_send);
        this.expressButton = findViewById(R.id.iv_express);
        this.inputEditText = findViewById(R.id.et_content);
        this.quickReplyButton = findViewById(R.id.iv_common_word);
        this.containerLayout = findViewById(R.id.ll_container);
        this.nlpRecyclerView = findViewById(R.id.rv_nlp);
        nlpAdapter = new NLPSuggestAdapter();
        this.nlpRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        this.nlpRecyclerView.setAdapter(this.nlpAdapter);
        // Inflated with the list as parent only for its layout params (attach false), then added
        // to the adapter as the header at index 0, so it sits before the suggestions.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.hunter_nlp_item_close_tag, this.nlpRecyclerView, false);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The join point is built first so that both aspects are told about the click from
                // finally blocks even if the body throws; the inner aspect runs before the outer
                // one. The other click handlers follow the same pattern.
                JoinPoint makeJP = Factory.makeJP(nlpCloseClickJoinPoint, this, this, view);
                try {
                    try {
                        clearInputFocus();
                        // The "p" parameter is the contact id, or an empty string when no contact
                        // is set.
                        EventTracker.obtain().action("nlp-remind-click-close").param("p", String.valueOf(contactRecord != null ? contactRecord.getId() : "")).send();
                        if (callBack != null) {
                            callBack.onNlpCloseClick(view);
                        }
                        // Hides the strip and clears nlpData.
                        setNlpData(null);
                    } finally {
                        ViewOnClickAspect.getAspect().onViewClick(makeJP);
                    }
                } finally {
                    ViewOnClickListenerAspect.aspectOf().onViewClick(makeJP);
                }
            }
        });
        nlpAdapter.addHeaderView(header, 0, 0);
        this.quickReplyButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        this.expressButton.setOnClickListener(this);
        this.sendView.setOnClickListener(this);
        this.inputEditText.setFocusable(true);
        // The focus listener is attached only after this request, so this first focus neither
        // shows the keyboard nor resets the panels.
        this.inputEditText.requestFocus();
        this.inputEditText.addTextChangedListener(this.inputWatcher);
        this.inputEditText.setOnLongClickListener(this.longClickListener);
        this.inputEditText.setOnFocusChangeListener(this.focusListener);
        this.inputEditText.setOnClickListener(this.inputClickListener);
        this.inputEditText.setOnTouchListener(this.touchListener);
        // With the default of true the hint shows until the first tap on the more button.
        this.moreFunctionEnabled = AppGlobals.getCachePrefs().getBoolean("more_function", true);
        initQuickReply();
    }

    /**
     * The presenter fills quickReplyView, and the listener decides what a chosen reply does: empty
     * text is ignored; send=true hides the keyboard and hands the text straight to onSend with a
     * null member list, leaving the field untouched; send=false puts the text in the field with
     * the caret at its end.
     */
    private void initQuickReply() {
        this.quickReplyView = new ChatQuickReplyView(getContext());
        this.quickReplyPresenter = new QuickReplyPresenter(getContext(), this.quickReplyView);
        this.quickReplyPresenter.setListener(new QuickReplyPresenter.QuickReplyListener() {
            @Override
            public void onQuickReplyText(String content, boolean send) {
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (send) {
                    ActivityNavigator.hideKeyboard(getContext(), inputEditText);
                    if (callBack != null) {
                        callBack.onSend(content, null);
                    }
                } else {
                    inputEditText.setText(content);
                    inputEditText.setSelection(inputEditText.getText().toString().length());
                }
            }

            @Override
            public void onQuickReplyMessage(ChatMessage message, int position) {
                if (callBack != null) {
                    callBack.onMessageClick(message, position);
                }
            }
        });
    }


    /**
     * Only the first suggestion's type is checked: type 0 there hides the whole strip even if
     * later items have other types. Otherwise every type is joined for the show event, e.g. types
     * 1 and 3 build ",1,3", and substring(1) sends "1,3". The event is logged on every such call.
     */
    public void setNlpData(NLPListBean nlpListBean) {
        nlpData = nlpListBean;
        if (nlpListBean != null) {
            List<NLPListBean.NLPSuggestBean> list = nlpListBean.getNlpList();
            if (list != null && list.size() > 0) {
                if (nlpListBean.getNlpList().get(0).type == 0) {
                    this.nlpRecyclerView.setVisibility(View.GONE);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (NLPListBean.NLPSuggestBean bean : list) {
                        stringBuilder.append(",");
                        stringBuilder.append(bean.type);
                    }
                    EventTracker.obtain().action("nlp-remind-active-show").param("p", String.valueOf(contactRecord != null ? contactRecord.getId() : "")).param("p3", stringBuilder.substring(1)).send();
                    this.nlpRecyclerView.setVisibility(View.VISIBLE);
                    nlpAdapter.setNewData(list);
                    nlpAdapter.openLoadAnimation(5);
                }
            } else {
                this.nlpRecyclerView.setVisibility(View.GONE);
            }
        } else {
            this.nlpRecyclerView.setVisibility(View.GONE);
        }
    }


    public NLPListBean getNLPData() {
        return nlpData;
    }

    /**
     * Focus is cleared before the caller's listener runs; a null listener leaves only the focus
     * clearing. The close header is not an item and keeps its own listener.
     */
    public void setNLPClickListener(final BaseQuickAdapter.OnItemClickListener listener) {
        this.nlpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clearInputFocus();
                if (listener != null) {
                    listener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    /**
     * true shows the face icon (emoji closed); false shows the keyboard icon while the emoji panel
     * is open.
     */
    private void setExpressIcon(boolean isExpress) {
        expressButton.setImageResource(isExpress ? R.drawable.hunter_ic_chat_face : R.drawable.hunter_ic_chat_keyboard);
    }

    public void setContentText(String contentText) {
        this.inputEditText.setText(contentText);
        // Puts the caret after the new text; empty text puts it at 0.
        this.inputEditText.setSelection(LText.empty(contentText) ? 0 : contentText.length());
    }

    /**
     * true shows the quick-reply icon; false shows the input-method icon while the quick-reply
     * panel is open.
     */
    private void setQuickReplyIcon(boolean isQuickReply) {
        if (isQuickReply) {
            quickReplyButton.setImageResource(R.drawable.hunter_ic_chat_quick_reply);
        } else {
            quickReplyButton.setImageResource(R.drawable.hunter_ic_chat_input_method);
        }
    }

    /**
     * Null or empty results do nothing, so an existing page keeps its old content. The first
     * result creates the page 100 dp high (converted to pixels); later results update it, and the
     * page is attached to this panel each time.
     */
    private void showGifPage(List<GifItem> data) {
        if (data != null && data.size() > 0) {
            if (this.gifPage == null) {
                this.gifPage = new GifEmotionPage(getContext(), 0, this.gifClickListener);
                this.gifPage.showPage(Scale.dip2px(getContext(), 100.0f), data);
            } else {
                this.gifPage.updatePage(Scale.dip2px(getContext(), 100.0f), data);
            }
            this.gifPage.attachTo(this);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            try {
                int id = v.getId();
                if (id == R.id.iv_common_word) {
                    // Moves the caret to the start before the quick-reply panel opens.
                    this.inputEditText.setSelection(0);
                    switchPanel(1);
                } else if (id == R.id.iv_more_common) {
                    // The first tap clears the stored flag and the field, and hides the hint.
                    if (moreFunctionEnabled) {
                        // Runs only while the flag is true, so this always stores false.
                        AppGlobals.getCachePrefs().edit().putBoolean("more_function", !moreFunctionEnabled).apply();
                        moreFunctionEnabled = false;
                        hintView.setVisibility(View.GONE);
                    }
                    switchPanel(3);
                } else if (id == R.id.iv_express) {
                    switchPanel(2);
                } else if (id == R.id.tv_send) {
                    // Trimmed, so whitespace-only text sends nothing and leaves the field as it
                    // is.
                    final String content = this.inputEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        if (this.callBack != null) {
                            this.callBack.onSend(content, this.inputEditText.getSpecificMemberList());
                        }
                        // Clearing the field fires afterTextChanged, which swaps the more button
                        // back in when extra items exist.
                        this.inputEditText.setText("");
                        // The sent text is captured as a final local and handed to the presenter's
                        // clipboard check 500 ms later.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkClipboard(content);
                            }
                        }, 500L);
                    }
                }
            } finally {
                ViewOnClickAspect.getAspect().onViewClick(makeJP);
            }
        } finally {
            ViewOnClickListenerAspect.aspectOf().onViewClick(makeJP);
        }
    }

    private void checkClipboard(String content) {
        this.quickReplyPresenter.checkClipboardText(content);
    }

    /**
     * A null ext leaves the field as it is; otherwise the draft replaces the text and the caret
     * goes to its end.
     */
    public void setDraft(ContactExt ext) {
        if (ext == null) {
            return;
        }
        this.inputEditText.setText(ext.getDraft());
        this.inputEditText.setSelection(this.inputEditText.getText().toString().length());
    }

    /**
     * Resets the tag to 0 together with removing the views, keeping the tag in step with what the
     * container shows.
     */
    private void clearContainer() {
        this.containerLayout.removeAllViews();
        this.containerLayout.setTag(0);
        this.containerLayout.setVisibility(View.GONE);
    }

    /**
     * -1, -1 is MATCH_PARENT for both sides. Callers empty the container first, so a cached view
     * has no parent again when it is re-added and addView does not throw.
     */
    private void showInContainer(View view, int tag) {
        this.containerLayout.addView(view, new LayoutParams(-1, -1));
        this.containerLayout.setTag(tag);
        this.containerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A missing container or tag reads as 0; the cast relies on the tag only ever being set to an
     * int by clearContainer and showInContainer.
     */
    private int getContainerTag() {
        if (this.containerLayout != null && this.containerLayout.getTag() != null) {
            return (int) this.containerLayout.getTag();
        }
        return 0;
    }

    /**
     * With the quick-reply list open (tag 1) a tap closes it; otherwise it replaces whatever the
     * container held and resets the more icon. The emoji icon is set by switchPanel after this
     * runs.
     */
    private void toggleQuickReplyContainer() {
        if (getContainerTag() == 1) {
            clearContainer();
            setQuickReplyIcon(true);
            return;
        }
        clearContainer();
        showInContainer(quickReplyView, 1);
        setQuickReplyIcon(false);
        setMoreIcon(true);
    }

    public void setOnGifClickListener(ChatEmotionView.OnGifClickListener l) {
        this.gifClickListener = l;
    }

    /**
     * Panels 1 to 3 hide the keyboard at once and toggle the container 100 ms later; any other
     * value, including 0, resets immediately. The callback fires at once with the requested
     * number, before the delayed toggle, even when that toggle closes the panel. Example: a second
     * emoji tap with the keyboard hidden sees tag 2, so updateContentFor locks the height, and the
     * toggle then clears the container and shows the keyboard.
     */
    private void switchPanel(int panel) {
        switch (panel) {
            case 1:
                updateContentFor(1);
                ActivityNavigator.hideKeyboard(getContext(), inputEditText);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleQuickReplyContainer();
                        setExpressIcon(true);
                        showMoreContent();
                    }
                }, 100);
                break;
            case 2:
                updateContentFor(2);
                ActivityNavigator.hideKeyboard(getContext(), inputEditText);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleEmotionContainer();
                        showMoreContent();
                    }
                }, 100);
                break;
            case 3:
                updateContentFor(3);
                ActivityNavigator.hideKeyboard(getContext(), inputEditText);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleMoreContainer();
                        setExpressIcon(true);
                        showMoreContent();
                    }
                }, 100);
                break;
            default:
                resetInputState();
                setExpressIcon(true);
                break;
        }
        if (functionVisibleCallBack != null) {
            functionVisibleCallBack.onFunctionVisible(panel);
        }
    }

    /**
     * Does nothing when no content controller is set.
     */
    private void showMoreContent() {
        if (contentController != null) {
            contentController.unlockContentHeight();
        }
    }

    /**
     * With the keyboard up, the height is locked before the keyboard is hidden. With it down and
     * the same panel already open, meaning the tap closes it, emoji keeps the height locked
     * because closing it brings the keyboard back, while the other panels unlock. With it down and
     * a different panel requested, nothing changes.
     */
    private void updateContentFor(int panel) {
        if (contentController == null) {
            return;
        }

        if (contentController.isSoftInputShown()) {
            contentController.lockContentHeight();
        } else if (panel == getContainerTag()) {
            if (panel == 2) {
                contentController.lockContentHeight();
            } else {
                contentController.unlockContentHeight();
            }
        }
    }

    /**
     * With the emoji panel open (tag 2) a tap closes it and brings the keyboard back. Otherwise
     * the view is built once with the categories and GIF listener current at that moment, and
     * setupPages runs on every show.
     */
    private void toggleEmotionContainer() {
        if (getContainerTag() == 2) {
            setExpressIcon(true);
            ActivityNavigator.showKeyboard(getContext(), this.inputEditText);
            clearContainer();
            return;
        }
        clearContainer();
        if (emotionView == null) {
            emotionView = new ChatEmotionView(getContext());
            emotionView.setInputView(inputEditText);
            emotionView.setCategories(categories);
            emotionView.setOnGifClickListener(gifClickListener);
        }
        showInContainer(emotionView, 2);
        emotionView.setupPages();
        setQuickReplyIcon(true);
        setMoreIcon(true);
        setExpressIcon(false);
    }

    /**
     * Does nothing until the emoji view exists; the categories field itself is not changed here.
     */
    public void setEmotionCategories(List<EmotionGroup> categories) {
        if (this.emotionView == null) {
            return;
        }
        this.emotionView.updateCategories(categories);
    }

    /**
     * true shows the open icon; false shows the close icon while the extra-items panel is shown.
     */
    private void setMoreIcon(boolean isMore) {
        if (isMore) {
            this.moreButton.setImageResource(R.drawable.hunter_ic_chat_open);
        } else {
            this.moreButton.setImageResource(R.drawable.hunter_ic_chat_close);
        }
    }

    /**
     * With tag 3 a tap closes the container. Otherwise the "chat-plus" event is logged, only on
     * opening, and the grid is refilled from the current moreItems and listener each time it
     * opens.
     */
    private void toggleMoreContainer() {
        if (getContainerTag() == 3) {
            setMoreIcon(true);
            clearContainer();
            return;
        }
        EventTracker.obtain().action("chat-plus").param("p", String.valueOf(contactRecord != null ? contactRecord.getId() : "")).send();
        clearContainer();
        if (moreView == null) {
            moreView = new ChatMoreView(getContext());
        }
        showInContainer(moreView, 3);
        moreView.showItems(moreItems, moreItemListener);
        setQuickReplyIcon(true);
        setMoreIcon(false);
    }

    /**
     * The friend and job ids are read only when the view is first created, so setFriendContact
     * must come before the first call; the record callback is replaced on every call. The view
     * uses tag 3.
     */
    public ChatAudioView showAudioView(ChatAudioView.RecordFileCallBack callBack) {
        clearContainer();
        if (audioView == null) {
            audioView = new ChatAudioView(getContext());
            audioView.setFriendId(getFriendId());
            audioView.setJobId(getJobId());
        }
        audioView.setRecordFileCallBack(callBack);
        showInContainer(audioView, 3);
        return audioView;
    }

    public void setFriendContact(ContactRecord friend) {
        this.contactRecord = friend;
    }

    /**
     * 0 when no contact has been set; getJobId below does the same.
     */
    long getFriendId() {
        return contactRecord != null ? contactRecord.getId() : 0;
    }

    long getJobId() {
        return contactRecord != null ? contactRecord.getJobId() : 0;
    }

    /**
     * Every callback is first passed on to externalWatcher when one is set.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (externalWatcher != null) {
                externalWatcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (externalWatcher != null) {
                externalWatcher.onTextChanged(s, start, before, count);
            }
            // With exactly one emotion group the GIF search is skipped, but the external watcher
            // has already been called.
            if (categories != null && categories.size() == 1) {
                return;
            }
            String key = inputEditText.getText().toString();
            // count > 0 means characters were inserted; pure deletions do not search. The whole
            // field text is the search key, not just the inserted part.
            if (count > 0) {
                showGifPage(EmotionDataManager.getInstance().searchEmotions(key));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Whitespace-only text counts as empty; the swap only happens while extra items
                // exist.
                boolean isEmpty = s.toString().trim().length() == 0;
                if (moreItems != null && moreItems.size() > 0) {
                    if (isEmpty) {
                        sendView.setVisibility(View.GONE);
                        moreCommonLayout.setVisibility(VISIBLE);
                    } else {
                        sendView.setVisibility(View.VISIBLE);
                        moreCommonLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Compares the event's y with the focused field's top in window coordinates; any focus that is
     * not an EditText gives false.
     */
    private boolean isTouchAboveInput(View currentFocus, MotionEvent event) {
        if (currentFocus instanceof EditText) {
            int[] coordinate = new int[]{0, 0};
            currentFocus.getLocationInWindow(coordinate);
            if (event.getY() < coordinate[1]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses screen coordinates (getRawY) with both edges inclusive, e.g. top 1500 and height 200
     * accept 1500 to 1700.
     */
    private boolean isTouchInside(View target, MotionEvent event) {
        int[] coordinate = new int[]{0, 0};
        target.getLocationOnScreen(coordinate);
        int top = coordinate[1];
        int bottom = coordinate[1] + target.getHeight();
        return event.getRawY() >= top && event.getRawY() <= bottom;
    }

    /**
     * Tapping the field shows the keyboard and closes any open panel; the emoji icon is not reset
     * here.
     */
    private View.OnClickListener inputClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            JoinPoint makeJP = Factory.makeJP(inputClickJoinPoint, this, this, view);
            try {
                try {
                    ActivityNavigator.showKeyboard(getContext(), inputEditText);
                    resetInputState();
                } finally {
                    ViewOnClickAspect.getAspect().onViewClick(makeJP);
                }
            } finally {
                ViewOnClickListenerAspect.aspectOf().onViewClick(makeJP);
            }
        }
    };

    /**
     * Gaining focus does the same as a tap; losing focus is ignored.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                ActivityNavigator.showKeyboard(getContext(), inputEditText);
                resetInputState();
            }
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // On release with a panel open, the height is locked while the keyboard comes up and
            // unlocked 300 ms later.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (containerLayout.getVisibility() == View.VISIBLE && contentController != null) {
                    contentController.lockContentHeight();
                }
                ConversationInputPanel.this.postDelayed(() -> showDelayed(), 300);
            }
            // Returns false so the click, long-click and focus handling of the field still run.
            return false;
        }

        private void showDelayed() {
            showMoreContent();
        }
    };

    /**
     * Only the listener aspect is notified here, through onViewClickFinished.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            JoinPoint makeJP = Factory.makeJP(inputLongClickJoinPoint, this, this, v);
            try {
                ActivityNavigator.showKeyboard(getContext(), inputEditText);
                resetInputState();
            } finally {
                ViewOnClickListenerAspect.aspectOf().onViewClickFinished(makeJP);
            }
            // false leaves the long press unconsumed, so the field's own long-press handling still
            // runs.
            return false;
        }
    };

    public MonitorDeleteKeyEditText getInputEditTextView() {
        return inputEditText;
    }

    /**
     * Receives the value passed to switchPanel: 0 none, 1 quick reply, 2 emoji, 3 extra items.
     */
    public interface FunctionVisibleCallBack {
        void onFunctionVisible(int type);
    }

    public interface InputPanelCallBack {

        /**
         * specificMemberList comes from the field for the send button and is null for quick-reply
         * sends.
         */
        void onSend(String text, List<Long> specificMemberList);

        void onMessageClick(ChatMessage message, int position);

        void onNlpCloseClick(View view);

    }
}
