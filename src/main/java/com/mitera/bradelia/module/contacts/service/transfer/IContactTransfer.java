package com.mitera.bradelia.module.contacts.service.transfer;

/**
 * Hands contact changes to the registered {@link ContactObserver}s.
 */
public interface IContactTransfer {
    void register(ContactObserver observer);

    void unregister(ContactObserver observer);

    void notifyObservers();
}
