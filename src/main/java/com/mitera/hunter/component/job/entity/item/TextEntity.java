/*
 * Item of type 2 that holds one text string; create is a static shorthand for the constructor.
 */
package com.mitera.hunter.component.job.entity.item;

public class TextEntity extends BaseItemEntity {
    public String text;

    public static TextEntity create(String text) {
        return new TextEntity(text);
    }

    public TextEntity(String text) {
        super(2);
        this.text = text;
    }
}
