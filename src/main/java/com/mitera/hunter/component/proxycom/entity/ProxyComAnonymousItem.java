/*
 * Edit-list entry of item type 3 carrying the anonymity level, which may be null.
 */
package com.mitera.hunter.component.proxycom.entity;

import com.mitera.hunter.net.bean.HunterLevelBean;

public class ProxyComAnonymousItem extends ProxyComItem {
    public HunterLevelBean level;

    public ProxyComAnonymousItem(HunterLevelBean level) {
        super(3);
        this.level = level;
    }
}
