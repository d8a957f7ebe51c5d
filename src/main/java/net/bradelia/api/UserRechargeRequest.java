/*
 * A POST request that recharges the user's account with an amount through a payment channel code,
 * and parses the reply into UserPurchaseCommonResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class UserRechargeRequest extends BaseApiRequest<UserPurchaseCommonResponse> {

    public UserRechargeRequest(HttpCallback<UserPurchaseCommonResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_RECHARGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * Both values are ints sent as given. Their units and code meanings are not defined in this
     * class.
     */
    @Expose
    public int amount;
    @Expose
    public int payChannel;
}
