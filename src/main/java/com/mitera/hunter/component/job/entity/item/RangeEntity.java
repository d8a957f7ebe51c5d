/*
 * Item of type 8 that holds a min and a max; the constructor takes min first and does not check
 * that min is at most max.
 */
package com.mitera.hunter.component.job.entity.item;

public class RangeEntity extends BaseItemEntity {
    public int max;
    public int min;

    public RangeEntity(int min, int max) {
        super(8);
        this.min = min;
        this.max = max;
    }

    public static RangeEntity create(int min, int max) {
        return new RangeEntity(min, max);
    }
}
