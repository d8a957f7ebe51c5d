/*
 * Callback fired when a saved search history query item is clicked.
 */
package com.mitera.hunter.component.search.callback;

import com.mitera.hunter.component.search.utils.HunterF2SearchHistoryHelper;

public interface QueryClickListener {
    void onItemClick(HunterF2SearchHistoryHelper.Query query);
}
