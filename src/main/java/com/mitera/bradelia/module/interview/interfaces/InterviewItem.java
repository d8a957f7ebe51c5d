package com.mitera.bradelia.module.interview.interfaces;

/**
 * One row of an interview list: an interview, a group title, an empty row ... Its type tells
 * the lists how to show it.
 */
public interface InterviewItem {
    int getItemType();

    /** The interview the row is for; 0 for rows that are no interview. */
    default long getId() {
        return 0;
    }
}
