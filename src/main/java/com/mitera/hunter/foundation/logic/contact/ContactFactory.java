/*
 * Builds and ensures the local pseudo-contacts defined by LocalContact, and builds bare ContactExt
 * objects for real contacts. The ensure methods look up a record or ext in the given
 * ContactDataStore and save a freshly built one only when the lookup returns null. The create
 * methods return unsaved objects. isLocalId separates the negative local ids from server ids.
 */
package com.mitera.hunter.foundation.logic.contact;

import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;

public class ContactFactory {

    /**
     * Unknown ids map to LocalContact.DEFAULT rather than null.
     */
    public static LocalContact localContactById(long id) {
        return LocalContact.getById(id);
    }

    /**
     * Unsaved ext for the system notice entry, with its badge set to 0.
     */
    public static ContactExt createSystemNotifyExt() {
        ContactExt contactExt = new ContactExt();
        contactExt.setId(LocalContact.SYSTEM_NOTIFY.id);
        contactExt.setSource(LocalContact.SYSTEM_NOTIFY.source);
        contactExt.setBadged(0);
        return contactExt;
    }

    /**
     * Saves a new record only when the lookup by the SYSTEM_NOTIFY id and source returns null; no
     * ext is created here.
     */
    public static void ensureSystemNotify(ContactDataStore store) {
        ContactRecord system = store.getContactRecord(LocalContact.SYSTEM_NOTIFY.id, LocalContact.SYSTEM_NOTIFY.source);
        if (system == null) {
            ContactRecord record = createSystemNotifyRecord();
            store.saveContactRecord(record);
        }
    }

    /**
     * Returns the stored reject record or a newly saved one, and calls ensureRejectExt afterwards
     * on both paths.
     */
    public static ContactRecord ensureRejectRecord(ContactDataStore store) {
        ContactRecord reject = store.getContactRecord(LocalContact.REJECT.id, LocalContact.REJECT.source);
        if (reject == null) {
            reject = createRejectRecord();
            store.saveContactRecord(reject);
        }
        ensureRejectExt(store);
        return reject;
    }

    public static void ensureRejectExt(ContactDataStore store) {
        ContactExt contactExt = store.getContactExt(LocalContact.REJECT.id, LocalContact.REJECT.source);
        if (contactExt == null) {
            contactExt = createRejectExt();
            store.saveContactExt(contactExt);
        }
    }

    public static ContactRecord createSystemNotifyRecord() {
        ContactRecord system = new ContactRecord();
        // The id comes from NoticeInfo.All_NOTICE, while the source and icon come from
        // LocalContact.SYSTEM_NOTIFY.
        system.setId(NoticeInfo.All_NOTICE.id);
        system.setStatus(1);
        system.setSource(LocalContact.SYSTEM_NOTIFY.source);
        system.setHeadDefaultImageIndex(LocalContact.SYSTEM_NOTIFY.icon);
        system.setName("通知");
        system.setJobName("系统通知");
        return system;
    }

    public static ContactRecord createRejectRecord() {
        ContactRecord record = new ContactRecord();
        record.setId(LocalContact.REJECT.id);
        record.setStatus(1);
        record.setSource(LocalContact.REJECT.source);
        record.setHeadDefaultImageIndex(LocalContact.REJECT.icon);
        record.setName(LocalContact.REJECT.name);
        return record;
    }

    public static ContactExt createRejectExt() {
        ContactExt ext = new ContactExt();
        ext.setId(LocalContact.REJECT.id);
        // Starting values for the reject entry's ext are a fixed "1 contact" summary and a last
        // message time of -1.
        ext.setLastMessage("1个联系人");
        ext.setLastMessageTime(-1);
        ext.setSource(LocalContact.REJECT.source);
        return ext;
    }

    /**
     * 创建一个新的ContactExt，并没有持久化
     */
    public static ContactExt createExt(long id, int source) {
        ContactExt contactExt = new ContactExt();
        contactExt.setId(id);
        contactExt.setSource(source);
        return contactExt;
    }

    public static ContactExt extFromRecord(ContactRecord record) {
        ContactExt contactExt = new ContactExt();
        // A null record yields an ext whose id and source keep ContactExt's defaults.
        if (record != null) {
            contactExt.setId(record.getId());
            contactExt.setSource(record.getSource());
        }
        return contactExt;
    }

    public static ContactRecord recordFromLocal(LocalContact localContact) {
        // Same shape as the reject and system builders: status 1, with id, source, icon and name
        // taken from the enum entry.
        ContactRecord record = new ContactRecord();
        record.setId(localContact.id);
        record.setStatus(1);
        record.setSource(localContact.source);
        record.setHeadDefaultImageIndex(localContact.icon);
        record.setName(localContact.name);
        return record;
    }

    public static ContactExt createInteractiveExt(String text) {
        ContactExt ext = new ContactExt();
        ext.setId(LocalContact.INTERACTIVE.id);
        // Stamps the current time and badge 1 on each call.
        ext.setLastMessageTime(System.currentTimeMillis());
        ext.setLastMessage(text);
        ext.setSource(LocalContact.INTERACTIVE.source);
        ext.setBadged(1);
        return ext;
    }

    /**
     * Every LocalContact id is negative (from -1 to -300), so this holds for all local entries; 0
     * counts as a server id.
     */
    public static boolean isLocalId(long id){
        return id < 0;
    }
}
