package com.mitera.bradelia.module.block.entity.chatkey;

import net.bradelia.api.bean.ServerHlShotDescBean;

import java.util.List;

/**
 * The agreement texts shown at the end of the chat-limit purchase list.
 */
public class ChatKeyProtocolBean extends ChatKeyBean {
    public final List<ServerHlShotDescBean> tipList;

    public ChatKeyProtocolBean(List<ServerHlShotDescBean> tipList) {
        super(TYPE_PROTOCOL);
        this.tipList = tipList;
    }
}
