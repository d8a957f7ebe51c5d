/*
 * Forwards every ContactDao call to the DAO given to the constructor, so callers get the DAO's
 * contract plus two additions. The three filter-based searches (all of them except the job-name
 * search) rewrite spaces in the filter before the query runs. refreshRejectEntry chains several
 * calls to keep the local reject-list contact in step with the newest stored contact id. Its calls
 * go back through this class, so they reach the same delegate as outside callers.
 */
package com.mitera.hunter.foundation.logic.contact;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.mitera.hunter.foundation.db.ContactDao;
import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.SearchData;

import java.util.List;

public final class ContactDataStore implements ContactDao {
    /**
     * Set only by the constructor and never null-checked, so a null DAO only fails, with a
     * NullPointerException, on the first forwarded call.
     */
    private ContactDao delegate;

    public ContactDataStore(ContactDao contactDao) {
        delegate = contactDao;
    }

    @Override
    public void saveContactRecord(ContactRecord record) {
        delegate.saveContactRecord(record);
    }

    @Override
    public void saveContactRecords(List<ContactRecord> records) {
        delegate.saveContactRecords(records);
    }

    @Override
    public Integer getContactCount() {
        return delegate.getContactCount();
    }

    @Override
    public List<ContactData> getAllContacts() {
        return delegate.getAllContacts();
    }

    @Override
    public List<ContactData> pageContacts(int pageSize, int offset) {
        return delegate.pageContacts(pageSize, offset);
    }

    @Override
    public LiveData<List<ContactData>> observeContactsByIds(List<Long> ids, int source) {
        return delegate.observeContactsByIds(ids, source);
    }

    @Override
    public LiveData<List<ContactData>> observeAllContacts() {
        return delegate.observeAllContacts();
    }

    @Override
    public long getLatestContactId() {
        return delegate.getLatestContactId();
    }

    @Override
    public LiveData<ContactRecord> findContactRecord(long identityId) {
        return delegate.findContactRecord(identityId);
    }

    @Override
    public void updateStatus(long lid, int newStatus) {
        delegate.updateStatus(lid, newStatus);
    }

    @Override
    public void deleteContact(long lid, int source) {
        delegate.deleteContact(lid, source);
    }

    @Override
    public void updateSourceInfo(String identityId, int identityType, String sourceInfo) {
        delegate.updateSourceInfo(identityId, identityType, sourceInfo);
    }

    @Override
    public void updateLastMessageDetail(long zpFriendId, int zpFriendSource,
                                        long sendTime, String lastMsgAbstract, long maxMessageId) {
        delegate.updateLastMessageDetail(zpFriendId, zpFriendSource, sendTime, lastMsgAbstract,
                maxMessageId);
    }

    @Override
    public void bindJob(long friendId, long jobId) {
        delegate.bindJob(friendId, jobId);
    }

    @Override
    public ContactRecord getContactRecord(long identityId, int source) {
        return delegate.getContactRecord(identityId, source);
    }

    @Override
    public LiveData<ContactExt> observeContactExt(long identityId, int source) {
        return delegate.observeContactExt(identityId, source);
    }

    @Override
    public ContactExt getContactExt(long identityId, int source) {
        return delegate.getContactExt(identityId, source);
    }

    @Override
    public LiveData<Integer> observeContactCount() {
        return delegate.observeContactCount();
    }

    @Override
    public LiveData<Integer> observeUnreadTotal() {
        return delegate.observeUnreadTotal();
    }

    @Override
    public LiveData<Integer> observeTopCount() {
        return delegate.observeTopCount();
    }

    @Override
    public LiveData<Integer> countByIds(long[] friendIds) {
        return delegate.countByIds(friendIds);
    }

    @Override
    public LiveData<Integer> observeUnreadCount(long... friendIds) {
        return delegate.observeUnreadCount(friendIds);
    }

    @Override
    public LiveData<List<ContactRecord>> observeContactRecords() {
        return delegate.observeContactRecords();
    }

    @Override
    public void updateLastMessage(long identityId, int identityType, long lastMessageTime,
                                  String lastMessage) {
        delegate.updateLastMessage(identityId, identityType, lastMessageTime, lastMessage);
    }

    @Override
    public void updateTop(long identityId, int identityType, boolean isTop) {
        delegate.updateTop(identityId, identityType, isTop);
    }

    @Override
    public void updateChatStatus(long identityId, int identityType, int newValue) {
        delegate.updateChatStatus(identityId, identityType, newValue);
    }

    @Override
    public void updateRejectState(long identityId, int identityType, int newState) {
        delegate.updateRejectState(identityId, identityType, newState);
    }

