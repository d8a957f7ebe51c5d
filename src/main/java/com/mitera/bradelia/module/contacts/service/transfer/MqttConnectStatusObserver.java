package com.mitera.bradelia.module.contacts.service.transfer;

/**
 * Told when the chat connection's status changes.
 */
public interface MqttConnectStatusObserver {
    /**
     * @param status 1 connected, 3 connecting, any other value not connected
     */
    void onMqttConnectStatusChanged(int status);
}
