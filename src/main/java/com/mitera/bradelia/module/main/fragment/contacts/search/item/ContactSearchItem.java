/*
 * Search list entry wrapping an InnerBean built from a name and position match; getLabel always
 * returns an empty string.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

import com.mitera.bradelia.views.F2ContactSearchListView;

public class ContactSearchItem implements SearchItem {
    public final F2ContactSearchListView.InnerBean suggestion;


    public ContactSearchItem(F2ContactSearchListView.InnerBean suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public String getLabel() {
        return "";
    }
}
