/*
 * Wallet data received from the server.
 */
package com.mitera.hunter.component.mine.bean;

import net.bradelia.api.bean.BaseServerBean;

public class HWalletBean extends BaseServerBean {

    public long walletId;
    public long userId;
    public int balance;
    public int status;
}
