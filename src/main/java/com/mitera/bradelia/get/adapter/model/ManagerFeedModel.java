/*
 * Feed model with a public, mutable manager field that starts null; the constructor sets only the
 * feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.ManangerBean;

public class ManagerFeedModel extends FeedModel {
    public ManangerBean manager;

    public ManagerFeedModel(GetFeed feed) {
        super(feed);
    }
}
