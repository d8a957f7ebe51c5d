/*
 * Shows one group's chat and sends text into it. initData checks the group id, builds the screen,
 * registers as a ChatObserver with the chat transfer and starts load(). load() reads the stored
 * messages on a single background thread and hands them back through the main-thread handler. Sent
 * texts and incoming messages for this group are appended to chatList, and later id and status
 * updates are matched to rows by their client temp id. The destroyed flag, set in onDestroy, keeps
 * posted work from touching the views once the screen is gone.
 */
package com.mitera.bradelia.module.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.service.ChatBeanFactory;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.contacts.service.transfer.ChatObserver;
import com.mitera.bradelia.module.group.util.GroupMessageSender;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.chat.ChatBottomFunctionView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import message.core.send.MessageTask;
import message.handler.dao.MessageCountDao;
import message.manager.ConnectionManager;

/**
 * 群聊
 * <p>
 * The chat of one group: the group's stored messages (from the message DAO), followed as new
 * ones arrive, and an input whose text goes to the group through the chat connection. Started
 * with the group id under {@link ConfigKeys#dataId}.
 */
public class GroupChatActivity extends ChatBaseActivity implements ChatObserver {
    /** Domain of the group chat packets the app sends. */
    private static final int GROUP_DOMAIN = 2;

    /**
     * There is one worker thread, so message queries run one at a time in submit order. Their
     * results are posted in that same order, so a later reload never lands before an earlier one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Backs the adapter. It is changed only in sendInput and in runnables posted to mainHandler;
     * the executor thread just builds a separate list that is copied in.
     */
    private final List<ChatBean> chatList = new ArrayList<>();

    private long groupId;
    private String groupName;
    private AppTitleView titleView;
    private SwipeRefreshListView chatListView;
    private EditText inputView;
    private ChatAdapter chatAdapter;
    private boolean destroyed;

    public static void start(Context context, long groupId) {
        ActivityNavigator.startActivity(context, createIntent(context, groupId));
    }

    /** Same as {@link #start(Context, long)}. */
    public static void launch(Context context, long groupId) {
        start(context, groupId);
    }

    /** Opens the group chat for a result (RESULT_OK when the user sent a message). */
    public static void startForResult(Activity activity, long groupId, int requestCode) {
        ActivityNavigator.startActivityForResult(activity, createIntent(activity, groupId), requestCode);
    }

