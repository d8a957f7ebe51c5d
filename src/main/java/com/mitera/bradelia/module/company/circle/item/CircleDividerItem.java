/*
 * Adapter item with no data, so only its class sets it apart from other AdapterItem rows.
 */
package com.mitera.bradelia.module.company.circle.item;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class CircleDividerItem implements AdapterItem {

  public CircleDividerItem() {
  }
}
