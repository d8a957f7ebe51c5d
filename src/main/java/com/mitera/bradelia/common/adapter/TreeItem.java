/*
 * An adapter item that also exposes its child items.
 */
package com.mitera.bradelia.common.adapter;

import java.util.List;

public interface TreeItem extends AdapterItem {

    List<? extends AdapterItem> getChildren();
}
