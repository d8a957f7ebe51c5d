/*
 * Chat input bar built as a LinearLayout: it inflates an edit text, a send button, emotion, more
 * and quick-reply buttons, and a container below them that holds at most one panel at a time. The
 * panels are quick reply, emotion, more, or audio, and an integer tag on the container records
 * which one is shown. Button taps go through onClick to switchPanel, which hides the keyboard and
 * then posts the panel toggle and the KeyboardHeightHelper resizing on delays, so the layout
 * follows the keyboard as it closes. The text watcher swaps the send and more buttons and forwards
 * edits to an optional @-mention watcher and a text-change listener; inserted text also triggers a
 * gif suggestion search. Panels are built lazily and keep the listeners and categories they had
 * when first built, so hosts should call the setters, including setContentListView, before panels
 * open.
 */
package com.mitera.bradelia.views.chat;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.util.DensityUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.chatblock.QuickReplyManager;
import com.mitera.bradelia.module.contacts.chatcommon.ChatCommonIconView;
import com.mitera.bradelia.module.contacts.chatcommon.ChatCommonRecycleView;
import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.bradelia.module.contacts.emotion.GifPage;
import com.mitera.bradelia.module.contacts.entity.PanItemBean;
import com.mitera.bradelia.module.contacts.entity.PanItemType;
import com.mitera.bradelia.module.group.chat.GroupActionCallback;
import com.mitera.bradelia.module.group.chat.GroupActionListener;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.MonitorDeleteKeyEditText;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.List;

import net.bradelia.api.bean.ServerGroupMemberBean;

public class ChatBottomFunctionView extends LinearLayout implements View.OnClickListener {

    // 底部工具栏
    private LinearLayout containerLayout; //表情、更多和快捷回复布局
    private ImageView expressIcon;
    private ChatCommonIconView commonIconView;
    private RelativeLayout moreCommonLayout;
    private ChatCommonRecycleView commonRecycleView;
    private MonitorDeleteKeyEditText inputEditText;
    private MTextView sendTextView;
    private ImageView moreCommonIcon;
    private View hintView;
    private ImageView coverIcon;
    /**
     * Null until setContentListView runs; applyFillWeight and updateKeyboardHelper skip their work
     * while it is null.
     */
    private KeyboardHeightHelper keyboardHelper; //软键盘操作工具
    /**
     * Floating gif suggestion page, created on the first non-empty search result and reused by
     * later searches.
     */
    private GifPage gifPage;

    private ChatMoreView moreView;
    private ChatAudioView audioView;
    private ChatEmotionView emotionView;
    private UnlockClickListener unlockClickListener;
    private FunctionVisibleListener functionVisibleListener;
    private GroupActionListener groupActionListener;
    private SendListener sendListener;
    /**
     * Optional second watcher built by setOnChatAtSomeOneListener; textWatcher forwards the before
     * and on-change calls to it.
     */
    private TextWatcher atSomeOneWatcher;
    private List<EmotionGroup> categories;

    private ChatEmotionView.GifClickListener gifClickListener;
    /**
     * Static, so one value is shared by every instance for the life of the process; only
     * applyQuickReply sets it, and only for an employer account.
     */
    private static boolean commonWordSent = false;
    private List<PanItemBean> panItems;
    private PanActionListener panActionListener;

    /**
     * Passed to the audio panel when it is first built; friendId is also the "p" parameter of the
     * quick-reply tracking event.
     */
    private long jobId, friendId;
    private String securityId;

    public ChatBottomFunctionView(Context context) {
        super(context);
        initView(context);
    }

    public ChatBottomFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatBottomFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void showKeyboard() {
        ActivityNavigator.showKeyboard(getContext(), inputEditText);
    }

    public void setCategories(List<EmotionGroup> categories) {
        this.categories = categories;
    }

    public void setBgActionImp(GroupActionListener groupActionListener) {
        this.groupActionListener = groupActionListener;
    }

