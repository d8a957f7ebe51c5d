package com.mitera.bradelia.module.pay.wallet;

import android.content.Context;

import com.mitera.bradelia.module.pay.WalletManageActivity2;

/**
 * Opens the user's wallet (cash balance) from the shop.
 */
public class WalletManager {

    private final Context context;

    public WalletManager(Context context) {
        this.context = context;
    }

    /** Opens the wallet screen. */
    public void open() {
        if (context != null) {
            WalletManageActivity2.start(context);
        }
    }
}
