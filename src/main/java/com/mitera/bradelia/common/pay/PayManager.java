package com.mitera.bradelia.common.pay;

import android.app.Activity;

import com.mitera.bradelia.common.PageCallback;
import com.mitera.bradelia.common.callback.PayParamsHolder;
import com.mitera.bradelia.common.callback.ResultSyncListener;
import com.mitera.bradelia.common.recharge.RechargeManager;

/**
 * Tops up the balance for a pay page: orders the recharge, runs the chosen pay channel and, once
 * the result is synced, tells the page. Register while the page is open.
 */
public class PayManager {
    private final RechargeManager rechargeManager;
    private boolean registered;

    public PayManager(Activity activity, PageCallback page) {
        rechargeManager = new RechargeManager(activity, page, false);
    }

    public void setOnResultSyncListener(final PayParamsHolder holder) {
        rechargeManager.setOnResultSyncListener(holder == null ? null : new ResultSyncListener() {
            @Override
            public void onResultSync() {
                holder.onSyncSuccess();
            }
        });
    }

    /** Starts listening for the pay channel's result. */
    public void register() {
        if (registered) return;
        registered = true;
        rechargeManager.registerPayReceiver();
    }

    public void unregister() {
        if (!registered) return;
        registered = false;
        rechargeManager.unregisterPayReceiver();
    }

    /** Tops up the given whole amount through the pay channel. */
    public void recharge(int payChannel, int amount) {
        rechargeManager.recharge(payChannel, amount);
    }
}
