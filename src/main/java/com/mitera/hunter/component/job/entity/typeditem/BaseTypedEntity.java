/*
 * Base for typed items whose type number is private and fixed at construction, so it cannot be
 * reassigned afterwards.
 */
package com.mitera.hunter.component.job.entity.typeditem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseTypedEntity implements MultiItemEntity {
    private int itemType;

    public BaseTypedEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
