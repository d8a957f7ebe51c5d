/*
 * Pairs an anonymity level with a selection flag for one type row.
 */
package com.mitera.hunter.component.proxycom.entity;

import com.mitera.hunter.net.bean.HunterLevelBean;

public class ComTypeItem {
    public boolean checked = false;
    public HunterLevelBean level;
}
