/*
 * Typed item of type 8 that carries one value string.
 */
package com.mitera.hunter.component.job.entity.typeditem;

public class ValueEntity extends BaseTypedEntity {
    public String value;

    public ValueEntity(String value) {
        super(8);
        this.value = value;
    }
}
