/*
 * Typed item of type 1 that holds a text and a checked flag, both set by the constructor.
 */
package com.mitera.hunter.component.job.entity.typeditem;

public class CheckableEntity extends BaseTypedEntity {
    public boolean checked;
    public String text;

    public CheckableEntity(String text, boolean checked) {
        super(1);
        this.text = text;
        this.checked = checked;
    }
}
