/*
 * Turns a raw pushed chat payload into system notifications. handleRawMessage parses the bytes as
 * a protobuf protocol message and silently drops them if parsing fails. For protocol type 1 it
 * passes the decoded ChatBean list to pushMessages. pushMessages skips messages that are
 * incomplete, were sent by the current user, or have status 2. It sends notify-type bodies
 * straight out with their title and url, filters some action, dialog and hyperlink bodies, and
 * notifies the rest with server-supplied or formatted text. Each message is judged on its own, so
 * a skipped message never stops the batch.
 */
package com.mitera.bradelia.manager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.module.contacts.chatblock.ChatProtocolParser;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatNotifyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.utils.ClientUtils;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

import java.util.List;

import message.handler.ChatMessageFormatter;

public class ChatPushHandler {

    public static void handleRawMessage(byte[] rawMessage) {
        ChatProtocol.TechwolfChatProtocol protocol = null;
        try {
           // A parse error is logged and leaves protocol null, which the check below turns into a
           // silent return.
           protocol = ChatProtocol.TechwolfChatProtocol.parseFrom(rawMessage);
       } catch (Exception e) {
           MException.printError(e);
           L.d("ReceiveMessageTask2", "消息转换为ChatProtocol时异常", e);
       }
        if (protocol == null) {
            return;
        }
        // Other protocol types produce no notification here.
        if (protocol.getType() == 1) {
            List<ChatBean> messages = ChatProtocolParser.getInstance().parse(protocol);
            // A null result from the parser means no notifications for this payload.
            if (messages != null) {
                pushMessages(messages);
            }
        }
    }

    private static void pushMessages(List<ChatBean> messages) {
        // Read once per batch; a message whose sender id equals this uid is the user's own and is
        // skipped.
        long lUserId = UserManager.getUid();
        for (ChatBean msg : messages) {
            if (msg == null || msg.message == null
                    || msg.message.messageBody == null
                    || msg.message.fromUser == null
                    || msg.message.fromUser.id == lUserId
                    || msg.message.status == 2) {
                continue;
            }
            ChatMessageBean messageBean = msg.message;
            String pushText = "";
            // The switch only decides whether to skip. Because cases 4, 7 and 12 fall through, a
            // type-4 message must pass the action, dialog and hyperlink checks, a type-7 message
            // the last two, and a type-12 message only the hyperlink check.
            switch (messageBean.messageBody.type) {
                case 6:
                    // 通知
                    ChatNotifyBean notifyBean = messageBean.messageBody.notify;
                    String title = notifyBean.title;
                    String url = notifyBean.url;
                    // This notification uses the notify title as its text and carries the url. It
                    // passes the nested sender id, while the general path below passes
                    // msg.fromUserId. The continue keeps the general notification from being sent
                    // as well.
                    ClientUtils.sendNotification(App.getAppContext(), "mqtt", title, url, msg.msgId, messageBean.fromUser.id, null);
                    continue;
                case 4:
                    ChatMessageBodyBean bodyBean = msg.message.messageBody;
                    ChatActionBean actionBean = bodyBean.action;
                    // continue here skips only this message; later messages in the batch are
                    // still handled.
                    if (bodyBean.action == null) {
                        continue;
                    }

                    // Only action types 27, 32, 37 and 40 go on to the later checks; every other
                    // action type is skipped.
                    if (actionBean.type != 27
                            && actionBean.type != 32
                            && actionBean.type != 37
                            && actionBean.type != 40) {
                        continue;
                    }
                    // fall through: action messages also pass the dialog check
                case 7:
                    // The listed dialog types get no notification. As with every continue in this
                    // switch, only this message is skipped.
                    if (messageBean.messageBody.dialog != null
                            && (messageBean.messageBody.dialog.type == 3
                            || messageBean.messageBody.dialog.type == 5
                            || messageBean.messageBody.dialog.type == 7
                            || messageBean.messageBody.dialog.type == 9
                            || messageBean.messageBody.dialog.type == 10)) {
                        continue;
                    }
                    // fall through: then the hyperlink check
                case 12:
                    // A hyperlink body with template 4 gets no notification.
                    if (messageBean.messageBody.hyperLinkBean != null
                            && messageBean.messageBody.hyperLinkBean.templateId == 4) {
                        continue;
                    }
                    // Leaving the switch by break, rather than continue, is what lets the message
                    // reach the notification below.
                    break;
                default:
                    break;
            }
            // 优先显示服务器下发的短文本，若没有，则显示默认推送文本
            pushText = messageBean.pushText;
            if (LText.empty(pushText)) {
                pushText = ChatMessageFormatter.getDisplayText(msg, "您有一条新消息");
            }
            // The message's own sound uri is passed to the notification unchanged.
            String soundUri = messageBean.soundUri;

            ClientUtils.sendNotification(App.getAppContext(), "mqtt", pushText, null, msg.msgId, msg.fromUserId, soundUri);
        }
    }
}
