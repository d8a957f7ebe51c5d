package com.mitera.bradelia.common.basedata;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

/**
 * The skill words of a work category, kept in the database: the category id (the entity id)
 * and its words joined with ",".
 */
@Table("WorkCategoryWords")
public class WorkCategorywordsBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String words;
}
