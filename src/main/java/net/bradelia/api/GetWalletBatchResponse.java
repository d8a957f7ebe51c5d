package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWalletBatchRequest: the wallet and the bean bag, each under its method's name.
 */
public class GetWalletBatchResponse extends HttpResponse {
    @SerializedName("wallet")
    public GetWalletResponse walletResponse;
    @SerializedName("wallet.bean.bag")
    public GetWalletBeanBagResponse beanBagResponse;
}
