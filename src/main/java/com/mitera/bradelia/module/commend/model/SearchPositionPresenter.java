package com.mitera.bradelia.module.commend.model;

import com.mitera.bradelia.module.commend.entity.SearchBossBean;

/**
 * What the rows of the job search result list do beyond opening a job or a company: a boss row
 * opens the boss's page.
 */
public interface SearchPositionPresenter {
    /** Opens the page of the boss shown at the row's position. */
    void openBoss(SearchBossBean boss, int position);
}
