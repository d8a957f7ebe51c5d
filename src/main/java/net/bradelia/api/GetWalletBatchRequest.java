/*
 * Combines GetWalletRequest and GetWalletBeanBagRequest into one call to the shared batch URL
 * through BaseBatchApiRequest. The combined result is GetWalletBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

public class GetWalletBatchRequest extends BaseBatchApiRequest<GetWalletBatchResponse> {
    /**
     * Either sub-request field stays null unless the caller assigns one before sending.
     */
    @Expose
    public GetWalletRequest walletRequest;//钱包
    @Expose
    public GetWalletBeanBagRequest beanBagRequest;//牛豆

    public GetWalletBatchRequest(HttpCallback<GetWalletBatchResponse> callback) {
        super(callback);
    }

    /**
     * Returns the fixed tag "GetWallet" to the batch base class, which sets this batch apart from
     * other batches on the same URL.
     */
    @Override
    protected String getBatchTag() {
        return "GetWallet";
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
