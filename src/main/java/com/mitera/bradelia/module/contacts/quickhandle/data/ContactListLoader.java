package com.mitera.bradelia.module.contacts.quickhandle.data;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contacts of the quick-handle lists: the new contacts (stage 1) with unread messages, not
 * system contacts, newest message first.
 */
public class ContactListLoader {

    /** Reads the contacts now stored; never null. */
    public List<ContactBean> loadContacts() {
        List<ContactBean> result = new ArrayList<>();
        List<ContactBean> all = ContactManager.getInstance().getAllVisibleContacts();
        if (all == null) {
            return result;
        }
        for (ContactBean contact : all) {
            if (contact == null || OperateInterface.isSystemContact(contact.friendId)) {
                continue;
            }
            if (contact.fridendStage == 1 && contact.noneReadCount > 0 && !contact.isReject && !contact.isBlack) {
                result.add(contact);
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(lastTime(b), lastTime(a)));
        return result;
    }

    private static long lastTime(ContactBean contact) {
        return contact.lastChatTime > 0 ? contact.lastChatTime : contact.updateTime;
    }
}
