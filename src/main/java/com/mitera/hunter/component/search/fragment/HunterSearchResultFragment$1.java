package com.mitera.hunter.component.search.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class HunterSearchResultFragment$1 implements OnRefreshListener {
    HunterSearchResultFragment$1(HunterSearchResultFragment aThis) {
        resultFragment = aThis;
    }

    final HunterSearchResultFragment resultFragment;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        resultFragment.page = 1;
        resultFragment.loadFirstPage();
    }
}
