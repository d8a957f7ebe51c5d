/*
 * Label and value pair for one adapter row; both fields are final.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class PairItemModel implements AdapterItem {

    public final String label;

    public final String value;

    public PairItemModel(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
