package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;

import net.bradelia.api.GetF2TopBarResponse;

import java.util.List;

/**
 * State of the contacts list shared by its header views: the last top bar reply and the count of
 * contacts with unread messages.
 */
public class ContactListManager {
    private static final ContactListManager INSTANCE = new ContactListManager();

    private GetF2TopBarResponse topBarResponse;

    private ContactListManager() {
    }

    public static ContactListManager getInstance() {
        return INSTANCE;
    }

    public GetF2TopBarResponse getTopBarResponse() {
        return topBarResponse;
    }

    public void setTopBarResponse(GetF2TopBarResponse topBarResponse) {
        this.topBarResponse = topBarResponse;
    }

    /**
     * The contacts that have unread messages (the "only unread" entry shows while it is above 0).
     */
    public int getContactsCount() {
        List<ContactBean> contacts = ContactManager.getInstance().getContactList();
        int count = 0;
        if (contacts != null) {
            for (ContactBean contact : contacts) {
                if (contact != null && contact.noneReadCount > 0) {
                    count++;
                }
            }
        }
        return count;
    }
}
