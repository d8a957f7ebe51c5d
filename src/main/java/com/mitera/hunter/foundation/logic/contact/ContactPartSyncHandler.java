/*
 * Fetches base info for chosen contacts and merges it into the stored contact records. execute
 * sends nothing, so requests only go out through syncFriendIds, requestContactInfo or
 * requestContactInfoByIds. The response arrives on a worker thread in handleInChildThread. That
 * method reuses any stored record, fills it from the server bean, and saves the batch. It then
 * deletes the matching ext rows, recomputes the reject entry and starts a company sync.
 */
package com.mitera.hunter.foundation.logic.contact;

import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.http.bean.HServerAddFriendBean;
import com.mitera.hunter.foundation.http.request.HGetContactBaseInfoListRequest;
import com.mitera.hunter.foundation.http.response.HGetContactBaseInfoListResponse;
import com.mitera.hunter.foundation.logic.PollingTask;
import com.mitera.hunter.foundation.logic.message.MessageParser.UserInfo2;
import com.mitera.hunter.foundation.utils.ContactRecordHelper;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;

import java.util.ArrayList;
import java.util.List;

public class ContactPartSyncHandler extends PollingTask<HGetContactBaseInfoListResponse> {
    private ContactDataStore contactStore;

    public ContactPartSyncHandler(ContactDataStore contactStore) {
        this.contactStore = contactStore;
    }

    @Override
    public void handleInChildThread(HttpResponse2<HGetContactBaseInfoListResponse> response) {
        super.handleInChildThread(response);
        List<ContactRecord> newBeans = new ArrayList<>(response.data.baseInfoList.size());
        List<ContactExt> ignores = new ArrayList<>(response.data.baseInfoList.size());
        for (HServerAddFriendBean info : response.data.baseInfoList) {
            // Starting from the stored record, when one exists, keeps any fields the fill does not
            // touch. A missing record (null) starts from an empty one.
            ContactRecord record = contactStore.getContactRecord(info.getFriendId(), info.getFriendSource());
            if (record == null) {
                record = new ContactRecord();
            }
            newBeans.add(ContactRecordHelper.fillRecordFromAddFriend(info, record));
            // The ext is derived from the record after filling. Every ext built here is deleted
            // once the records are saved.
            ignores.add(ContactFactory.extFromRecord(record));

            // The status change comes after the record was added to newBeans. The list holds the
            // same object, so the changed status is still what gets saved.
            if (NoticeInfo.isNotion(record.getId())) {
                record.setStatus(3);
            }
            // ensureRejectRecord runs once for each reject user in the batch, not once per
            // response.
            if (record.isRejectUser()) {
                record.setStatus(3);
                ContactFactory.ensureRejectRecord(contactStore);
            }
        }
        // Records are saved before refreshRejectEntry runs, so the latest id it reads already
        // includes this batch.
        contactStore.saveContactRecords(newBeans);
        contactStore.deleteContactExts(ignores);
        TLog.b("ContactPartSyncHandler", "ContactPartSyncHandler insertCount =[%d]",
                newBeans.size());

        contactStore.refreshRejectEntry();
        new ContactCompanySyncHandler(contactStore).requestCompanies();
    }

    @Override
    protected void execute() {
        // Requests are issued explicitly through requestContactInfo.
    }

    public void syncFriendIds(UserInfo2 info) {
        if (info != null) {
            // A source of 1 sends the uid as dzFriendIds, and any other source sends it as
            // friendIds. A null info sends no request.
            if (info.source == 1) {
                requestContactInfo(null, String.valueOf(info.uid));
            } else {
                requestContactInfo(String.valueOf(info.uid), null);
            }
        }
    }

    public void requestContactInfo(String friendIds, String dzFriendIds) {
        HGetContactBaseInfoListRequest request = new HGetContactBaseInfoListRequest(this);
        request.dzFriendIds = dzFriendIds;
        request.friendIds = friendIds;
        HttpExecutor.execute(request);
    }

    public void requestContactInfoByIds(List<Long> friendIds, List<Long> dzFriendIds) {
        requestContactInfo(joinIds(friendIds), joinIds(dzFriendIds));
    }

    /**
     * For example, [3, 7] builds ",3,7", and dropping the first character returns "3,7". A null or
     * empty list returns "", so requestContactInfoByIds sends "" where syncFriendIds would send
     * null.
     */
    private String joinIds(List<Long> ids) {
        StringBuilder builder = new StringBuilder();
        if (ids != null && ids.size() > 0) {
            for (long id : ids) {
                builder.append(",");
                builder.append(id);
            }
        }
        if (builder.length() > 0) {
            return builder.substring(1);
        }
        return "";
    }
}
