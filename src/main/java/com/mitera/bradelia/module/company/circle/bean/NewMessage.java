package com.mitera.bradelia.module.company.circle.bean;

import com.mitera.bradelia.base.BaseEntity;

/**
 * The circle's new-message notice that the chat server pushes, kept as JSON by NewMessageStore.
 */
public class NewMessage extends BaseEntity {
    private static final long serialVersionUID = 1L;
}
