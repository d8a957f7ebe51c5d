package com.mitera.bradelia.module.commend.model;

/**
 * One row of the job seeker's search result list: a job, a company, a boss, the company a word
 * leads to, or the related words.
 */
public interface SearchItem {
    /** A disabled row is shown greyed and does not open anything. */
    default boolean isDisabled() {
        return false;
    }
}