    private static Intent createIntent(Context context, long groupId) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(ConfigKeys.dataId, groupId);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra yields -1, so an absent id and a non-positive id both close the screen
        // before any layout, observer or load is set up.
        groupId = getIntent().getLongExtra(ConfigKeys.dataId, -1);
        if (groupId <= 0) {
            T.ss("数据异常");
            finish();
            return;
        }
        GroupInfoBean group = GroupDataManager.getInstance().getGroupInfo(groupId);
        // Falls back to "群聊" when the group is not stored locally or has an empty name. This name
        // is used both as the title and as the receiver name on sent messages.
        groupName = group != null && !TextUtils.isEmpty(group.name) ? group.name : "群聊";
        setContentView(R.layout.activity_chat_new);
        titleView = (AppTitleView) findViewById(R.id.title_view);
        chatListView = (SwipeRefreshListView) findViewById(R.id.lv_chat);
        ChatBottomFunctionView bottomView = (ChatBottomFunctionView) findViewById(R.id.chat_bottom_function);
        inputView = bottomView.getInputEditTextView();
        bottomView.setContentListView(chatListView);
        View tipsView = findViewById(R.id.view_top_tips);
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
        titleView.setDefaultBackAction();
        titleView.setTitle(groupName);
        bottomView.setOnSendTextCallBack((content, memberIds, sendBlocked) -> sendInput());
        TransferHub.getInstance().getChatTransfer().register(this);
        load();
    }

    /**
     * destroyed is checked twice: once before submitting, and again in the posted runnable,
     * because the query can finish after onDestroy has run. A null result leaves the list empty
     * rather than failing.
     */
    private void load() {
        if (destroyed) {
            return;
        }
        executor.submit(() -> {
            final List<ChatBean> chats = new MessageCountDao().queryMessages(groupId, Long.MAX_VALUE);
            mainHandler.post(() -> {
                if (destroyed) {
                    return;
                }
                chatList.clear();
                if (chats != null) {
                    chatList.addAll(chats);
                }
                refreshList();
            });
        });
    }

    private void refreshList() {
        // The adapter is built once, on the first refresh. Later calls pass the same chatList to
        // it again through setData.
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(this, UserManager.getUid(), groupId, chatList, 0, 0);
            // Source type 1 marks the rows as group messages.
            chatAdapter.setViewMode(1);
            chatListView.setAdapter(chatAdapter);
        } else {
            chatAdapter.setData(chatList);
        }
        // Using Integer.MAX_VALUE as the selection aims past the last row, so every refresh moves
        // the list to the newest message.
        chatListView.getRefreshableView().setSelection(Integer.MAX_VALUE);
    }

    private void sendInput() {
        // Input that is only whitespace is dropped. Any other text is sent untrimmed, keeping its
        // leading and trailing spaces.
        String text = inputView.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        ChatBean chat = createGroupText(text);
        MessageTask task = new MessageTask(chat);
        // A group chat has no contact; the sender then leaves the contact list alone.
        task.setSender(GroupMessageSender.from(null));
        // The send result only triggers a redraw, which is posted to the main thread and skipped
        // once the screen is destroyed. A row's status field is changed only by
        // onUpdateSendStatus.
        task.setCallback(new ChatSendCallback() {
            @Override
            public void onComplete(boolean success, GroupMessageSender sender, ChatBean chatBean) {
                mainHandler.post(() -> {
                    if (!destroyed && chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // The row is appended right after the task is handed to the connection. Until
        // onUpdateMsgId supplies the server id, it carries only its temp id.
        ConnectionManager.getInstance().sendMessage(task);
        chatList.add(chat);
        refreshList();
        inputView.setText("");
        setResult(RESULT_OK);
    }

    private ChatBean createGroupText(String text) {
        long myId = UserManager.getUid();
        // One temp id fills time and clientTempMessageId on both the message and the ChatBean.
        // This is what lets later updates matched by clientTempMessageId find this row.
        long tempId = ChatBeanFactory.nextTempId();
        ChatUserBean from = new ChatUserBean();
        from.id = myId;
        ChatUserBean to = new ChatUserBean();
        to.id = groupId;
        to.name = groupName;
        ChatMessageBodyBean body = new ChatMessageBodyBean();
        body.type = 1;
        body.templateId = 1;
        body.text = text;
        ChatMessageBean message = new ChatMessageBean();
        message.fromUser = from;
        message.toUser = to;
        message.type = 1;
        message.time = tempId;
        message.clientTempMessageId = tempId;
        message.messageBody = body;
        ChatBean chat = new ChatBean();
        chat.msgType = 1;
        chat.domain = GROUP_DOMAIN;
        chat.message = message;
        chat.myUserId = myId;
        chat.myRole = UserManager.getRole().get();
        chat.fromUserId = myId;
        chat.toUserId = groupId;
        chat.clientTempMessageId = tempId;
        chat.time = tempId;
        return chat;
    }

    @Override
    protected void onDestroy() {
        // Setting destroyed makes pending posts, and a query still running on the executor, end
        // without touching views. shutdown lets a running task finish but accepts no new ones.
        super.onDestroy();
        destroyed = true;
        TransferHub.getInstance().getChatTransfer().unregister(this);
        executor.shutdown();
    }

    @Override
    protected String getConnectedText() {
        return groupName;
    }

    @Override
    protected TextView getStatusView() {
        // Returns null until initData has found the title view, and stays null if initData
        // finished early on a bad group id.
        return titleView != null ? titleView.getTitleTextView() : null;
    }

    // ------------------------------------------------------------------ ChatObserver

    @Override
    public boolean onNewChatMessage(ChatBean chatBean) {
        // Returns false for a null bean, a message that is not a group message, or one addressed
        // to another group. Returning true means this screen took the message, even though the
        // append happens later on the main thread.
        if (chatBean == null || !chatBean.isGroup() || chatBean.toUserId != groupId) {
            return false;
        }
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            chatList.add(chatBean);
            refreshList();
        });
        return true;
    }

    @Override
    public void onUpdateMsgId(long tmpMsgId, long msgId) {
        mainHandler.post(() -> {
            // Every row with a matching temp id gets the server id. No redraw is requested here,
            // so the change shows with the next refresh.
            for (ChatBean chat : chatList) {
                if (chat.clientTempMessageId == tmpMsgId) {
                    chat.msgId = msgId;
                }
            }
        });
    }

    @Override
    public void onUpdateSendStatus(long tmpMsgId, int status) {
        mainHandler.post(() -> {
            for (ChatBean chat : chatList) {
                if (chat.clientTempMessageId == tmpMsgId) {
                    chat.status = status;
                }
            }
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onReloadData() {
        // Posting keeps load's destroyed check and its submit on the main thread, whichever thread
        // calls this.
        mainHandler.post(this::load);
    }
}
