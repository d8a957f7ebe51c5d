package com.mitera.bradelia.module.block.entity.chatkey;

import java.io.Serializable;

/**
 * TODO
 */
public class ChatKeyUnlockBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
