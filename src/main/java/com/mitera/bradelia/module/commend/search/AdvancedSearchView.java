/*
 * Callbacks the presenter uses to push city, position, company query, filter count and refresh
 * requests to the screen.
 */
package com.mitera.bradelia.module.commend.search;

import com.mitera.bradelia.module.my.entity.LevelBean;

public interface AdvancedSearchView {
    void showCity(String city);

    void showPosition(LevelBean position);

    void showCompanyQuery(String query);


    void showFilterCount(int size);

    void refreshFilters();
}
