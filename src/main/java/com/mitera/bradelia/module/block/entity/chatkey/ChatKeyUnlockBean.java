package com.mitera.bradelia.module.block.entity.chatkey;

import net.bradelia.api.bean.ServerVipItemBean;

/**
 * The card that unlocks chats with more job seekers (card 32).
 */
public class ChatKeyUnlockBean extends ChatKeyBean {
    public final ServerVipItemBean item;

    public ChatKeyUnlockBean(ServerVipItemBean item) {
        super(TYPE_UNLOCK);
        this.item = item;
    }
}
