package com.mitera.hunter.foundation.logic.contact;

import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.http.bean.HFullInfoFriendBean;
import com.mitera.hunter.foundation.http.request.HGetContactFullInfoRequest;
import com.mitera.hunter.foundation.http.response.HGetContactFullInfoResponse;
import com.mitera.hunter.foundation.logic.PollingTask;
import com.mitera.hunter.foundation.logic.message.MessageParser.UserInfo2;
import com.mitera.hunter.foundation.utils.ContactRecordHelper;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;

/**
 * 全量同步联系人信息
 */
public class ContactFullSyncHandler extends PollingTask<HGetContactFullInfoResponse> {

    private ContactDataStore store;

    public ContactFullSyncHandler(ContactDataStore store) {
        this.store = store;
    }

    @Override
    protected void execute() {

    }

    /**
     * Merges one friend's full info into the stored record, creating the record when it is absent.
     * Then it saves the record, makes sure an ext is stored for it and stamps the sync time.
     */
    @Override
    public void handleInChildThread(HttpResponse2<HGetContactFullInfoResponse> response) {
        super.handleInChildThread(response);

        HFullInfoFriendBean fullInfo = response.data.fullInfo;
        ContactRecord record = store.getContactRecord(fullInfo.getFriendId(), fullInfo.getFriendSource());

        if (record == null) record = new ContactRecord();
        ContactRecordHelper.fillRecordFromFullInfo(fullInfo, record);

        // Notice contacts and rejected users both get status 3. A rejected user also makes sure
        // the reject entry exists before the record is saved.
        if (NoticeInfo.isNotion(record.getId())) {
            record.setStatus(3);
        }
        if (record.isRejectUser()) {
            record.setStatus(3);
            ContactFactory.ensureRejectRecord(store);
        }
        store.saveContactRecord(record);
        // deleteContactExt inserts or ignores: a bare ext, carrying only the record's id and
        // source, is added where none is stored, and a stored ext is kept.
        store.deleteContactExt(ContactFactory.extFromRecord(record));

        long SyncTime = System.currentTimeMillis();
        store.updateSourceId(record.getId(), record.getSource(), SyncTime);

        // Runs last, after the record's new status has been saved.
        store.refreshRejectEntry();
    }

    /**
     * Only contacts that are already stored are synced, because the request needs their
     * securityId. An unknown uid is logged and dropped.
     */
    public void syncContact(UserInfo2 uinfo) {
        final ContactRecord contactRecord = store.getContactRecord(uinfo.uid, uinfo.source);
        if (contactRecord == null) {
            TLog.error("ContactFullSyncHandler", "contactRecord not  -> userInfo=%s", uinfo);
            return;
        }

        HGetContactFullInfoRequest request = new HGetContactFullInfoRequest(this);
        request.friendId = String.valueOf(uinfo.uid);
        request.friendSource = uinfo.source;
        request.securityId = contactRecord.getSecurityId();

        HttpExecutor.execute(request);

    }
}
