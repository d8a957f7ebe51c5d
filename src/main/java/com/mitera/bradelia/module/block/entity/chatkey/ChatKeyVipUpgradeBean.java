package com.mitera.bradelia.module.block.entity.chatkey;

import net.bradelia.api.bean.ServerVipItemBean;

/**
 * The card that upgrades the VIP account (card 33).
 */
public class ChatKeyVipUpgradeBean extends ChatKeyBean {
    public final ServerVipItemBean item;

    public ChatKeyVipUpgradeBean(ServerVipItemBean item) {
        super(TYPE_VIP_UPGRADE);
        this.item = item;
    }
}
