/*
 * Typed item of type 9 that carries a button label.
 */
package com.mitera.hunter.component.job.entity.typeditem;

public class ButtonEntity extends BaseTypedEntity {
    public String label;

    public ButtonEntity(String label) {
        super(9);
        this.label = label;
    }
}
