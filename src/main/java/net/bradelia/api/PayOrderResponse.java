/*
 * Holds a parsed pay-order result: an integer status read through three predicates, plus a group
 * of fields that isParamsValid checks together.
 */
package net.bradelia.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class PayOrderResponse extends HttpResponse {
    public String appid;
    public int bzbChannel;
    /**
     * "package" is a Java keyword, so the JSON key is mapped onto mPackage.
     */
    @SerializedName("package")
    public String mPackage;
    public String noncestr;
    public String orderId;
    public String orderStr;
    public String partnerid;
    public String prepayid;
    public boolean result;
    public String sign;
    public int status;
    public String timestamp;

    /**
     * This returns true only for status 1. Any status outside 1 to 3, including the default 0,
     * makes all three predicates false.
     */
    public boolean orderSuccess() {
        return status == 1;
    }

    public boolean orderFailed() {
        return status == 2;
    }

    public boolean needRecharge() {
        return status == 3;
    }

    /**
     * TextUtils.isEmpty treats null and zero-length strings alike, and the chain stops at the
     * first empty field, so a set sign with a null appid returns false.
     */
    public boolean isParamsValid() {
        return !TextUtils.isEmpty(this.sign) &&
                !TextUtils.isEmpty(this.timestamp) &&
                !TextUtils.isEmpty(this.noncestr) &&
                !TextUtils.isEmpty(this.partnerid) &&
                !TextUtils.isEmpty(this.prepayid) &&
                !TextUtils.isEmpty(this.mPackage) &&
                !TextUtils.isEmpty(this.appid);
    }
}
