/*
 * Adapter item for one contact's name, phone, email and level, plus a visibility flag fixed at
 * construction.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class ContactItemModel implements AdapterItem {

    public String name;

    public String phone;

    public String email;

    public int level;

    public final boolean visible;

    /**
     * The four-argument form always makes the contact visible.
     */
    public ContactItemModel(String name, String phone, String email, int level) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.level = level;
        this.visible = true;
    }

    /**
     * Argument order differs here: visible comes before level.
     */
    public ContactItemModel(String name, String phone, String email, boolean visible, int level) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.visible = visible;
        this.level = level;
    }
}
