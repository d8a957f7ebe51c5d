package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * One of the user's quick replies (common phrases); fastReplyId is 0 until the server has saved
 * it.
 */
public class NewQuickReplyBean extends BaseEntity {
    private static final long serialVersionUID = -1;

    public long fastReplyId;
    public String content;
}