    public void setOnSendTextCallBack(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setContentListView(View view) {
        // The context must be an Activity, or the cast fails; the helper resizes the given bottom
        // view against containerLayout as the keyboard opens and closes.
        keyboardHelper = new KeyboardHeightHelper((Activity) getContext());
        keyboardHelper.setContentLayout(containerLayout);
        keyboardHelper.setBottomView(view);
    }

    public void setOnUnLockMessageCallBack(UnlockClickListener unlockClickListener) {
        this.unlockClickListener = unlockClickListener;
        // The cover icon is visible and clickable only while a listener is set, and onClick routes
        // its taps to that listener.
        if (unlockClickListener != null) {
            coverIcon.setOnClickListener(this);
            coverIcon.setVisibility(VISIBLE);
        } else {
            coverIcon.setOnClickListener(null);
            coverIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置隐藏内容布局监听
     */
    public void setOnFunctionVisibleCallBack(FunctionVisibleListener functionVisibleListener) {
        this.functionVisibleListener = functionVisibleListener;
    }

    /**
     * 设置更多面板服务端下发的数据
     */
    public void initPanItems(List<PanItemBean> items, PanActionListener listener) {
        panItems = items;
        panActionListener = listener;

        // 检查是否包含短信通知
        boolean isShow = false;
        for (PanItemBean x : items) {
            if (x.getType().toString().equals(PanItemType.TYPE_SMS_NOTIFY.toString())) {
                isShow = true;
                break;
            }
        }
        // 短信通知开启且包含短信通知时显示提示
        boolean isNotifyEnable = SP.get().getBoolean(PanItemType.TYPE_SMS_NOTIFY.toString() + UserManager.getUid(), true);
        hintView.setVisibility(isNotifyEnable && isShow ? View.VISIBLE : View.GONE);
    }

    public void updatePanItems(List<PanItemBean> items, PanItemType type) {
        // Does nothing until the more panel has been opened once. When it has, the hint follows
        // only the stored preference and does not recheck whether the list holds an SMS item.
        if (moreView != null) {
            moreView.setItems(items);

            if (type == PanItemType.TYPE_SMS_NOTIFY) {
                //更新提示状态
                boolean isNotifyEnable = SP.get().getBoolean(PanItemType.TYPE_SMS_NOTIFY.toString() + UserManager.getUid(), true);
                hintView.setVisibility(isNotifyEnable ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void focusInput() {
        inputEditText.setFocusable(true);
        inputEditText.requestFocus();
    }

    /**
     * 获取内容
     */
    public String getContentText() {
        return inputEditText.getText().toString().trim();
    }

    /**
     * 设置输入框hint
     */
    public void setInputHint(String hint) {
        try {
            // Any exception thrown while setting the hint is swallowed, so the old hint stays in
            // place.
            inputEditText.setHint(hint);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 添加@
     */
    public void addMention(String name, long userId, boolean isValid) {
        ServerGroupMemberBean serverGroupMemberBean = new ServerGroupMemberBean();
        serverGroupMemberBean.name = "@" + name + "  ";
        serverGroupMemberBean.userId = userId;
        inputEditText.insertMember(serverGroupMemberBean);
        // The cursor is read after insertMember, so the visible text goes wherever the selection
        // sits once the member has been recorded.
        int start = inputEditText.getSelectionStart();
        Editable editable = inputEditText.getEditableText();
        if (editable != null) {
            editable.insert(start, isValid ? ("@" + name + "  ") : (name + "  "));
        }
    }

    /**
     * 清空内容
     */
    public void clearContent() {
        inputEditText.setText("");
    }

    public void handleOutsideTouch(Activity activity, MotionEvent ev) {
        // Only a finger lift counts. isTouchBelowEditText returns true when the event's Y is
        // smaller than the focused MEditText's top in window coordinates, that is, when the touch
        // lies above that field.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_UP &&
                isTouchBelowEditText(activity.getCurrentFocus(), ev)) {
            // The bottom view is set back to fill weight before the panel closes and the keyboard
            // hides, so the message area reclaims the freed height.
            applyFillWeight();
            collapse();
            ActivityNavigator.hideKeyboard(getContext(), inputEditText);
            commonIconView.resetCommonIcon();
        }
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    /**
     * 还原.
     */
    public void collapse() {
        updateMoreIcon(true); //更多
        clearContainer();// 取消更多、表情、和快捷回复的展示
    }

    /**
     * 还原到初始状态
     */
    public void resetPanel(boolean postDelay) {
        if (gifPage != null && gifPage.isShowing()) {
            gifPage.close();
        }
        if (getContainerTag() == 1) {
            return;
        }
        // When postDelay is false, the panel is collapsed right away.
        if (postDelay) {
            App.get().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    collapse();
                    updateExpressIcon(true);
                }
            });
        } else {
            collapse();
            updateExpressIcon(true);
        }
    }

    /**
     * Whether the employer's greeting-question reply is offered: for an employer whose greeting
     * question feature the server granted.
     */
    public static boolean isQuestionReplyAvailable() {
        // Both checks must pass: the account is an employer and the gray-feature manager returns a
        // non-null greeting question.
        return UserManager.isBoss() && UserGrayFeatureManager.getInstance().getBossGreetingQuestion() != null;
    }

    /**
     * 首次时在输入框上方展示提示气泡
     */
    public static void showNewVideoTip(Activity activity, long friendId) {
        // When the switch is off, nothing happens and the per-user flag keeps its value, so the
        // tip can still appear later.
        if (!SwitchManager.isAlwaysOn()) {
            return;
        }

        String key = "IS_FIRST_SHOW_NEW_AVIDEO_TIP" + UserManager.getUid();
        // The flag defaults to true and is cleared after the first pass. The tracking event and
        // the flag reset therefore happen once per user, even when the anchor input is missing and
        // no popup appears.
        if (SP.get().getBoolean(key, true)) {
            EventTracker.obtain().action("bubble-exchange-tel").param("p", String.valueOf(friendId)).send();
            View anchorView = activity.getWindow().getDecorView().findViewById(R.id.et_content);
            if (anchorView != null) {
                ZPUIPopup.create(activity)
                        .setContentView(R.layout.view_new_avideo, App.get().getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply()
                        .showAtAnchorView(anchorView, 1, 0);
            }

            SP.get().putBoolean(key, false);
        }
    }

    /**
     * Lets ChatCommonIconView query the panel state: whether the container holds no view, and
     * whether the quick-reply list exists and reports itself as showing.
     */
    private ChatCommonIconView.FunctionContainerCallback mFunctionContainerCallback = new ChatCommonIconView.FunctionContainerCallback() {
        @Override
        public boolean isContainerEmpty() {
            return containerLayout.getChildCount() == 0;
        }

        @Override
        public boolean isRecyclerShown() {
            return commonRecycleView != null && commonRecycleView.isShowing();
        }
    };

    private void initView(Context context) {
        // The layout is inflated without a parent and then added with addView, so this
        // LinearLayout wraps the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_bottom_function, null);
        moreCommonLayout = (RelativeLayout) view.findViewById(R.id.more_common_rl);
        moreCommonIcon = (ImageView) view.findViewById(R.id.iv_more_common);
        hintView = view.findViewById(R.id.view_hint);
        coverIcon = (ImageView) view.findViewById(R.id.iv_cover);
        sendTextView = (MTextView) view.findViewById(R.id.tv_send);
        expressIcon = (ImageView) view.findViewById(R.id.iv_express);
        inputEditText = (MonitorDeleteKeyEditText) view.findViewById(R.id.et_content);
        commonIconView = (ChatCommonIconView) view.findViewById(R.id.iv_common_word);
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);

        commonIconView.setOnClickListener(this);
        commonIconView.setEditText(inputEditText);
        commonIconView.setOnFunctionContainerCallBack(mFunctionContainerCallback);
        moreCommonIcon.setOnClickListener(this);
        expressIcon.setOnClickListener(this);
        sendTextView.setOnClickListener(this);

        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.setOnLongClickListener(longClickListener);
        inputEditText.setOnFocusChangeListener(focusChangeListener);
        inputEditText.setOnClickListener(editTextClickListener);
        // Click, long-click, focus and touch listeners each collapse panels or adjust the keyboard
        // layout, so tapping the field returns the bar to typing mode.
        inputEditText.setOnTouchListener(touchListener);

        addView(view);
    }

    /**
     * 点击输入框时收起面板并弹出键盘
     */
    private OnClickListener editTextClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            collapse();
            ActivityNavigator.showKeyboard(getContext(), inputEditText);
            // Reactivates the quick-reply icon only after the quick-reply list has been built
            // once, meaning the user has opened that panel before.
            if (commonRecycleView != null) {
                commonIconView.activateCommonIcon();
            }
        }
    };

    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Losing focus is ignored; gaining focus closes panels and requests the keyboard.
            if (hasFocus) {
                collapse();
                ActivityNavigator.showKeyboard(getContext(), inputEditText);
            }
        }
    };


    /**
     * edittext被触摸的时候，切成半屏高度
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On lift, an open panel first switches the bottom view to wrap content, and 300 ms
            // later the view goes back to fill weight, after the keyboard has had time to appear.
            // Returning false lets the click and long-click listeners still fire.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (containerLayout.getVisibility() == VISIBLE && keyboardHelper != null) {
                    keyboardHelper.setBottomViewWrapContent();
                }
                App.get().getMainHandler().postDelayed(() -> fillWeight(), 300);
            }
            return false;
        }

        private void fillWeight() {
           applyFillWeight();
        }
    };

    /**
     * 长按输入框时收起面板并弹出键盘
     */
    private OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            collapse();
            ActivityNavigator.showKeyboard(getContext(), inputEditText);
            return false;
        }
    };

