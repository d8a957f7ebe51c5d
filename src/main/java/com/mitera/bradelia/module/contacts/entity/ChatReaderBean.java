package com.mitera.bradelia.module.contacts.entity;

import java.io.Serializable;

/**
 * A read report waiting to be sent: the user whose messages were read, up to which message, and
 * that user's friend source.
 */
public class ChatReaderBean implements Serializable {
    private static final long serialVersionUID = -1;

    public long userId;
    public long messageId;
    public int friendSource;
    /** When the messages were read, in milliseconds. */
    public long readTime;

    public ChatReaderBean() {
    }

    public ChatReaderBean(long userId, long messageId, int friendSource) {
        this.userId = userId;
        this.messageId = messageId;
        this.friendSource = friendSource;
        this.readTime = System.currentTimeMillis();
    }
}
