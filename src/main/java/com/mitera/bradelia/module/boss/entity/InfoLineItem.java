package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

/**
 * One "name: value" line of a home page.
 */
public class InfoLineItem implements AdapterItem {
    public final String name;
    public final String value;

    public InfoLineItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
