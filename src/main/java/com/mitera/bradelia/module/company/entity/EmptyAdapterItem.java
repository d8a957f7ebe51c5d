/*
 * An adapter list entry that carries no data at all.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class EmptyAdapterItem implements AdapterItem {

    public EmptyAdapterItem() {

    }
}
