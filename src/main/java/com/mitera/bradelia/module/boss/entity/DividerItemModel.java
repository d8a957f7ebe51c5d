/*
 * Data-free AdapterItem; its class alone tells it apart.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class DividerItemModel implements AdapterItem {

}
