/*
 * Declares the storage contract for contacts, which most methods address by a contact id paired
 * with an int source, covering ContactData, ContactRecord, ContactExt and SearchData results.
 * Plain methods return a value at the moment of the call, while LiveData methods give callers a
 * value to observe for later changes. Writes are mostly single-field updates keyed by contact id
 * and source, plus save and delete methods for whole records and ext rows.
 */
package com.mitera.hunter.foundation.db;

import androidx.lifecycle.LiveData;

import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.SearchData;
import com.mitera.hunter.foundation.logic.contact.SummaryType;

import java.util.List;

public interface ContactDao {
    List<ContactData> getAllContacts();

    ContactExt getContactExt(long contactId, int source);

    List<SearchData> searchContactsByName(String name);

    List<SearchData> searchContactsBySecurityId(String securityId);

    List<SearchData> searchContactsByJobName(String jobName);

    List<ContactData> pageContacts(int limit, int offset);

    /**
     * Returns a boxed Integer, so callers that unbox it must allow for null; observeContactCount
     * is the observable form.
     */
    Integer getContactCount();

    /**
     * Takes a plain array, unlike the varargs observeUnreadCount and observeNoReadCountForIds, so
     * callers must build the array themselves.
     */
    LiveData<Integer> countByIds(long[] jobId);

    LiveData<List<ContactData>> observeContactsByIds(List<Long> ids, int source);

    LiveData<Integer> observeTopCount();

    void updateStatus(long contactId, int status);

    void updateBadged(long contactId, int source, int badged);

    LiveData<Integer> observeUnreadTotal();

    /**
     * Varargs: a call with no job ids passes an empty array rather than null.
     */
    LiveData<Integer> observeUnreadCount(long... jobIds);

    LiveData<List<ContactRecord>> observeContactRecords();

    LiveData<List<ContactData>> observeAllContacts();

    LiveData<Integer> observeContactCount();

    LiveData<ContactExt> observeContactExt(long id, int source);

    ContactRecord getContactRecord(long contactId, int source);

    /**
     * Looked up by contact id alone, unlike getContactRecord, which also needs the source.
     */
    LiveData<ContactRecord> findContactRecord(long contactId);

    long getLatestContactId();

    int getRecordCount();

    void updateRejectState(long contactId, int source, int isRejectUser);

    /**
     * isStar is a long here, yet ContactDataSourceFactory reads the isStar column back as a
     * boolean by testing for nonzero, so any nonzero value shows as starred.
     */
    void updateStarState(long contactId, int source, long isStar);

    void updateLastMessage(long contactId, int source, long lastMessageSendId, String lastMessage);

    void updateLastMessageDetail(long contactId, int source, long lastMessageSendId, String lastMessage, long lastMessageTime);

    void updateTop(long contactId, int source, boolean isTop);

    /**
     * Paged reads turn the stored summaryType column back into a SummaryType through
     * HunterConverters.toSummaryType.
     */
    void updateSummaryType(long contactId, int source, SummaryType summaryType);

    void updateChatStatus(long contactId, int source, int chatStatus);

    void updateNoReadCount(long contactId, int source, int noReadCount);

    void updateDraft(long contactId, int source, String draft);


    void updateLastMessageTime(long contactId, int source, long lastMessageTime);

    void updateJobId(long contactId, int source, long jobId);

    void updateLastMessageSendId(long contactId, int source, long lastMessageSendId);

    /**
     * Addressed by securityId and source rather than by contact id.
     */
    void updateSourceInfo(String securityId, int source, String sourceTitle);

    void bindJob(long contactId, long jobId);

    void deleteContactExts(List<ContactExt> contactExt);

    void deleteContactExt(ContactExt contactExt);

    void deleteContact(long contactId, int source);

    void clearDraft(long contactId, int source);

    void saveContactRecord(ContactRecord contactRecord);

    void saveContactExt(ContactExt contactExt);

    void saveContactRecords(List<ContactRecord> contactRecord);

    void updateLastReadTime(long contactId, int source, long exchangeWxNumberTime);

    void updateSourceId(long contactId, int source, long updateTime);

    void updateSourceType(long contactId, int source, int badged);

    LiveData<Integer> observeNoReadCountForIds(long... ids);

    List<SearchData> searchContacts(String name);
}
