package com.mitera.bradelia.pay;

import android.app.Activity;
import android.widget.Toast;

/**
 * Starts an Alipay payment for a signed order string. Payment is a service outside this machine:
 * this is a plain stand-in that starts no payment, so every order stays unpaid; the caller's later
 * order-state check reports it as not paid.
 */
public class AlipayLauncher {

    /** Message shown because no Alipay client is available. */
    public static final String NOT_AVAILABLE = "支付宝支付暂不可用，订单未支付";

    private AlipayLauncher() {
    }

    /**
     * Would hand orderStr to the Alipay client. Returns false: nothing was paid.
     */
    public static boolean pay(Activity activity, String orderStr) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
