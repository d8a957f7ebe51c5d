/*
 * Holds the parsed store page: the item list, balance text, the number of owned items, and
 * assorted URLs, counters and display strings for the VIP and coupon areas.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.main.entity.ItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * 【老板/牛人】道具会员商城页面
 */
public class GetItemMallResponse extends HttpResponse {
    public List<ItemBean> itemList;
    /**
     * 牛人：余额_老板：BZB余额
     */
    public String balance;
    /**
     * 默认:	0
     * 我的道具个数
     */
    public int myItemCount;


    //网址
    public String onlineServiceUrl;
    //网址
    public String beanIntroUrl;
    public String updataStr;

    //兑换码入口,跳转页面在web写
    public String redeemCodeUrl;


    /**
     * couponCount and myBeanAmount default to 0 when the reply leaves them out, and every String
     * field here stays null in that case.
     */
    public int couponCount;

    public int myBeanAmount;

    public String vipBzbUrl;

    //Vip老板灰度组
    public int grayTestGroup;

    //vip 商品价格状态
    public int vipPriceStatus;

    //折扣
    public String disCountText;

    //气泡文案
    public String buyBubbleDesc;

    public String arrowDesc;
}
