/*
 * Typed item of type 3 that carries one note text.
 */
package com.mitera.hunter.component.job.entity.typeditem;

public class NoteEntity extends BaseTypedEntity {
    public String text;

    public NoteEntity(String text) {
        super(3);
        this.text = text;
    }
}
