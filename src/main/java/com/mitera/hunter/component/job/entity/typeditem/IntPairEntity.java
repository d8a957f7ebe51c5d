/*
 * Typed item of type 4 that holds two ints, stored in argument order.
 */
package com.mitera.hunter.component.job.entity.typeditem;

public class IntPairEntity extends BaseTypedEntity {
    public int first;
    public int second;

    public IntPairEntity(int first, int second) {
        super(4);
        this.first = first;
        this.second = second;
    }
}
