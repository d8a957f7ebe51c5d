/*
 * Item that holds a hint string under type 5; create is a static shorthand for the constructor.
 */
package com.mitera.hunter.component.job.entity.item;

public class HintEntity extends BaseItemEntity {
    public String hint;

    public HintEntity(String hint) {
        super(5);
        this.hint = hint;
    }

    public static HintEntity create(String hint) {
        return new HintEntity(hint);
    }
}
