package com.mitera.bradelia.module.contacts.service.transfer;

/**
 * Told when the stored contacts changed because a message was saved or sent.
 */
public interface ContactObserver {
    void onContactsChanged();
}
