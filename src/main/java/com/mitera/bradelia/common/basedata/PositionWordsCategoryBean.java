package com.mitera.bradelia.common.basedata;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

/**
 * Which work category a position belongs to, kept in the database.
 */
@Table("PositionWordsCategory")
public class PositionWordsCategoryBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long positionId;
    public long categoryId;
}
