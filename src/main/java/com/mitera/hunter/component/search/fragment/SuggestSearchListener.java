/*
 * A SearchResultBase bound to the given fragment, which it also keeps a reference to.
 */
package com.mitera.hunter.component.search.fragment;

class SuggestSearchListener extends HunterSearchResultFragment.SearchResultBase {

    SuggestSearchListener(HunterSearchResultFragment fragment) {
        // The qualified super call is required because SearchResultBase is an inner class of the
        // fragment.
        fragment.super();
        resultFragment = fragment;
    }

    final HunterSearchResultFragment resultFragment;

}
