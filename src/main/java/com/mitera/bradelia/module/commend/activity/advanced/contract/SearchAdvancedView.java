package com.mitera.bradelia.module.commend.activity.advanced.contract;

/**
 * The boss's search screen as its presenter drives it: the clear button of the box, the advanced
 * panel (history and jobs) or the suggestions of the words typed, and closing.
 */
public interface SearchAdvancedView {
    void showClearButton();

    void hideClearButton();

    void showAdvancedPanel();

    void showSuggestPanel();

    /** The words in the box changed: show their suggestions. */
    void onQueryChanged(String query);

    void closeSelf();

    /** Whether the screen is still there to be driven. */
    boolean isViewActive();
}
