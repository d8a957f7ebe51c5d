package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for one brand: id, name, logo, industry code and industry name, plus a checked flag
 * that is false by default.
 */
public class HunterBrandItemBean extends BaseServerBean {
    public long brandId;// 品牌ID
    public String name;// 品牌名称
    public String logo;// 品牌logo
    public int industry;// 行业
    public String industryName;// 行业名称
    public boolean checked = false;
}
