/*
 * Declares two callbacks: one for selecting a ServerVipItemBean, and one for purchasing it with
 * its code, type, source details, uid list and security id.
 */
package com.mitera.bradelia.module.block.listener;

import java.util.List;

import net.bradelia.api.bean.ServerVipItemBean;

public interface VipItemListener {
    void onVipItemSelect(ServerVipItemBean itemBean);

    void onVipItemPurchase(ServerVipItemBean itemBean, long code, int itemType, String sourcePromoCode, String sourceType, String guideType, List<String> bossUids, String itemSecurityId);
}
