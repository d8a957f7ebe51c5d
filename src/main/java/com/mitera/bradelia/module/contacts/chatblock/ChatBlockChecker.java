package com.mitera.bradelia.module.contacts.chatblock;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * Tells which stored messages a read report from the peer applies to: messages the current user
 * sent that went out (status 1) and are not yet marked read (status 3).
 */
public class ChatBlockChecker {

    private ChatBlockChecker() {
    }

    public static boolean isBlocked(ChatBean chatBean) {
        return chatBean != null
                && chatBean.myUserId == chatBean.fromUserId
                && chatBean.status == 1;
    }
}
