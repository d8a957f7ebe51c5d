package com.mitera.bradelia.module.main.fragment.contacts.state;

/**
 * State of the chat filter of the contact lists: whether its entry shows and whether a filter is
 * chosen (reported with the list events).
 */
public class ContactFilterState {
    private static boolean filterVisible;
    private static boolean filterEnabled;

    private ContactFilterState() {
    }

    /** Whether a chat filter is chosen. */
    public static boolean isFilterEnabled() {
        return filterEnabled;
    }

    public static void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
    }

    /** Whether the filter entry shows in the list head. */
    public static boolean isFilterVisible() {
        return filterVisible;
    }

    public static void setFilterVisible(boolean visible) {
        filterVisible = visible;
    }
}
