package com.mitera.bradelia.module.main.callback;

/**
 * Told of an action on a list item about a job or a person: its id and the action's parameter
 * (a name, or the params of a prolong-job link). Lists that open a report screen take it as
 * showReport.
 */
public interface ActionCallback {

    default void onAction(long id, String name) {
        showReport(id, name);
    }

    /** Same as onAction. */
    default void showReport(long id, String name) {
    }
}
