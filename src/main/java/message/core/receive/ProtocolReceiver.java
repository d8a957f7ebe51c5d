package message.core.receive;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;

/**
 * Receives every packet that arrives on the chat connection, already parsed.
 */
public interface ProtocolReceiver {
    void onReceive(ChatProtocol.TechwolfChatProtocol chatProtocol);
}
