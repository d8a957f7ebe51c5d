/*
 * Gives a coupon list entry a view type that is fixed at construction, for use with a multi-type
 * adapter.
 */
package com.mitera.hunter.component.pay.coupon;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseCouponItem implements MultiItemEntity {
    public int itemType;

    public BaseCouponItem(int type) {
        this.itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
