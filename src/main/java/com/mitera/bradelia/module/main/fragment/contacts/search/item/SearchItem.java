/*
 * Adapter item type shared by every search row, adding a string label.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

import com.mitera.bradelia.common.adapter.AdapterItem;

public interface SearchItem extends AdapterItem {
    public String getLabel();
}
