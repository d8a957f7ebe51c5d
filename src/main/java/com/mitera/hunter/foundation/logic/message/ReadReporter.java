/*
 * Moves read state between the local MessageCache and the server. markRead turns a contact's
 * unread messages into a ReadStatus, stores it, sends it and notifies the listener. flushUnread
 * resends whatever statuses the store returns, and applyReadStatuses applies incoming server
 * statuses to the store.
 */
package com.mitera.hunter.foundation.logic.message;

import com.mitera.hunter.foundation.entity.ReadStatus;
import com.lordera.mms.client.MmsClient;
import com.lordera.mms.client.SendCallback;

import java.util.Arrays;
import java.util.List;

/**
 * 1、本地未读消息向服务器汇报
 * 2、服务器的已读消息跌入本地数据中DB
 */
final class ReadReporter {

    private MessageCache store;
    private MessageListener notifier;

    public ReadReporter(MessageCache store, MessageListener notifier) {
        this.store = store;
        this.notifier = notifier;
    }

    public void flushUnread() {
        // 读取所有未上报的已读状态
        List<ReadStatus> unreadList = store.getReadStatuses();
        if (!unreadList.isEmpty()) {
            sendReadStatuses(unreadList);
        }
    }

    public void markRead(long userId, int source) {
        // The value from countUnread is used as the message id; zero or less means nothing
        // happens.
        long mid = store.countUnread(userId, source);
        if (mid > 0) {
            store.clearMessages(userId, source);

            ReadStatus status = new ReadStatus(userId, source, mid, System.currentTimeMillis());
            store.saveReadStatus(status);

            List<ReadStatus> list = Arrays.asList(status);
            sendReadStatuses(list);

            // 本地存储已读操作展示
            notifier.onRead(status);
        }
    }

    public void applyReadStatuses(List<ReadStatus> statuses) {
        for (ReadStatus status : statuses) {
            // Runs before the counts are read, so the notifier gets the unread count and message
            // after the update.
            store.markDeletedBefore(status.getId(), status.getSource(), status.getMid());
            notifier.onReadStatusChanged(status,
                    store.countUnread(status.getId(), status.getSource()),
                    store.loadMessage(status.getId(), status.getSource(), status.getMid()));
        }
    }

    /**
     * Statuses are saved back to the store only on success; on failure nothing is recorded.
     */
    private void sendReadStatuses(final List<ReadStatus> statuses) {
        MmsClient.getInstance().send(MessageEncoder.encodeReadStatuses(statuses),
                new SendCallback() {
                    @Override
                    public void onSuccess() {
                        store.saveReadStatuses(statuses);
                    }

                    @Override
                    public void onFailure() {
                    }
                }, false);
    }

}
