/*
 * Holds one description line for purchase screens: icon, title and text.
 */
package com.mitera.hunter.net.bean.buy;

import com.mitera.hunter.common.bean.HBaseServerBean;

public class HDescBean extends HBaseServerBean {
    public String icon;
    public String title;
    public String desc;
}
