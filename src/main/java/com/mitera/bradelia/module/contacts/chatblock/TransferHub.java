/*
 * Gives the chat, chat history, MQTT connection status and contact transfer services to callers
 * through a single process-wide object. The one instance is created eagerly when the class loads,
 * and the private constructor prevents any other. Each field is built once at that point, so every
 * getter returns the same shared implementation on each call, and callers never create their own.
 */
package com.mitera.bradelia.module.contacts.chatblock;

import com.mitera.bradelia.module.contacts.service.transfer.ChatHistoryTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.ChatTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.ContactTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.IChatHistoryTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.IChatTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.IContactTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.IMqttConnectStatusTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.MqttConnectStatusTransfer;

public class TransferHub {
    /**
     * Created during class initialization, so getInstance always returns the same non-null object.
     */
    private static TransferHub INSTANCE = new TransferHub();

    private IChatHistoryTransfer chatHistoryTransfer = new ChatHistoryTransfer();

    private IChatTransfer chatTransfer = new ChatTransfer();

    private IMqttConnectStatusTransfer mqttConnectStatusTransfer = new MqttConnectStatusTransfer();

    private IContactTransfer contactTransfer = new ContactTransfer();

    private TransferHub() {
    }

    public static TransferHub getInstance() {
        return INSTANCE;
    }

    public IChatHistoryTransfer getChatHistoryTransfer() {
        return chatHistoryTransfer;
    }

    public IChatTransfer getChatTransfer() {
        return chatTransfer;
    }

    public IMqttConnectStatusTransfer getMqttConnectStatusTransfer() {
        return mqttConnectStatusTransfer;
    }

    public IContactTransfer getContactTransfer() {
        return contactTransfer;
    }
}
