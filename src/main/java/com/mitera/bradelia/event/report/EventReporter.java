package com.mitera.bradelia.event.report;

import com.mitera.bradelia.event.EventTracker;

/**
 * Sends the events of the company work-experience list: the event code is the action, with the
 * item's id and its position.
 */
public class EventReporter {

    /** Sends action eventCode with p = the item id and p2 = its position. */
    public static void report(String eventCode, long itemId, int position) {
        EventTracker.obtain().action(eventCode).param("p", itemId).param("p2", position).send();
    }
}
