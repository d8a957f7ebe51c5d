/*
 * Declares a single onPay callback that receives an item security id.
 */
package com.mitera.bradelia.module.block.listener;

public interface PayListener {
    void onPay(String itemSecurityId);

}
