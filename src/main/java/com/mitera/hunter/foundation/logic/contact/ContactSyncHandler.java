/*
 * Runs the full contact sync. execute sends a base-info request with no id filter.
 * handleInChildThread builds a fresh record for every returned bean and writes only if the task is
 * still enabled. After writing it stamps the sync start time in the cache prefs, sets the reject
 * entry caption, reports large batches and starts a company sync. syncIfStale reads that stamp to
 * decide whether to restart.
 */
package com.mitera.hunter.foundation.logic.contact;

import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.http.bean.HServerAddFriendBean;
import com.mitera.hunter.foundation.http.request.HGetContactBaseInfoListRequest;
import com.mitera.hunter.foundation.http.response.HGetContactBaseInfoListResponse;
import com.mitera.hunter.foundation.logic.PollingTask;
import com.mitera.hunter.foundation.utils.ContactRecordHelper;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AppGlobals;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;

import java.util.ArrayList;
import java.util.List;

public class ContactSyncHandler extends PollingTask<HGetContactBaseInfoListResponse> {

    private ContactDataStore contactStore;

    public ContactSyncHandler(ContactDataStore contactStore) {
        this.contactStore = contactStore;
    }

    @Override
    protected void execute() {
        HttpExecutor.execute(new HGetContactBaseInfoListRequest(this));
    }

    @Override
    public void handleInChildThread(HttpResponse2<HGetContactBaseInfoListResponse> response) {
        super.handleInChildThread(response);
        List<ContactRecord> newBeans = new ArrayList<>(response.data.baseInfoList.size());
        List<ContactExt> ignores = new ArrayList<>(response.data.baseInfoList.size());
        for (HServerAddFriendBean info : response.data.baseInfoList) {
            // A new record is filled for each bean, so unlike the partial sync, no stored values
            // are read first.
            ContactRecord record = new ContactRecord();
            newBeans.add(ContactRecordHelper.fillRecordFromAddFriend(info, record));
            ignores.add(ContactFactory.extFromRecord(record));

            if (NoticeInfo.isNotion(record.getId())) {
                record.setStatus(3);
            }
            if (record.isRejectUser()) {
                record.setStatus(3);
                ContactFactory.ensureRejectRecord(contactStore);
            }
        }
        // The enabled check comes after the loop but before any write. If the task was disabled
        // during the request, nothing is stored and no time is stamped, so syncIfStale will sync
        // again. ensureRejectRecord may already have run during the loop.
        if (!isEnabled())
            return;
        long start = System.currentTimeMillis();
        // This count is read before the save and is logged under "delCount".
        int[] count = {contactStore.getRecordCount()};
        contactStore.saveContactRecords(newBeans);
        contactStore.deleteContactExts(ignores);
        TLog.b("ContactSyncHandler", "used time =[%d], insertCount =[%d], delCount = [%d]",
                System.currentTimeMillis() - start, newBeans.size(), count[0]);
        // The stamp is the time taken just before the save began, not the time the write finished.
        AppGlobals.getCachePrefs().edit().putLong("sync_contacts_time", start).apply();

        long latestId = contactStore.getLatestContactId();
        // Unlike refreshRejectEntry, this sets the caption even when the latest id is 0, which
        // gives "0个联系人". It leaves the chat status unchanged.
        contactStore.updateLastMessageDetail(LocalContact.REJECT.id, LocalContact.REJECT.source,
                0L, latestId + "个联系人", -1L);
        reportContactCount(response.data.baseInfoList.size());
        new ContactCompanySyncHandler(contactStore).requestCompanies();
    }

    private void reportContactCount(int count) {
        // Only batches above 100 are reported, so 101 contacts submits an event and 100 does not.
        if (count > 100) {
            ApmAnalyzer.create().withAction("action_contact_count_limit")
                    .addParam("p2", String.valueOf(AppGlobals.getAccountUid()))
                    .addParam("p3", String.valueOf(count))
                    .submit();
        }
    }

    public void syncIfStale() {
        long time = AppGlobals.getCachePrefs().getLong("sync_contacts_time", 0L);
        // Full sync at most once every 23 hours
        if (System.currentTimeMillis() - time >= 82800000L) {
            restart();
        } else {
            TLog.b("ContactSyncHandler", "less than REFRESH_CONTACT_TIME, syncTime = [%d]", time);
        }
    }
}
