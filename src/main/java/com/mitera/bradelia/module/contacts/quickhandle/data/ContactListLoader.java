package com.mitera.bradelia.module.contacts.quickhandle.data;

import android.text.TextUtils;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contacts of the quick-handle lists: the contacts (the new ones, stage 1, for the new
 * greetings) with unread messages, not system contacts, newest message first.
 */
public class ContactListLoader {

    /** The new contacts (stage 1) with unread messages, read from those now stored; never null. */
    public List<ContactBean> loadContacts() {
        return load(true);
    }

    /** The contacts with unread messages of any stage (the lists the contacts' quick handle status opens). */
    public List<ContactBean> loadUnreadContacts() {
        return load(false);
    }

    private List<ContactBean> load(boolean newOnly) {
        List<ContactBean> result = new ArrayList<>();
        List<ContactBean> all = ContactManager.getInstance().getAllVisibleContacts();
        if (all == null) {
            return result;
        }
        for (ContactBean contact : all) {
            if (contact == null || OperateInterface.isSystemContact(contact.friendId)) {
                continue;
            }
            if ((!newOnly || contact.fridendStage == 1) && contact.noneReadCount > 0 && !contact.isReject && !contact.isBlack) {
                result.add(contact);
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(lastTime(b), lastTime(a)));
        return result;
    }

    /** The contacts' security ids in one string, comma separated (the quick-handle lists' requests). */
    public static String securityIdsOf(List<ContactBean> contacts) {
        List<String> ids = new ArrayList<>();
        for (ContactBean contact : contacts) {
            ids.add(contact.securityId);
        }
        return TextUtils.join(",", ids);
    }

    private static long lastTime(ContactBean contact) {
        return contact.lastChatTime > 0 ? contact.lastChatTime : contact.updateTime;
    }
}
