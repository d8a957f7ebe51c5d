package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.lordera.util.GsonUtils;
import com.mitera.bradelia.base.BaseEntity;

/**
 * One chat message: sender, receiver and body, with the ids and flags it travels with. id is the
 * server message id.
 */
public class ChatMessageBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public ChatUserBean fromUser;
    public ChatUserBean toUser;
    /** Kind of chat the message belongs to. */
    public int type;
    public long time;
    public ChatMessageBodyBean messageBody;
    /** Text of the system notification for this message. */
    public String pushText;
    /** Sound the notification plays, when the server names one. */
    public String soundUri;
    public long taskId;
    public boolean isOffline;
    public long clientTempMessageId;
    /** Status from the server: 0 or 1 shown, others hidden. */
    public int status;
    public int unCount;
    public String bizId;
    public int bizType;
    /** Bit field from the server; the low two bits are the role the message is meant for. */
    public int flag;
    /** Body bytes the server sent encrypted, when it did. */
    public byte[] encryptedBody;

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(this);
    }
}
