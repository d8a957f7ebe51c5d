package com.mitera.bradelia.module.contacts.service.transfer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells every registered observer that the contacts changed.
 */
public class ContactTransfer implements IContactTransfer {
    private final List<ContactObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public void register(ContactObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregister(ContactObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObservers() {
        for (ContactObserver observer : observers) {
            observer.onContactsChanged();
        }
    }
}
