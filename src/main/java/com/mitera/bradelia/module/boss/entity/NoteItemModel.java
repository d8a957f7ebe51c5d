/*
 * Adapter item carrying one note string, set by constructor or directly.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class NoteItemModel implements AdapterItem {

    public String note;

    public NoteItemModel(String note) {
        this.note = note;
    }

    public NoteItemModel() {
    }
}
