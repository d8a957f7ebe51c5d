package com.mitera.bradelia.module.main.fragment.contacts.helper;

import android.view.View;

import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * Callbacks of the contact lists.
 */
public class ContactsCallbacks {

    private ContactsCallbacks() {
    }

    /**
     * Told after a contact's row was built.
     */
    public interface ContactItemListener {
        void onItemBound(boolean isLastChild, View view, ContactBean item);
    }
}
