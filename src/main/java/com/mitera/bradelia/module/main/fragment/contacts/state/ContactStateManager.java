package com.mitera.bradelia.module.main.fragment.contacts.state;

/**
 * State of the contacts' chat state view (the lists split by greeting and contacting): whether
 * the feature is on for the user and whether it is in use now (reported with the list events).
 */
public class ContactStateManager {
    private static boolean enabled;
    private static boolean active;

    private ContactStateManager() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** On and in use. */
    public static boolean isActive() {
        return enabled && active;
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
