package com.mitera.bradelia.module.contacts.chatblock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.techwolf.lib.tlog.TLog;
import com.zalsara.lbase.widget.T;

import message.handler.dao.MessageDaoFactory;
import net.bradelia.api.MessageWithDrawRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

import message.handler.ChatMessageFormatter;
import message.handler.dao.MessageDao;

/**
 * Withdrawn messages (action 75): the stored message gets status 4 and the chat is told, and a
 * message with status 4 shows a notice instead of its body.
 */
public class CardActionHandler {
    /** Status of a withdrawn message. */
    public static final int STATUS_WITHDRAWN = 4;

    /** Action code of a long-press menu entry: withdraw the user's own message. */
    public static final int ACTION_WITHDRAW = 1;

    private final Activity activity;
    private final Runnable onChanged;

    /**
     * Handles the menu actions of one chat list; onChanged runs on the main thread after a
     * message changed, to redraw the list.
     */
    public CardActionHandler(Activity activity, Runnable onChanged) {
        this.activity = activity;
        this.onChanged = onChanged;
    }

    /**
     * Runs the menu action on the message. Action 1 withdraws the user's own message: the server
     * is asked, and on success the stored message turns into the withdrawal notice.
     */
    public void handleAction(final ChatBean chatBean, int action) {
        if (chatBean == null || action != ACTION_WITHDRAW) {
            return;
        }
        // Only a message the server has acknowledged has an id to withdraw.
        if (chatBean.msgId <= 0) {
            return;
        }
        MessageWithDrawRequest request = new MessageWithDrawRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                chatBean.status = STATUS_WITHDRAWN;
                if (MessageDaoFactory.getDao() != null) {
                    MessageDaoFactory.getDao().updateChat(chatBean);
                }
                if (onChanged != null) {
                    onChanged.run();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error != null && error.getErrorReason() != null ? error.getErrorReason() : "撤回失败");
            }

            @Override
            public void onComplete() {
            }
        });
        request.messageId = chatBean.msgId;
        request.domain = chatBean.domain;
        HttpExecutor.execute(request);
    }

    /** Same as {@link #handleAction(ChatBean, int)}. */
    public void onBulletAction(ChatBean chatBean, int action) {
        handleAction(chatBean, action);
    }

    /** Same as {@link #handleAction(ChatBean, int)}. */
    public void onMessageAction(ChatBean chatBean, int action) {
        handleAction(chatBean, action);
    }

    /**
     * Shows the withdrawal notice of the message in textView. For the user's own text message a
     * "重新编辑" link follows, which runs reEdit.
     */
    public static void bindRevocationText(ChatBean chatBean, TextView textView, final View.OnClickListener reEdit) {
        if (textView == null) {
            return;
        }
        String notice = getStatusText(chatBean);
        ChatMessageBodyBean body = chatBean != null && chatBean.message != null ? chatBean.message.messageBody : null;
        boolean canEdit = chatBean != null && chatBean.fromUserId == UserManager.getUid()
                && body != null && body.type == 1 && body.text != null && !body.text.isEmpty();
        if (!canEdit || reEdit == null) {
            textView.setText(notice);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(notice);
        builder.append(" ");
        int start = builder.length();
        builder.append("重新编辑");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                reEdit.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#53CAC3"));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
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
        long friendId = chat.fromUserId == UserManager.getUid() ? chat.toUserId : chat.fromUserId;
        ChatMessageFormatter.sendChatUpdateBroadcast(context, friendId);
        App.get().getMainHandler().post(() -> TransferHub.getInstance().getChatTransfer()
                .onUpdateSendStatus(chat.clientTempMessageId, chat.status));
    }

    /**
     * The notice shown for a withdrawn message, told from whether the current user sent it.
     */
    public static String getStatusText(ChatBean chatBean) {
        if (chatBean != null && chatBean.fromUserId == UserManager.getUid()) {
            return "你撤回了一条消息";
        }
        return "对方撤回了一条消息";
    }
}
