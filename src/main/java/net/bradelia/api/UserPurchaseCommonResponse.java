/*
 * Holds a purchase reply that Gson fills into public fields: the channel, result and order id, a
 * set of payment-signing fields, and orderStr; isParamsValid checks that the signing fields are
 * all present.
 */
package net.bradelia.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekCallRequest2 and UserRechargeRequest.
 */
public class UserPurchaseCommonResponse extends HttpResponse {
    public int payChannel;
    public boolean result;
    public String orderId;
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * "package" is a Java keyword and cannot be a field name, so this annotation maps the JSON key
     * "package" onto mPackage.
     */
    @SerializedName("package")
    public String mPackage;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String orderStr;
    /**
     * True only when all seven WeChat pay fields are non-null and non-empty.
     */
    public boolean isParamsValid() {
        // TextUtils.isEmpty counts null and "" alike, and && stops at the first missing field, so
        // sign = "" gives false at once; orderStr, orderId, payChannel and result are not checked.
        return !TextUtils.isEmpty(this.sign) &&
                !TextUtils.isEmpty(this.timestamp) &&
                !TextUtils.isEmpty(this.noncestr) &&
                !TextUtils.isEmpty(this.partnerid) &&
                !TextUtils.isEmpty(this.prepayid) &&
                !TextUtils.isEmpty(this.mPackage) &&
                !TextUtils.isEmpty(this.appid);
    }
}
