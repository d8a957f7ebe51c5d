/*
 * Entry appended after truncated group results; keeps its text, but getLabel returns an empty
 * string.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

public class MoreItem implements SearchItem {
    public final String text;

    public MoreItem(String text) {
        this.text = text;
    }

    @Override
    public String getLabel() {
        return "";
    }
}
