/*
 * Wraps MessageDao for chat messages. It saves messages, pages them out of a Cursor into
 * ChatMessage objects, and updates read and delete state per friend, where a friend is keyed by id
 * plus source. Messages that arrive without an id get one from an AtomicLong seeded in the
 * constructor from the highest stored id, so new local ids continue above it. Most methods pass
 * straight to one DAO call. readMessages is the shared converter: it turns a query Cursor into
 * messages in either row order and closes the cursor.
 */
package com.mitera.hunter.foundation.logic.message;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.mitera.hunter.foundation.db.MessageDao;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.MessageRecord;
import com.mitera.hunter.foundation.entity.ReadStatus;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.lordera.app.AppGlobals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

final class MessageCache {

    private MessageDao messageDb;
    // locally created messages get ids above 2^62
    private AtomicLong midCounter = new AtomicLong(4611686018427387904L);

    public MessageCache(MessageDao master) {
        this.messageDb = master;
        initMidCounter();
    }

    /**
     * Sets the counter to the larger of 2^62 and the latest stored id, so the next local id is one
     * above it. For example, a latest id of 2^62 + 5 yields 2^62 + 6, while any smaller latest id
     * leaves the first local id at 2^62 + 1. A positive "delete_30_mid" in cache prefs is then
     * passed to deleteMessages; the default of 0 skips that step.
     */
    private void initMidCounter() {
        long cmid = messageDb.getLatestMessageId();
        if (cmid > midCounter.get()) {
            midCounter.set(cmid);
        }
        messageDb.countMessages(AppGlobals.getAccountUid(), 0, 1);
        long oldToDelete = AppGlobals.getCachePrefs().getLong("delete_30_mid", 0);
        if (oldToDelete > 0) {
            messageDb.deleteMessages(oldToDelete);
        }
    }

    public void saveMessage(ChatMessage message) {
        // Only a mid of 0 marks a message as new, and the id is assigned before toDB runs. When
        // toDB returns null, the message is not written, but it keeps its new mid.
        if (message.getMid() == 0L) {
            long cmid = midCounter.incrementAndGet();
            message.setMid(cmid);
        }
        MessageRecord record = message.toDB();
        if (record != null) {
            messageDb.saveMessage(message);
        }
    }

    /**
     * Batch form of saveMessage, but without assigning ids, so a message with mid 0 is kept as it
     * is. Only messages whose toDB gives a non-null record are passed on. An empty input still
     * reaches the DAO as an empty list.
     */
    public void saveMessages(List<? extends ChatMessage> messages) {
        List<MessageRecord> messageRecords = new ArrayList<>(messages.size());
        for (ChatMessage message : messages) {
            MessageRecord record = message.toDB();
            if (record != null) messageRecords.add(message);
        }
        messageDb.saveMessages(messageRecords);
    }

    public List<ChatMessage> loadMessages(ContactRecord contact, int size) {
        // Reads page 1 of size rows for this friend, with reverse set, so the returned order is
        // the opposite of the query's row order.
        Cursor cursor = messageDb.queryMessagePage(contact.getId(), contact.getSource(), 1, size);
        return readMessages(cursor, true);
    }

    public List<ChatMessage> loadMessagesByIds(long[] midArray, int size) {
        // Keeps the query's row order.
        Cursor cursor = messageDb.queryMessagesByIds(midArray, size, 1);
        return readMessages(cursor, false);
    }

    public void markRead(long friendId, int friendSource) {
        messageDb.markMessagesRead(friendId, friendSource);
    }

    void markUnread(long friendId, int friendSource) {
        // Removes the stored read status for the friend instead of changing a flag on each
        // message.
        messageDb.deleteReadStatus(friendId, friendSource);
    }

    void markDeleted(long friendId, int friendSource) {
        messageDb.clearMessages(friendId, friendSource);
    }

    void markDeletedBefore(long friendId, int friendSource, long cmid) {
        messageDb.updateReadStatus(friendId, friendSource, cmid);
    }

    /**
     * The exception does not propagate. Its trace is printed, and markUnread is called with mid as
     * the friend id and 2 as the source.
     */
    void deleteMessage(long mid, long cmid) {
        try {
            messageDb.deleteMessagesBefore(mid, cmid);
        } catch (Exception e) {
            e.printStackTrace();
            markUnread(mid, 2);
        }
    }

    public long countUnread(long friendId, int friendSource) {
        return messageDb.getMaxMessageId(friendId, friendSource);
    }

    public ChatMessage loadMessage(long friendId, int friendSource, long mid) {
        // Returns the first row of the query, or null when the query yields no rows.
        Cursor cursor = messageDb.queryMessagesSince(friendId, friendSource, mid);
        List<ChatMessage> messgaes = readMessages(cursor, false);
        return messgaes.size() > 0 ? messgaes.get(0) : null;
    }

