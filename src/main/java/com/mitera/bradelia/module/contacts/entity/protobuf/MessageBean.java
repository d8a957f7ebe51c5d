package com.mitera.bradelia.module.contacts.entity.protobuf;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

/**
 * Row of the app database's message table. The main process queries it once at startup so the
 * table is opened (and created) before chat needs it.
 */
@Table("Message")
public class MessageBean extends BaseEntity {
    private static final long serialVersionUID = -1;
}
