/*
 * Adapter item holding one checked flag, false until set.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class SwitchItemModel implements AdapterItem {

    public boolean checked;
}
