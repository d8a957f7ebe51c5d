package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;

import java.util.List;

/**
 * Counts the unread chat messages shown in the messages tab and the app badge. Contacts in
 * no-disturb (silent) mode show a plain dot and are left out of the count.
 */
public class UnreadCounter {
    private static final UnreadCounter INSTANCE = new UnreadCounter();

    private UnreadCounter() {
    }

    public static UnreadCounter getInstance() {
        return INSTANCE;
    }

    /**
     * A contact whose messages do not count: one blocked by the no-disturb setting or filtered
     * out of the list.
     */
    public boolean isSilent(ContactBean contact) {
        return contact != null && (contact.isTechGeekBlock || contact.isFiltered);
    }

    /**
     * The unread messages of all contacts that are not silent.
     */
    public int getUnreadCount() {
        List<ContactBean> contacts = ContactManager.getInstance().getContactList();
        if (contacts == null) {
            return 0;
        }
        int total = 0;
        for (ContactBean contact : contacts) {
            if (contact != null && !isSilent(contact) && contact.noneReadCount > 0) {
                total += contact.noneReadCount;
            }
        }
        return total;
    }
}
