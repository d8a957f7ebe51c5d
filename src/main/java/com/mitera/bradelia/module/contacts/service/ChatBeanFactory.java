package com.mitera.bradelia.module.contacts.service;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.group.util.GroupMessageSender;

/**
 * Builds outgoing chat messages for the chat a sender stands for.
 */
public class ChatBeanFactory {
    /** Action sent when a button of a dialog message is chosen. */
    public static final int ACTION_DIALOG_CLICK = 20;

    private static final ChatBeanFactory INSTANCE = new ChatBeanFactory();
    private static long lastTempId;

    private ChatBeanFactory() {
    }

    public static ChatBeanFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A new client message id: the current time in milliseconds, kept increasing.
     */
    public static synchronized long nextTempId() {
        long id = System.currentTimeMillis();
        if (id <= lastTempId) {
            id = lastTempId + 1;
        }
        lastTempId = id;
        return id;
    }

    /**
     * The action message telling the server that button position of the dialog message msgId was
     * chosen: action 20 with {"msg_id":msgId,"action":position}.
     */
    public ChatBean createDialogClick(GroupMessageSender sender, long msgId, int position) {
        ChatActionBean action = new ChatActionBean();
        action.type = ACTION_DIALOG_CLICK;
        action.extend = "{\"msg_id\":" + msgId + ",\"action\":" + position + "}";
        ChatMessageBodyBean body = new ChatMessageBodyBean();
        body.type = 4;
        body.templateId = 1;
        body.action = action;
        return createMessage(sender, body);
    }

    /** A plain text message (type 1, template 1) to the sender's chat. */
    public ChatBean createText(GroupMessageSender sender, String text) {
        ChatMessageBodyBean body = new ChatMessageBodyBean();
        body.type = 1;
        body.templateId = 1;
        body.text = text;
        return createMessage(sender, body);
    }

    /**
     * An action message of the given type (for example 40, sending the attached resume) whose
     * extend carries the JSON given.
     */
    public ChatBean createAction(GroupMessageSender sender, int actionType, String extend) {
        ChatActionBean action = new ChatActionBean();
        action.type = actionType;
        action.extend = extend;
        ChatMessageBodyBean body = new ChatMessageBodyBean();
        body.type = 4;
        body.templateId = 1;
        body.action = action;
        return createMessage(sender, body);
    }

    /** A picture message (type 3) of the uploaded picture: its small copy and its original. */
    public ChatBean createImage(GroupMessageSender sender, String tinyUrl, String url, int width, int height) {
        ChatImageBean image = new ChatImageBean();
        image.tinyImage = new ChatImageInfoBean();
        image.tinyImage.url = tinyUrl == null ? url : tinyUrl;
        image.tinyImage.width = width;
        image.tinyImage.height = height;
        image.originImage = new ChatImageInfoBean();
        image.originImage.url = url;
        image.originImage.width = width;
        image.originImage.height = height;
        ChatMessageBodyBean body = new ChatMessageBodyBean();
        body.type = 3;
        body.templateId = 1;
        body.image = image;
        return createMessage(sender, body);
    }

    /** A voice message (type 2) of the uploaded recording, its length in seconds. */
    public ChatBean createSound(GroupMessageSender sender, String url, String localPath, int duration) {
        ChatSoundBean sound = new ChatSoundBean();
        sound.url = url;
        sound.localUrl = localPath;
        sound.duration = duration;
        ChatMessageBodyBean body = new ChatMessageBodyBean();
        body.type = 2;
        body.templateId = 1;
        body.sound = sound;
        return createMessage(sender, body);
    }

    private ChatBean createMessage(GroupMessageSender sender, ChatMessageBodyBean body) {
        ContactBean contact = sender != null ? sender.getContact() : null;
        long myId = UserManager.getUid();
        ChatUserBean from = new ChatUserBean();
        from.id = myId;
        ChatUserBean to = new ChatUserBean();
        if (contact != null) {
            to.id = contact.friendId;
            to.name = contact.friendName;
            to.friendSource = contact.friendSource;
        }
        long tempId = nextTempId();
        ChatMessageBean message = new ChatMessageBean();
        message.fromUser = from;
        message.toUser = to;
        message.type = 1;
        message.time = tempId;
        message.clientTempMessageId = tempId;
        message.messageBody = body;

        ChatBean bean = new ChatBean();
        bean.msgType = 1;
        bean.message = message;
        bean.myUserId = myId;
        bean.myRole = UserManager.getRole().get();
        bean.fromUserId = myId;
        bean.toUserId = to.id;
        bean.clientTempMessageId = tempId;
        bean.time = tempId;
        bean.status = 0;
        return bean;
    }
}
