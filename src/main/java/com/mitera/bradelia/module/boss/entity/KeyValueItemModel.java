/*
 * Adapter item pairing a key with a value.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class KeyValueItemModel implements AdapterItem {

    public String key;

    public String value;

    public KeyValueItemModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Leaves key and value null for callers that assign the fields later.
     */
    public KeyValueItemModel() {
    }
}
