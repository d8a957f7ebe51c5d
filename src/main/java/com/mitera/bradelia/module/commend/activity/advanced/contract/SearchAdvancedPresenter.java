package com.mitera.bradelia.module.commend.activity.advanced.contract;

/**
 * What the boss's search screen tells its presenter: the words in the box changed or the box was
 * tapped, and cancel.
 */
public interface SearchAdvancedPresenter {
    void onInputChanged(String query);

    void onInputClick(String query);

    void onCancel();
}