    /**
     * 底部横栏更新文本监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (atSomeOneWatcher != null) {
                atSomeOneWatcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //转发给@监听
            if (atSomeOneWatcher != null) {
                atSomeOneWatcher.onTextChanged(s, start, before, count);
            }
            // With exactly one emotion group, gif suggestions are skipped, but the @ forwarding
            // above has already run; a null list does not skip them.
            if (categories != null && categories.size() == 1) {
                return;
            }
            // 输入了文本，就去展示对应的表情
            String inputStr = inputEditText.getText().toString();
            // count > 0 means characters were inserted, so deletions never search; the search uses
            // the whole current text, not just the inserted part.
            if (count > 0) {
                EmotionManager emotionManager = EmotionManager.getInstance();
                List<GifItem> list = emotionManager.search(inputStr);
                showGifPanel(list);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {

                String sourceText = s.toString();
                String trimStr = sourceText.trim();
                // Whitespace-only text counts as empty. For example, "  " hides send and shows the
                // more button, and the listener receives "".
                boolean sourceEmpty = trimStr.isEmpty();

                if (sourceEmpty) {
                    sendTextView.setVisibility(GONE);
                    moreCommonLayout.setVisibility(VISIBLE);
                } else {
                    sendTextView.setVisibility(VISIBLE);
                    moreCommonLayout.setVisibility(GONE);
                }

                if (textChangeListener != null) {
                    textChangeListener.onTextChange(trimStr);
                }

            }
        }
    };

    private TextChangeListener textChangeListener;

    public void setInputText(String content) {
        inputEditText.setText(content);
        // Puts the cursor at the end of the new text, or at 0 for empty content.
        inputEditText.setSelection(LText.empty(content) ? 0 : content.length());
    }

    public void hideCommonIcon() {
        if (commonIconView != null) {
            commonIconView.setVisibility(View.GONE);
        }
    }

    public static boolean isCommonWordSent() {
        return commonWordSent;
    }

    public void showEmotionEntry() {
        // 显示底部的表情入口
        expressIcon.setVisibility(VISIBLE);
        // 展示区域的 emotionView 也显示
        if (emotionView != null) {
            emotionView.setVisibility(View.VISIBLE);
        }
        clearContainer();
    }

    public void setOnChatAtSomeOneListener(final GroupActionCallback callback) {
        inputEditText.setOpen(true);
        hideCommonIcon();
        // Only the first call builds the watcher, so later calls keep the callback from the first
        // call; every call still opens member tracking on the input and hides the quick-reply
        // icon.
        if (atSomeOneWatcher == null) {
            atSomeOneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String string = inputEditText.getText().toString();
                    // count > 0 means characters were added. The callback fires only when the whole
                    // text ends with "@", not when "@" is typed in the middle.
                    if (callback != null && count > 0 && string.endsWith("@")) {
                        callback.onAction();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
        }
    }

    /**
     * 展示表情图片面板
     *
     * @param list 搜索到的表情
     */
    private void showGifPanel(List<GifItem> list) {
        // Null or empty results leave any existing page as it was instead of hiding it.
        if (null == list || list.size() <= 0) {
            return;
        }
        if (gifPage == null) {
            // The page is 100 dp tall, converted to pixels. The first result opens it with
            // showPage, later results refresh it with updatePage, and both are then attached to
            // this view.
            gifPage = new GifPage(getContext(), 0, gifClickListener);
            gifPage.showPage(DensityUtils.dp2px(getContext(), 100.0F), list);
        } else {
            gifPage.updatePage(DensityUtils.dp2px(getContext(), 100.0F), list);
        }
        gifPage.attachTo(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_common_word) {
            // 快捷指令
            if (groupActionListener != null) {
                groupActionListener.onCommonWordClick();
            }
            // Panel numbers match the container tags: 1 quick reply, 2 emotion, 3 more.
            switchPanel(1);

        } else if (viewId == R.id.iv_more_common) {
            // 更多面板
            switchPanel(3);

        } else if (viewId == R.id.iv_express) {
            // 表情包
            switchPanel(2);

        } else if (viewId == R.id.tv_send) {
            // 发送消息
            String msg = inputEditText.getText().toString().trim();
            // Whitespace-only input is not sent. Non-empty text is passed with the input's
            // selected member ids and the quick-reply block check, and the field is cleared even
            // when no send listener is set.
            if (!TextUtils.isEmpty(msg)) {
                if (sendListener != null) {
                    sendListener.onSendListener(msg, inputEditText.getSpecificMemberList(), isSendBlocked(msg));
                }
                inputEditText.setText("");
            }

        } else if (viewId == R.id.iv_cover) {
            if (unlockClickListener != null) {
                unlockClickListener.onUnlockClick();
            }
        }
    }


