/*
 * Adapter item wrapping one CircleFeed in a final field; the only difference from
 * CircleFeedCardItem is its class.
 */
package com.mitera.bradelia.module.company.circle.item;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;

/**
 * 园友圈信息
 */
public class CircleFeedItem implements AdapterItem {

  public final CircleFeed feed;

  public CircleFeedItem(CircleFeed feed) {
    this.feed = feed;
  }
}
