package com.mitera.bradelia.module.contacts.common;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.ChatBeanFactory;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.group.util.GroupMessageSender;

import org.json.JSONException;
import org.json.JSONObject;

import message.core.send.MessageTask;
import message.manager.ConnectionManager;

/**
 * Sends messages of one chat through the chat connection: each message is built, handed to
 * {@link ConnectionManager} as a task (which stores it, sends it and reports the result to the
 * callback) and returned at once, so the screen can show it while it goes out.
 */
public class ChatMessageSender {

    /** Sends a text message; returns the message, or null for empty text. */
    public ChatBean sendText(GroupMessageSender sender, String text, ChatSendCallback callback) {
        if (sender == null || text == null || text.trim().isEmpty()) {
            return null;
        }
        return send(sender, ChatBeanFactory.getInstance().createText(sender, text), callback);
    }

    /**
     * Sends an attached resume: an action message of the given type (40) naming the resume, where
     * source tells from which entry it was sent.
     */
    public ChatBean sendResume(GroupMessageSender sender, long resumeId, String resumeName, int actionType,
                               int source, ChatSendCallback callback) {
        if (sender == null) {
            return null;
        }
        JSONObject extend = new JSONObject();
        try {
            extend.put("resumeId", resumeId);
            extend.put("resumeName", resumeName == null ? "" : resumeName);
            extend.put("source", source);
        } catch (JSONException e) {
            // Only plain values are put, which never fails.
        }
        ChatBean chat = ChatBeanFactory.getInstance().createAction(sender, actionType, extend.toString());
        return send(sender, chat, callback);
    }

    /** Sends an uploaded picture (its small copy's and its original's addresses, its size). */
    public ChatBean sendImage(GroupMessageSender sender, String tinyUrl, String url, int width, int height,
                              ChatSendCallback callback) {
        if (sender == null) {
            return null;
        }
        return send(sender, ChatBeanFactory.getInstance().createImage(sender, tinyUrl, url, width, height), callback);
    }

    /** Sends an uploaded recording (its address, the local file, its length in seconds). */
    public ChatBean sendSound(GroupMessageSender sender, String url, String localPath, int duration,
                              ChatSendCallback callback) {
        if (sender == null) {
            return null;
        }
        return send(sender, ChatBeanFactory.getInstance().createSound(sender, url, localPath, duration), callback);
    }

    /** Tells the server which button (position) of the dialog message msgId was chosen. */
    public ChatBean sendDialogClick(GroupMessageSender sender, long msgId, int position, ChatSendCallback callback) {
        if (sender == null) {
            return null;
        }
        return send(sender, ChatBeanFactory.getInstance().createDialogClick(sender, msgId, position), callback);
    }

    /** Sends a message whose send failed once more, as it is stored. */
    public ChatBean resend(GroupMessageSender sender, ChatBean chat, ChatSendCallback callback) {
        if (sender == null || chat == null) {
            return null;
        }
        chat.status = 0;
        chat.messageSendTime = 0;
        return send(sender, chat, callback);
    }

    private ChatBean send(GroupMessageSender sender, ChatBean chat, ChatSendCallback callback) {
        MessageTask task = new MessageTask(chat);
        task.setSender(sender);
        task.setCallback(callback);
        ConnectionManager.getInstance().sendMessage(task);
        return chat;
    }
}