    private boolean isSendBlocked(String key) {
        // The result comes from QuickReplyManager for the trimmed message and is handed to
        // SendListener, which decides what to do with it.
        return QuickReplyManager.getInstance().isSendBlocked(key);
    }

    /**
     * 保存草稿
     */
    public void saveDraft(ContactBean mFriendSource) {
        if (mFriendSource == null) {
            return;
        }
        // The draft is written onto the bean on the calling thread, and only the database update
        // runs on the DB executor, so the bean shows the draft before it is stored.
        mFriendSource.RoughDraft = inputEditText.getTextContent();
        App.getDbExecutor().execute(() -> saveDraftToDb(mFriendSource));
    }

    private static void saveDraftToDb(ContactBean mFriendSource) {
        ContactManager.getInstance().updateJobInfo(mFriendSource);
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    /**
     * 显示草稿
     */
    public void restoreDraft(ContactBean mFriendSource) {
        if (mFriendSource == null) {
            return;
        }
        inputEditText.setText(mFriendSource.RoughDraft);
        // Moves the cursor to the end of the restored draft text.
        inputEditText.setSelection(inputEditText.getText().toString().length());
    }


    private void clearContainer() {
        // Removing the views and resetting the tag to 0 together keep getContainerTag in step with
        // what is shown; every panel switch calls this before adding a new panel.
        containerLayout.removeAllViews();
        containerLayout.setTag(0);
        containerLayout.setVisibility(View.GONE);
    }

    private void showInContainer(final View view, final int tag) {
        // Callers clear the container first, so it holds one child; the tag records which panel
        // that child is.
        containerLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        containerLayout.setTag(tag);
        containerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 当前展示的面板：0 无，1 快捷回复，2 表情，3 更多
     */
    private int getContainerTag() {
        // Returns 0 while no tag has been set; the tag is only ever set to an int by
        // clearContainer or showInContainer.
        if (containerLayout != null) {
            Object tag = containerLayout.getTag();
            if (tag != null) {
                return (int) tag;
            }
        }
        return 0;
    }

    /**
     * 快捷指令
     */
    private void toggleQuickReply() {
        // A second tap on the quick-reply button closes the panel and brings the keyboard back.
        // Otherwise the list is built on first use, shown with tag 1, and a tracking event is sent
        // with securityId and friendId.
        if (getContainerTag() == 1) {
            collapse();
            showKeyboard();
            commonIconView.refreshCommonIcon();
        } else {
            clearContainer();
            if (commonRecycleView == null) {
                commonRecycleView = new ChatCommonRecycleView(getContext());
                commonRecycleView.setOnSelectQuickReply(text -> applyQuickReply(text));
            }
            showInContainer(commonRecycleView, 1);
            updateMoreIcon(true);
            EventTracker.obtain().action("quick-reply-click").secId(securityId).param("p", "" + friendId).send();
            commonIconView.refreshCommonIcon();
        }
    }

    /**
     * 插入快捷回复文本
     */
    private void applyQuickReply(String message) {
        if (groupActionListener != null) {
            groupActionListener.onQuickReplySent(message);
        }

        // The chosen reply replaces the whole input, and the cursor moves to its end.
        inputEditText.setText(message);
        inputEditText.setSelection(inputEditText.getText().toString().length());
        if (UserManager.isBoss()) {
            commonWordSent = true;
        }
        // Requires keyboardHelper, which exists only after setContentListView. The bottom view
        // wraps while the keyboard comes up and returns to fill weight 200 ms later.
        keyboardHelper.setBottomViewWrapContent();
        collapse();
        showKeyboard();
        App.get().getMainHandler().postDelayed(() -> restoreFillWeight(), 200);
    }

    private void restoreFillWeight() {
        keyboardHelper.setBottomViewFillWeight();
    }

    public void hideEmotionEntry() {
        // 隐藏底部的表情入口
        expressIcon.setVisibility(View.GONE);
        // 展示区域的 emotionView 移除一下
        clearContainer();
    }

    public void setOnGifClickListener(ChatEmotionView.GifClickListener gifClickListener) {
        this.gifClickListener = gifClickListener;
    }

    /**
     * 跟随键盘弹出
     */
    private void switchPanel(int current) {
        switch (current) {
            // Each case resizes the bottom view for the coming change, hides the keyboard, and
            // posts the toggle 100 ms later. The later fill-weight calls are delayed by 200 ms for
            // quick reply, 400 ms for emotion and none for more.
            case 1: // 快捷短语
                updateKeyboardHelper(1);
                ActivityNavigator.hideKeyboard(getContext(), inputEditText);
                App.get().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleQuickReply();
                        updateExpressIcon(true);
                        App.get().getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                applyFillWeight();
                            }
                        }, 200);
                    }
                }, 100);
                break;
            case 3: // 更多面板
                updateKeyboardHelper(3);
                ActivityNavigator.hideKeyboard(getContext(), inputEditText);
                App.get().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleMorePanel();
                        updateExpressIcon(true);
                        applyFillWeight();
                        commonIconView.refreshCommonIcon();
                    }
                }, 100);
                break;
            case 2: // 表情包
                updateKeyboardHelper(2);
                ActivityNavigator.hideKeyboard(getContext(), inputEditText);
                App.get().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleEmotionPanel();
                        App.get().getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fillContainerWeight();
                            }
                        }, 400);
                        commonIconView.refreshCommonIcon();
                    }

                    private void fillContainerWeight() {
                        applyFillWeight();
                    }
                }, 100);
                break;
            // onClick only passes 1, 2 or 3; any other value collapses the panels straight away.
            default:
                collapse();
                updateExpressIcon(true);
                break;
        }
        // The listener fires right away, before the posted toggles have run, so it sees the panel
        // state from before the switch.
        if (functionVisibleListener != null) functionVisibleListener.onFunctionVisibleListener();
    }

    private void applyFillWeight() {
        if (this.keyboardHelper != null) {
            this.keyboardHelper.setBottomViewFillWeight();
        }
    }

    private void updateKeyboardHelper(int type) {
        if (keyboardHelper == null) {
            return;
        }

        // With the keyboard up, the bottom view always wraps. With it down, only a tap on the
        // button of the panel already open, which closes that panel, changes the layout: quick
        // reply and emotion wrap, more fills. Other cases leave the layout as it is.
        if (keyboardHelper.isKeyboardShowing()) {
            keyboardHelper.setBottomViewWrapContent();
        } else {
            if (type == getContainerTag()) {
                if (type == 2 || type == 1) {
                    keyboardHelper.setBottomViewWrapContent();
                } else {
                    keyboardHelper.setBottomViewFillWeight();
                }

            }
        }

    }

    /**
     * 用户 ID
     */
    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    /**
     * 表情布局
     */
    private void toggleEmotionPanel() {
        // A second tap on the emotion button closes the panel and shows the keyboard. The first
        // open builds the view with the categories and gif listener set at that moment; later
        // changes reach it only through updateEmotionCategories.
        if (getContainerTag() == 2) {
            clearContainer();
            updateExpressIcon(true);
            ActivityNavigator.showKeyboard(getContext(), inputEditText);
        } else {
            clearContainer();
            if (emotionView == null) {
                emotionView = new ChatEmotionView(getContext());
                emotionView.setInputView(inputEditText);
                emotionView.setCategories(categories);
                emotionView.setOnGifClickListener(gifClickListener);
            }
            showInContainer(emotionView, 2);
            emotionView.show();
            updateMoreIcon(true);
            updateExpressIcon(false);
        }
    }

    /**
     * 更新表情列表
     */
    public void updateEmotionCategories(List<EmotionGroup> categories) {
        if (emotionView != null) {
            emotionView.updateCategories(categories);
        }
    }

    /**
     * 更新表情图标
     */
    private void updateExpressIcon(boolean open) {
        // true shows the face icon while no emotion panel is open; false shows the keyboard icon
        // while it is open.
        expressIcon.setImageResource(open ? R.mipmap.icon_chat_face : R.mipmap.ic_chat_keyboard);
    }

    private void updateMoreIcon(boolean open) {
        // true is used whenever the more panel is closed, false only while it is shown.
        if (open) {
            moreCommonIcon.setImageResource(R.mipmap.ic_chat_open);
        } else {
            moreCommonIcon.setImageResource(R.mipmap.ic_chat_close);
        }
    }

    /**
     * 更多面板
     */
    private void toggleMorePanel() {
        // Tag 3 is shared with the audio panel, so a tap while audio is shown clears the
        // container. Opening notifies the group listener and binds the current pan items and
        // action listener on every open.
        if (getContainerTag() == 3) {
            updateMoreIcon(true);
            clearContainer();
        } else {
            if (groupActionListener != null) {
                groupActionListener.onMorePanelOpen();
            }
            clearContainer();
            if (moreView == null) {
                moreView = new ChatMoreView(getContext());
            }
            showInContainer(moreView, 3);

            // 底部更多列表赋值,并设置点击回调
            moreView.bind(panItems, panActionListener);
            updateMoreIcon(false);
        }
    }

    public ChatAudioView showAudioPanel(ChatAudioView.RecordFileCallback callback) {
        clearContainer();
        // The ids and record callback are set only when the view is first built, so values passed
        // later do not reach it. The panel is shown under tag 3, the same tag as the more panel.
        if (audioView == null) {
            audioView = new ChatAudioView(getContext());
            audioView.setFriendId(friendId);
            audioView.setJobId(jobId);
            audioView.setRecordFileCallBack(callback);
        }
        showInContainer(audioView, 3);
        return audioView;
    }

    private boolean isTouchBelowEditText(final View view, final MotionEvent event) {
        if (view != null && view instanceof MEditText) {
            // getLocationInWindow fills index 1 with the view's top edge in window coordinates. A
            // view that is null or not an MEditText returns false.
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int viewTop = location[1];
            return event.getY() < viewTop;
        } else {
            return false;
        }
    }


    public MonitorDeleteKeyEditText getInputEditTextView() {
        return inputEditText;
    }

    //通知发送
    public interface SendListener {

        /**
         * content is the trimmed text; the id list comes from the input's selected members;
         * isSendBlocked is QuickReplyManager's verdict on the text.
         */
        void onSendListener(String content, List<Long> mustSpecialSelectedMemberIds, boolean isSendBlocked);
    }

    public interface UnlockClickListener {
        void onUnlockClick();
    }

    public interface TextChangeListener {
        void onTextChange(String content);
    }

    public interface FunctionVisibleListener {
        /**
         * 切换底部功能面板时回调
         */
        void onFunctionVisibleListener();
    }

    public void setTextChangeCallback(TextChangeListener listener) {
        this.textChangeListener = listener;
    }
}