    public long countMessages(long friendId, int friendSource, long cmid) {
        return messageDb.getLastReadTime(friendId, friendSource, cmid);
    }

    public void clearMessages(long friendId, int friendSource) {
        messageDb.resetMessages(friendId, friendSource);
    }

    public void updateContent(long mid, String content) {
        messageDb.countMessagesByKey(mid, content);
    }

    public LiveData<List<Long>> observeUnreadIds(long cmid, int offset) {
        // The DAO owns this LiveData, so observers see whatever id lists it emits.
        return messageDb.observeMessageIds(cmid, offset);
    }

    public List<ReadStatus> getReadStatuses() {
        return messageDb.getAllReadStatus();
    }

    public void saveReadStatus(ReadStatus status) {
        messageDb.saveReadStatus(status);
    }

    public void saveReadStatuses(List<ReadStatus> statuses) {
        messageDb.saveReadStatuses(statuses);
    }

    /**
     * Returns an empty list for zero rows. If something throws before the list is created, such as
     * a null cursor, it returns null; if the throw comes later, it returns the messages read so
     * far.
     */
    private List<ChatMessage> readMessages(Cursor cursor, boolean reverse) {
        List<ChatMessage> messages = null;
        try {
            if (cursor.getCount() > 0) {
                // Indexes are looked up once, before the loop. getColumnIndexOrThrow makes a
                // missing column throw, and the catch below swallows that.
                int idxMid = cursor.getColumnIndexOrThrow("mid");
                int idxFriendId = cursor.getColumnIndexOrThrow("friendId");
                int idxFriendSource = cursor.getColumnIndexOrThrow("friendSource");
                int idxFriendType = cursor.getColumnIndexOrThrow("friendType");
                int idxSender = cursor.getColumnIndexOrThrow("sender");
                int idxTime = cursor.getColumnIndexOrThrow("time");
                int idxCmid = cursor.getColumnIndexOrThrow("cmid");
                int idxType = cursor.getColumnIndexOrThrow("mediaType");
                int idxTemplate = cursor.getColumnIndexOrThrow("templateId");
                int idxStatus = cursor.getColumnIndexOrThrow("status");
                int idxBaged = cursor.getColumnIndexOrThrow("badged");
                int idxWithdraw = cursor.getColumnIndexOrThrow("withdraw");
                int idxOffline = cursor.getColumnIndexOrThrow("isOffline");
                int idxShow = cursor.getColumnIndexOrThrow("isShow");
                int idxText = cursor.getColumnIndexOrThrow("content");
                int idxExt = cursor.getColumnIndexOrThrow("extStr");
                int idxExt1 = cursor.getColumnIndexOrThrow("extStr2");
                int idxExt2 = cursor.getColumnIndexOrThrow("extStr3");
                int idxData = cursor.getColumnIndexOrThrow("data");

                messages = new ArrayList<>(cursor.getCount());

                // With reverse, the walk starts at the last row and moves back, so rows 1, 2, 3
                // come out as 3, 2, 1.
                if (reverse) {
                    cursor.moveToLast();
                } else {
                    cursor.moveToFirst();
                }

                // The do-while reads the current row before moving. This is sound because the
                // count is above zero and the cursor was just placed on a row.
                do {
                    // MessageFactory picks the ChatMessage subclass from mediaType, and the same
                    // column is also copied into the field below.
                    ChatMessage item = MessageFactory.createMessage(cursor.getInt(idxType));
                    item.setMid(cursor.getLong(idxMid));
                    item.setFriendId(cursor.getLong(idxFriendId));
                    item.setFriendSource(cursor.getInt(idxFriendSource));
                    item.setFriendType(cursor.getInt(idxFriendType));
                    item.setSender(cursor.getLong(idxSender));
                    item.setTime(cursor.getLong(idxTime));
                    item.setCmid(cursor.getLong(idxCmid));
                    item.setMediaType(cursor.getInt(idxType));
                    item.setTemplateId(cursor.getInt(idxTemplate));
                    item.setStatus(cursor.getInt(idxStatus));
                    item.setBadged(cursor.getInt(idxBaged));
                    item.setWithdraw(cursor.getInt(idxWithdraw));
                    // Any non-zero int counts as true for the offline and show flags.
                    item.setOffline(cursor.getInt(idxOffline) != 0);
                    item.setShow(cursor.getInt(idxShow) != 0);
                    item.setContent(cursor.getString(idxText));
                    item.setExtStr(cursor.getString(idxExt));
                    item.setExtStr2(cursor.getString(idxExt1));
                    item.setExtStr3(cursor.getString(idxExt2));
                    item.setData(cursor.getBlob(idxData));
                    // fromDB runs last, so it sees every copied field.
                    item.fromDB();
                    messages.add(item);
                } while (reverse ? cursor.moveToPrevious() : cursor.moveToNext());
            } else {
                messages = new ArrayList<>(0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Closing happens in finally, so the cursor is released after both success and
            // failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }
}
