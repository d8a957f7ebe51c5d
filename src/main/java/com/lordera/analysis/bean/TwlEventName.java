package com.lordera.analysis.bean;

/**
 * Names under which the automatically collected events are sent.
 */
public enum TwlEventName {
    APP_START("$AppStart"),
    APP_END("$AppEnd"),
    APP_CLICK("$AppClick"),
    APP_VIEW_SCREEN("$AppViewScreen"),
    APP_SCREEN_LIFECYCLE("$AppScreenLifecycle");

    private final String eventName;

    TwlEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
