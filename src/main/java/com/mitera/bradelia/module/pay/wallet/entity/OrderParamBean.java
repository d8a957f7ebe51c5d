package com.mitera.bradelia.module.pay.wallet.entity;

import com.mitera.bradelia.base.BaseEntity;

import org.json.JSONObject;

/**
 * The order a WeChat payment is started with, as the page that asks for the payment sends it.
 */
public class OrderParamBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String mPackage;
    public String noncestr;
    public String timeStamp;
    public String sign;

    /**
     * Reads the order from WeChat's keys (appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign); a missing key gives "".
     */
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        appId = json.optString("appid");
        partnerId = json.optString("partnerid");
        prepayId = json.optString("prepayid");
        mPackage = json.optString("package");
        noncestr = json.optString("noncestr");
        timeStamp = json.optString("timestamp");
        sign = json.optString("sign");
    }
}
