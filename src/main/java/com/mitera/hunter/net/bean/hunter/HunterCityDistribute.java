/*
 * Holds one labelled count: a text description paired with an integer value.
 */
package com.mitera.hunter.net.bean.hunter;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 猎头主页分布对象
 *
 */
public class HunterCityDistribute extends BaseServerBean {
    public String desc;
    public int val;
}
