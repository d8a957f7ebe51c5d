package com.mitera.bradelia.utils;

/**
 * Turns the type of an interview action message into the interview status a contact shows.
 * The server gives both in the same numbering, so the type is the status; a negative type means
 * no interview (0).
 */
public class InterviewStatusUtils {
    public static int toStatus(int actionType) {
        return Math.max(actionType, 0);
    }
}
