/*
 * Typed item of type 7 with the same text and checked fields as SwitchEntity.
 */
package com.mitera.hunter.component.job.entity.typeditem;

public class ToggleEntity extends BaseTypedEntity {
    public boolean checked;
    public String text;

    public ToggleEntity(String text, boolean checked) {
        super(7);
        this.text = text;
        this.checked = checked;
    }
}
