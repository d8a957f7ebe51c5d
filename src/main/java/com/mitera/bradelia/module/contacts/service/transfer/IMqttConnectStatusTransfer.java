package com.mitera.bradelia.module.contacts.service.transfer;

/**
 * Hands the chat connection's status changes to the registered observers.
 */
public interface IMqttConnectStatusTransfer {
    void register(MqttConnectStatusObserver observer);

    void unregister(MqttConnectStatusObserver observer);

    void notifyObservers(int status);
}
