package com.mitera.hunter.net.bean;

import java.util.List;

/**
 * Unlike most beans here, this is not a BaseServerBean. tipDesc comes with an icon and itemDesc
 * does not.
 */
public class HunterItemMallBean {
    public String itemType; //商品类型
    public String name; //名称
    public String reason;// 推荐理由
    public List<String> descs;// 描述
    public String toUrl;// 跳转链接
    public String icon;// 图标地址
    public String tipDesc; // 标签 带icon
    public String itemDesc; // 标签 无icon
}
