/*
 * Base for resume list rows: the type code given to the constructor is what getItemType reports to
 * the multi-type adapter.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 简历Item基类
 */
public abstract class ResumeItemEntity implements MultiItemEntity {

    public int itemType;

    public ResumeItemEntity(int type) {
        itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
