/*
 * Fetches wallet data with a GET to getWallet that carries no fields of its own, and parses
 * HWalletResponse for the callback.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HWalletResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HWalletRequest extends BaseApiRequest<HWalletResponse> {

    public HWalletRequest(HttpCallback<HWalletResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // Wallet history is read separately through the paged HWalletRecordRequest.
        return HunterApiUrls.getWallet;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
