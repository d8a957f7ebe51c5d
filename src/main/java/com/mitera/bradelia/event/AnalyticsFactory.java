package com.mitera.bradelia.event;

/**
 * Makes analytics events: each call gives a new {@link EventTracker} to fill and send.
 */
public final class AnalyticsFactory {

    private AnalyticsFactory() {
    }

    /** A new event. */
    public static EventTracker create() {
        return EventTracker.obtain();
    }
}
