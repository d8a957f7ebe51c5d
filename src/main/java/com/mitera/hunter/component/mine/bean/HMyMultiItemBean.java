/*
 * Base for list items in a multi-type adapter, giving the adapter its fixed item type.
 */
package com.mitera.hunter.component.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class HMyMultiItemBean implements MultiItemEntity {

    /**
     * Set once in the constructor, with no setter.
     */
    private int itemType;
    public String label;
    public boolean selected = false;

    public HMyMultiItemBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
