/*
 * Adapter item holding one final label string set by its constructor.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class TagItemModel implements AdapterItem {

    public final String label;

    public TagItemModel(String label) {
        this.label = label;
    }
}
