/*
 * Wraps one string as an adapter list entry.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class TextItem implements AdapterItem {
    public String text;

    public TextItem(String text) {
        this.text = text;
    }
}
