package com.mitera.bradelia.module.main;

/**
 * Told when a filter needs the VIP privilege: the URL of its purchase page.
 */
public interface VipPurchaseListener {
    void onVipPurchase(String privilegeUrl);
}
