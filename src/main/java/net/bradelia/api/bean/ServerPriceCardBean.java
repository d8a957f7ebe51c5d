/*
 * Price card for the VIP offer: name, color value, description lines, privilege list and price
 * options.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * 推优vip定价卡片数据bean
 */
public class ServerPriceCardBean extends BaseServerBean {
    public String name;//名称
    public int    color;//颜色
    public List<String> descList;//描述文案（推优vip暂时写死成：3个职位展示，9天有效期，智能优化）
    public List<ServerHlShotDescBean> privilegeList;//特权列表（推优vip暂时写死）
    public List<ServerPriceListBean> priceList;//价格列表（推优vip暂时写死成：1个月、3个月）
}
