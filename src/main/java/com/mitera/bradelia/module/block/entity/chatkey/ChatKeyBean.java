package com.mitera.bradelia.module.block.entity.chatkey;

/**
 * One row of the chat-limit purchase list; type picks the row's layout.
 */
public class ChatKeyBean {
    /** A card that unlocks chats. */
    public static final int TYPE_UNLOCK = 1;
    /** A card that upgrades the VIP account. */
    public static final int TYPE_VIP_UPGRADE = 2;
    /** The agreement texts at the end. */
    public static final int TYPE_PROTOCOL = 3;

    public final int type;

    public ChatKeyBean(int type) {
        this.type = type;
    }
}
