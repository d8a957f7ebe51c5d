package com.mitera.bradelia.module.commend.model;

/**
 * Told by the job search result list when a related word is clicked (search it) or when a row
 * asks to switch to the other result tab (0 jobs, 1 companies).
 */
public interface SearchPositionListener {
    void onRelatedWordClick(String text, String lid);

    void onParentTabChanged(int index);
}
