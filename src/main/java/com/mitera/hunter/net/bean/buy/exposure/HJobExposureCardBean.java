/*
 * Holds the header part of the exposure purchase: name, icon, tip, VIP logo and a list of
 * HDescBean description lines.
 */
package com.mitera.hunter.net.bean.buy.exposure;

import com.mitera.hunter.common.bean.HBaseServerBean;
import com.mitera.hunter.net.bean.buy.HDescBean;

import java.util.List;

/**
 * 简历曝光-白卡曝光数首次购买-头信息部分
 */
public class HJobExposureCardBean extends HBaseServerBean {
    public String name;
    public String icon;
    public String tipDesc;
    public String vipLogo;
    public List<HDescBean> descs;
}
