/*
 * Adapter item holding one final text string given at construction.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class StringItemModel implements AdapterItem {

    public final String text;

    public StringItemModel(String text) {
        this.text = text;
    }
}
