package com.mitera.bradelia.views.recyclerview.card;

/**
 * How cards of a card stack may be swiped: by the app ({@code Automatic}), by the finger
 * ({@code Manual}), both, or not at all.
 */
public enum SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    boolean canSwipeAutomatically() {
        return this == AutomaticAndManual || this == Automatic;
    }

    boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}
