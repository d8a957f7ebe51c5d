package com.mitera.hunter.net.bean;

/**
 * Plain bean holding the VIP bar's logo, text and link, and whether the bar is shown.
 */
public class HunterItemMallVipInfoBean {
    public String vipLogo; //vip图标
    public String vipDesc;// vip描述文案
    public String vipUrl;// vip跳转链接
    public boolean showVipBar;// true显示vip横条，false上次关闭
}
