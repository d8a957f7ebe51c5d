/*
 * Base for the job completion list rows. Each subclass passes one of the ITEM_ constants to this
 * constructor, and getItemType from MultiItemEntity lets a multi-type adapter map each row to its
 * layout.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitera.bradelia.base.BaseEntity;

public abstract class JobCompleteBaseBean extends BaseEntity implements MultiItemEntity {

    public static final int ITEM_JOB_NAME = 1;
    public static final int ITEM_JOB_CLASS = 2;
    public static final int ITEM_JOB_KEY_WORDS = 3;
    public static final int ITEM_JOB_EXP_DEGREE_SALARY = 4;
    public static final int ITEM_JOB_WORK_LOCATION = 5;
    public static final int ITEM_JOB_DESC = 6;
    //绩效制度
    public static final int ITEM_PAY_FOR_PERFORMANCE = 7;
    public static final int ITEM_INTERN_WORK_DEGREE_SALARY = 8;
    public static final int ITEM_INTERN_REQUIRE = 9;

    /**
     * Set once from the constructor argument. Subclasses return their constant from getItemType
     * instead of reading this field.
     */
    public int itemType;

    public JobCompleteBaseBean(int type) {
        this.itemType = type;
    }
}
