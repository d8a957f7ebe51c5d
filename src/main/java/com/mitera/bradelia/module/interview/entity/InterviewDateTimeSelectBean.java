package com.mitera.bradelia.module.interview.entity;

import java.io.Serializable;

/**
 * One time slot offered when an interview is arranged.
 */
public class InterviewDateTimeSelectBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The slot's start, in milliseconds. */
    public long timestamp;
    /** The slot as the picker shows it. */
    public String displayContent;
    /** The slot as the selected text shows it. */
    public String content;
    /** Whether an interview is already booked in this slot. */
    public boolean hasSetAppointment;
    /** How many interviews are booked in this slot. */
    public int appointmentCount;

    public InterviewDateTimeSelectBean(long timestamp) {
        this.timestamp = timestamp;
    }
}
