/*
 * Typed item of type 0 that holds a text and a checked flag, just as CheckableEntity does.
 */
package com.mitera.hunter.component.job.entity.typeditem;

public class SwitchEntity extends BaseTypedEntity {
    public boolean checked;
    public String text;

    public SwitchEntity(String text, boolean checked) {
        super(0);
        this.text = text;
        this.checked = checked;
    }
}
