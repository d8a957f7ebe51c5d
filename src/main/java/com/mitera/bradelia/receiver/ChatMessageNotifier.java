/*
 * Turns incoming chat messages into system notifications. One eagerly created instance is
 * registered as a chat observer by LoginStateHelper, and each new message is passed to
 * showNotification. That method drops messages that are null, have status 2, or come from the
 * current user. A message with no push text is only logged as a "msg_arrive" tracking event, and
 * any other message shows a notification. The ID-update, send-status and reload callbacks do
 * nothing here.
 */
package com.mitera.bradelia.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.transfer.ChatObserver;
import com.mitera.bradelia.utils.ClientUtils;
import com.lordera.mms.service.ForegroundChecker;

public class ChatMessageNotifier implements ChatObserver {
    /**
     * The constructor runs when the class first loads, so the stored context is whatever
     * App.getAppContext() returns at that moment.
     */
    private static ChatMessageNotifier INSTANCE = new ChatMessageNotifier();
    private Context context;

    private ChatMessageNotifier() {
        context = App.getAppContext();
    }

    public static ChatMessageNotifier getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onNewChatMessage(ChatBean chatBean) {
        showNotification(context, chatBean);
        // Returns true even when showNotification filtered the message out.
        return true;
    }

    public static void showNotification(Context context, ChatBean chatBean) {
        if (chatBean == null || chatBean.message == null) return;
        if (chatBean.message.status == 2) return;
        if (chatBean.fromUserId == UserManager.getUid()) return;
        String pushText = chatBean.message.pushText;
        // Null or empty push text records an arrival event, with foreground or background state
        // and p6 set to "null", and shows no notification.
        if (TextUtils.isEmpty(pushText)) {
            EventTracker.obtain().action("msg_arrive")
                    .param("p2", String.valueOf(chatBean.msgId))
                    .param("p3", ForegroundChecker.isForeground() ? "foreground" : "background")
                    .param("p4", "mqtt")
                    .param("p6", "null")
                    .send();
            return;
        }
        ClientUtils.showChatNotification(context, "mqtt", pushText,
                pushText != null && pushText.startsWith("bosszp://") ? pushText : "",
                chatBean.msgId, chatBean.fromUserId, chatBean.message.soundUri);
    }

    @Override
    public void onUpdateMsgId(long tmpMsgId, long msgId) {
    }

    @Override
    public void onUpdateSendStatus(long tmpMsgId, int status) {
    }

    @Override
    public void onReloadData() {
    }
}
