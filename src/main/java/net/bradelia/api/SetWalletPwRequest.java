/*
 * POSTs one string field, pw, to the set-wallet-pw address, with EmptyResponse as the reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SetWalletPwRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * Set by the caller before the request runs; this class applies no format check.
     */
    @Expose
    public String pw;

    public SetWalletPwRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SET_WALLET_PW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
