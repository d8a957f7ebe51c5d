/*
 * Receives the created order's response once payment is confirmed.
 */
package com.mitera.bradelia.module.block.pay;

import net.bradelia.api.PayOrderResponse;

public interface PayResultCallback {

    void onPaySuccess(PayOrderResponse response);
}
