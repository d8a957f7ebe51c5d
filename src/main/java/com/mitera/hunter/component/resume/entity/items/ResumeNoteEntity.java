/*
 * Resume list row of type 80 holding one note string, stored as given.
 */
package com.mitera.hunter.component.resume.entity.items;

/**
 * 简历Note
 */
public class ResumeNoteEntity extends ResumeItemEntity {

    public String note;

    public ResumeNoteEntity(String note) {
        super(80);

        this.note = note;
    }

    public static ResumeNoteEntity create(String note) {
        return new ResumeNoteEntity(note);
    }
}
