/*
 * Carries the parsed item detail: the item's name, its privilege entries, rotating header images,
 * usage titles, footer tips, and the discounts the user gets while using the item.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerItemContentBean;
import net.bradelia.api.bean.ServerItemHeadRotateBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;
import net.bradelia.base.HttpResponse;

/**
 * 【牛人/老板】获取道具详情
 */
public class GetItemDetailResponse extends HttpResponse {
    /**
     * Any of these fields can be null when the reply omits it, so check each list before
     * iterating.
     */
    public String itemName;
    /**
     * 道具特权详情
     */
    public List<ServerItemContentBean> itemList;
    /**
     * 头图列表
     */
    public List<ServerItemHeadRotateBean> headRotateContentList;
    /**
     * 使用场景或展示案例
     */
    public List<String> itemTitleList;
    /**
     * 补充描述
     */
    public List<String> bottomTipList;

    /**
     * 使用当前权益，用户享有的某些特权
     */
    public List<ServerPreferentialPrivilegeBean> discountList;
}
