/*
 * POSTs the pw field to setWalletPassword and parses HSetupWalletPasswordResponse for the
 * callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HSetupWalletPasswordResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HSetupWalletPasswordRequest extends BaseApiRequest<HSetupWalletPasswordResponse> {

    @Expose
    public String pw;

    /**
     * The callback's type parameter must match the HSetupWalletPasswordResponse given to
     * BaseApiRequest, or the call to super will not compile.
     */
    public HSetupWalletPasswordRequest(HttpCallback<HSetupWalletPasswordResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.setWalletPassword;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
