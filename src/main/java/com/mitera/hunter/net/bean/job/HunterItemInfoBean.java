/*
 * Server data for one item: an integer type code, a title and tip text.
 */
package com.mitera.hunter.net.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 基础信息
 */
public class HunterItemInfoBean extends BaseServerBean {
    public int itemType;
    public String title;
    public String tipDesc;
}
