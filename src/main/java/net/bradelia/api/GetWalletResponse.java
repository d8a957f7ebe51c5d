package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWalletRequest: the cash balance (yuan, as shown) and whether a wallet password is set.
 */
public class GetWalletResponse extends HttpResponse {
    public String balance;
    public boolean hasPassword;
}
