/*
 * POSTs a region code and phone number to the check-phone address and types the reply as
 * CheckPhoneResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 检查手机号
 */
public class CheckPhoneRequest extends BaseApiRequest<CheckPhoneResponse> {
    @Expose
    public String regionCode; // 区号
    /**
     * The 11-digit length is not enforced in this class; any string, null included, is accepted.
     */
    @Expose
    public String phone;      // 11位手机号


    public CheckPhoneRequest(HttpCallback<CheckPhoneResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_PHONE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
