/*
 * Holds VIP display data: description, status code, tip, link and whether a bar is shown.
 */
package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

public class HunterVipInfoBean extends BaseServerBean {
    public String vipDesc;
    public int vipStatus;
    public String vipTip;
    public String vipUrl;
    public boolean showVipBar;
}
