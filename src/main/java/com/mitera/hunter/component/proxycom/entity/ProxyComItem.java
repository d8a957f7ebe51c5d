/*
 * Base for edit-list entries: the code passed to the constructor is what getItemType returns,
 * choosing the row's layout and binder.
 */
package com.mitera.hunter.component.proxycom.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class ProxyComItem implements MultiItemEntity {
    public int itemType;

    public ProxyComItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
