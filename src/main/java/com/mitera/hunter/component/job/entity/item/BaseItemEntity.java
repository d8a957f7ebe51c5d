/*
 * Base for list items that report a type number through MultiItemEntity.getItemType; each subclass
 * constructor passes in a fixed number.
 */
package com.mitera.hunter.component.job.entity.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseItemEntity implements MultiItemEntity {
    public int itemType;

    public BaseItemEntity(int t) {
        this.itemType = t;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
