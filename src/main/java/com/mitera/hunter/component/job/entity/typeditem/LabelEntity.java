/*
 * Typed item of type 5 that carries a single label string.
 */
package com.mitera.hunter.component.job.entity.typeditem;

public class LabelEntity extends BaseTypedEntity {
    public String label;

    public LabelEntity(String label) {
        super(5);
        this.label = label;
    }
}
