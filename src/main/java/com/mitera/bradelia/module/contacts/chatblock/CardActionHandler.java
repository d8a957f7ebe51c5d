package com.mitera.bradelia.module.contacts.chatblock;

import android.content.Context;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.techwolf.lib.tlog.TLog;

import message.handler.ChatMessageFormatter;
import message.handler.dao.MessageDao;

/**
 * Withdrawn messages (action 75): the stored message gets status 4 and the chat is told, and a
 * message with status 4 shows a notice instead of its body.
 */
public class CardActionHandler {
    /** Status of a withdrawn message. */
    public static final int STATUS_WITHDRAWN = 4;

    private CardActionHandler() {
    }

    /**
     * Marks the stored message with server id mid as withdrawn. Nothing happens when it is not
     * stored.
     */
    public static void handle(Context context, MessageDao dao, long mid) {
        if (dao == null || mid <= 0) {
            return;
        }
        final ChatBean chat = dao.findChat(mid);
        if (chat == null) {
            TLog.info("chat", "withdraw: message %d not stored", mid);
            return;
        }
        chat.status = STATUS_WITHDRAWN;
        dao.updateChat(chat);
        long friendId = chat.fromUserId == UserManager.getUserId() ? chat.toUserId : chat.fromUserId;
        ChatMessageFormatter.sendChatUpdateBroadcast(context, friendId);
        App.get().getMainHandler().post(() -> TransferHub.getInstance().getChatTransfer()
                .onUpdateSendStatus(chat.clientTempMessageId, chat.status));
    }

    /**
     * The notice shown for a withdrawn message, told from whether the current user sent it.
     */
    public static String getStatusText(ChatBean chatBean) {
        if (chatBean != null && chatBean.fromUserId == UserManager.getUserId()) {
            return "你撤回了一条消息";
        }
        return "对方撤回了一条消息";
    }
}
