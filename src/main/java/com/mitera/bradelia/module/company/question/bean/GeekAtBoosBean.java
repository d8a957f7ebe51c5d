package com.mitera.bradelia.module.company.question.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitera.bradelia.base.BaseEntity;

/**
 * A boss (and the theme the boss answers in) that a job seeker can invite to answer a question;
 * itemType 1 is a title row.
 */
public class GeekAtBoosBean extends BaseEntity implements MultiItemEntity {
    private static final long serialVersionUID = 1L;

    public int itemType;
    public String title;
    public String themeId;
    public String themeTag;
    /** 1 for a boss. */
    public int identity;
    /** Whether the row is a closing row. */
    public boolean close;

    @Override
    public int getItemType() {
        return itemType;
    }
}
