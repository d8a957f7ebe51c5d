/*
 * Declares storage for chat messages per contact: counts, ids, pages of raw rows, saving and
 * deleting MessageRecord entries, and ReadStatus rows that hold a last message id for each contact
 * and source.
 */
package com.mitera.hunter.foundation.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.mitera.hunter.foundation.entity.MessageRecord;
import com.mitera.hunter.foundation.entity.ReadStatus;

import java.util.List;

public interface MessageDao {

    int countMessages(long contactId, int ownerSource, int messageAttr);

    int countMessagesByKey(long contactId, String keys);


    long getLatestMessageId();

    /**
     * Returns a raw Cursor rather than MessageRecord objects; the caller owns it and must close it
     * after reading.
     */
    Cursor queryMessagePage(long messageId, int contactId, int limit, int source);

    Cursor queryMessagesSince(long messageId, int contactId, long limit);

    Cursor queryMessagesByIds(long[] key, int ids, int contactId);

    void deleteMessages(long contactIds);

    void markMessagesRead(long contactId, int source);

    void deleteMessagesBefore(long contactId, long createTime);

    /**
     * 保存单条聊天消息
     *
     * @param messageRecord 消息
     */
    void saveMessage(MessageRecord messageRecord);

    void saveReadStatus(ReadStatus readStatus);

    /**
     * 保存多条聊天消息
     *
     * @param messages 消息列表
     */
    void saveMessages(List<MessageRecord> messages);

    List<ReadStatus> getAllReadStatus();

    void deleteReadStatus(long contactId, int source);

    void updateReadStatus(long contactId, int source, long lastMessageId);

    void saveReadStatuses(List<ReadStatus> messages);

    void clearMessages(long contactId, int source);

    long getLastReadTime(long contactId, int source, long excludeSrc);

    /**
     * The only observable read here; every other read returns its value once per call.
     */
    LiveData<List<Long>> observeMessageIds(long contactId, int source);

    long getMaxMessageId(long contactId, int source);

    void resetMessages(long contactId, int source);
}
