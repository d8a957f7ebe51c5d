/*
 * Keeps the ContactDataStore given to its constructor in a private field.
 */
package com.mitera.hunter.foundation.logic.contact;

public class ContactStoreHolder {
    private ContactDataStore store;

    public ContactStoreHolder(ContactDataStore contactStore) {
        this.store = contactStore;
    }
}
