package com.mitera.bradelia.wxapi;

import android.content.Context;

/**
 * Starts WeChat payments and WeChat authorization. WeChat is a service outside this machine: this
 * is a plain stand-in that starts nothing and answers with the message the callers show, so no
 * order is ever paid and no authorization is ever granted.
 */
public class WeixinPayHelper {

    /** Returned instead of starting a payment. */
    public static final String PAY_NOT_AVAILABLE = "微信支付暂不可用，订单未支付";
    /** Returned instead of starting an authorization. */
    public static final String AUTH_NOT_AVAILABLE = "微信暂不可用";

    private WeixinPayHelper() {
    }

    /**
     * Would start a WeChat payment with the signed parameters. Returns null when the payment was
     * started, otherwise the reason it could not start: the stand-in always returns the reason.
     */
    public static String pay(Context context, String appId, String partnerId, String prepayId,
                             String packageValue, String nonceStr, String timeStamp, String sign) {
        return PAY_NOT_AVAILABLE;
    }

    /**
     * Would ask WeChat to authorize this app. Returns null when the request was started, otherwise
     * the reason: the stand-in always returns the reason.
     */
    public static String requestAuth(Context context) {
        return AUTH_NOT_AVAILABLE;
    }
}
