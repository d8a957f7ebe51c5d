/*
 * Pull-to-refresh handler for the search results: it resets the fragment's page counter to 1 and
 * reloads the first page.
 */
package com.mitera.hunter.component.search.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class SearchResultRefreshListener implements OnRefreshListener {
    SearchResultRefreshListener(HunterSearchResultFragment fragment) {
        resultFragment = fragment;
    }

    final HunterSearchResultFragment resultFragment;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The counter is reset before loading so later pages count on from 1.
        resultFragment.page = 1;
        resultFragment.loadFirstPage();
    }
}