    @Override
    public void clearDraft(long identityId, int identityType) {
        delegate.clearDraft(identityId, identityType);
    }

    @Override
    public List<SearchData> searchContacts(String filter) {
        // Each single space becomes '%', so "li ming" becomes "li%ming" and two spaces give "%%".
        // TextUtils.isEmpty is true for null, so a null or empty filter reaches the DAO unchanged
        // and replaceAll is never called on null.
        String sqlFilter = !TextUtils.isEmpty(filter) ? filter.replaceAll(" ", "%") : filter;
        return delegate.searchContacts(sqlFilter);
    }

    @Override
    public List<SearchData> searchContactsByName(String filter) {
        // Same rewrite as searchContacts: spaces become '%', while null and "" pass through as
        // they are.
        String sqlFilter = !TextUtils.isEmpty(filter) ? filter.replaceAll(" ", "%") : filter;
        return delegate.searchContactsByName(sqlFilter);
    }

    @Override
    public List<SearchData> searchContactsBySecurityId(String filter) {
        // Same rewrite again, applied to the security-id search.
        String sqlFilter = !TextUtils.isEmpty(filter) ? filter.replaceAll(" ", "%") : filter;
        return delegate.searchContactsBySecurityId(sqlFilter);
    }

    @Override
    public int getRecordCount() {
        return delegate.getRecordCount();
    }

    @Override
    public void updateBadged(long identityId, int identityType, int isBadged) {
        delegate.updateBadged(identityId, identityType, isBadged);
    }

    @Override
    public void updateLastMessageTime(long identityId, int identityType, long latestStartTime) {
        delegate.updateLastMessageTime(identityId, identityType, latestStartTime);
    }

    @Override
    public void updateLastReadTime(long identityId, int identityType, long newTime) {
        delegate.updateLastReadTime(identityId, identityType, newTime);
    }

    @Override
    public void updateStarState(long identityId, int identityType, long newValue) {
        delegate.updateStarState(identityId, identityType, newValue);
    }

    @Override
    public void updateDraft(long identityId, int identityType, String draft) {
        delegate.updateDraft(identityId, identityType, draft);
    }

    @Override
    public void updateSummaryType(long identityId, int identityType, SummaryType summaryType) {
        delegate.updateSummaryType(identityId, identityType, summaryType);
    }

    @Override
    public void saveContactExt(ContactExt ext) {
        delegate.saveContactExt(ext);
    }

    @Override
    public void deleteContactExt(ContactExt ext) {
        delegate.deleteContactExt(ext);
    }

    @Override
    public void deleteContactExts(List<ContactExt> contactIgnores) {
        delegate.deleteContactExts(contactIgnores);
    }

    @Override
    public void updateSourceId(long identityId, int identityType, long newValue) {
        delegate.updateSourceId(identityId, identityType, newValue);
    }

    @Override
    public void updateSourceType(long identityId, int identityType, int newValue) {
        delegate.updateSourceType(identityId, identityType, newValue);
    }

    /**
     * Works from the latest stored contact id. The chat status of the reject entry is always
     * written, but its message detail only changes when that id is positive.
     */
    public void refreshRejectEntry() {
        long latestId = getLatestContactId();
        // For example, a latest id of 0 or below gives status 3, and a latest id of 42 gives
        // status 1.
        int status = latestId < 1L ? 3 : 1;
        updateChatStatus(LocalContact.REJECT.id, LocalContact.REJECT.source, status);
        // When the latest id is 42, the caption becomes "42个联系人", with send time 0 and max message
        // id -1. When the id is 0 or below, the previous caption is left in place.
        if (latestId > 0L) {
            updateLastMessageDetail(LocalContact.REJECT.id, LocalContact.REJECT.source, 0L,
                    latestId + "个联系人", -1L);
        }
    }

    @Override
    public List<SearchData> searchContactsByJobName(String jobName) {
        // Unlike the three searches above, the job name goes to the DAO with its spaces unchanged.
        return delegate.searchContactsByJobName(jobName);
    }

    @Override
    public LiveData<Integer> observeNoReadCountForIds(long... ids) {
        return delegate.observeNoReadCountForIds(ids);
    }

    @Override
    public void updateNoReadCount(long identityId, int identityType, int noReadCount) {
        delegate.updateNoReadCount(identityId, identityType, noReadCount);
    }

    @Override
    public void updateJobId(long identityId, int identityType, long jobId) {
        delegate.updateJobId(identityId, identityType, jobId);
    }

    @Override
    public void updateLastMessageSendId(long identityId, int identityType, long lastMessageSendId) {
        delegate.updateLastMessageSendId(identityId, identityType, lastMessageSendId);
    }
}
