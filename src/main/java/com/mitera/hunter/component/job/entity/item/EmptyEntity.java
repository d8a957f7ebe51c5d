/*
 * Item with no data that reports item type 99.
 */
package com.mitera.hunter.component.job.entity.item;

public class EmptyEntity extends BaseItemEntity {
    public EmptyEntity() {
        super(99);
    }
}
