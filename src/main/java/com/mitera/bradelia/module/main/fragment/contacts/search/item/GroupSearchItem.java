/*
 * Search list entry wrapping an InnerBean that describes a matched group, with its match range and
 * count; getLabel always returns an empty string.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

import com.mitera.bradelia.views.F2ContactSearchListView;

public class GroupSearchItem implements SearchItem {
    public final F2ContactSearchListView.InnerBean groupSuggestion;


    public GroupSearchItem(F2ContactSearchListView.InnerBean groupSuggestion) {
        this.groupSuggestion = groupSuggestion;
    }

    @Override
    public String getLabel() {
        return "";
    }
}
