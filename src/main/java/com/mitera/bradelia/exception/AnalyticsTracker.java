package com.mitera.bradelia.exception;

import com.mitera.bradelia.event.EventTracker;

/**
 * Sends the named events of the resume-creation flow, each with up to two parameters (null ones
 * are left out).
 */
public class AnalyticsTracker {

    /** Sends the event with p and p2. */
    public static void track(String action, String p, String p2) {
        EventTracker event = EventTracker.obtain().action(action);
        if (p != null) {
            event.param("p", p);
        }
        if (p2 != null) {
            event.param("p2", p2);
        }
        event.send();
    }

    /** Sends the event without parameters. */
    public static void track(String action) {
        track(action, null, null);
    }

    /** Same as track. */
    public static void onEvent(String action, String p, String p2) {
        track(action, p, p2);
    }

    /** Same as track. */
    public static void trackEvent(String action, String p, String p2) {
        track(action, p, p2);
    }
}
