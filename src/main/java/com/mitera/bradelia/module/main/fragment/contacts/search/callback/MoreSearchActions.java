/*
 * Search callbacks plus one extra onAction hook that takes no arguments.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface MoreSearchActions extends SearchActions {
    void onAction();
}
