package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Interest entry. Per the field rules, leftTips shows only when leftCount is above zero.
 */
public class HunterInterestItemBean extends BaseServerBean {
    //type 兴趣类型 1：人才测评 2：模拟面试 3：价格资讯
    public int type;

    // leftCount 如果>0 展示，如果<=0 不展示
    public int leftCount;
    // leftTips 红圈文案
    public String leftTips;
    //兴趣分类名称
    public String name;
    // usedIcon 已点亮图标
    public String usedIcon;
    //noUsedIcon 未点亮
    public String noUsedIcon;
}
