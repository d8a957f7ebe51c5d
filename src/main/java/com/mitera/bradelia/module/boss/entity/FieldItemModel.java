/*
 * Adapter item holding one mutable string value, null until assigned.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class FieldItemModel implements AdapterItem {

    public String value;
}
