package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface SearchActions {
    default String getText() {
        return getQuery();
    }

    /** Same as getText. */
    default String getQuery() {
        return "";
    }

    /** The search was submitted. */
    default void onSubmitClicked() {
    }

    default void onDetach2() {
    }

    /** A suggestion row was tapped: the search counts as submitted. */
    default void onSuggestionClick() {
        onSubmitClicked();
    }
}
