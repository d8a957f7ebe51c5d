package com.mitera.hunter.component.search.fragment;

class HunterSearchResultFragment$5 extends HunterSearchResultFragment.SearchResultBase {

    HunterSearchResultFragment$5(HunterSearchResultFragment aThis) {
        aThis.super();
        resultFragment = aThis;
    }

    final HunterSearchResultFragment resultFragment;

}
