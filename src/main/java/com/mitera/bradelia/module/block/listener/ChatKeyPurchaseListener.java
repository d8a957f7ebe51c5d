/*
 * Declares one callback taking an item security id, item id, type and origin source.
 */
package com.mitera.bradelia.module.block.listener;

public interface ChatKeyPurchaseListener {

    void onChatKeyPrivilegePurchase(String itemSecurityId, long itemId, int itemType,int originSource);
}
