package com.mitera.bradelia.common.basedata;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

/**
 * An extra setting of the base data, kept in the database: its key and its value (plain text,
 * comma-joined text or JSON).
 */
@Table("ExtraData")
public class ExtraDataBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String extKey;
    public String extValue;
}
