/*
 * Describes a POST request to URL_APPLY_WX_WITHDRAW that sends pw, amount and openId as @Expose
 * Strings, expecting ApplyWxWithdrawResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ApplyWxWithdrawRequest extends BaseApiRequest<ApplyWxWithdrawResponse> {

    @Expose
    public String pw;
    /**
     * Sent as a String, while WithdrawOrder in the reply holds the amount as an int.
     */
    @Expose
    public String amount;
    @Expose
    public String openId;

    public ApplyWxWithdrawRequest(HttpCallback<ApplyWxWithdrawResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_APPLY_WX_WITHDRAW;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
