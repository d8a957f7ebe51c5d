package com.mitera.bradelia.wxapi;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.config.ConfigKeys;

/**
 * Starts WeChat payments and WeChat authorization. WeChat is a service outside this machine: this
 * is a plain stand-in that starts nothing and answers with the message the callers show, so no
 * order is ever paid and no authorization is granted unless a test asks for one.
 * <p>
 * The two switches, {@link #answerNextAuth(String)} and {@link #answerNextPay()}, are for tests
 * alone (nothing in the app calls them): they make the next authorization or payment answer as
 * WeChat does when the user grants it or pays.
 */
public class WeixinPayHelper {

    /** Returned instead of starting a payment. */
    public static final String PAY_NOT_AVAILABLE = "微信支付暂不可用，订单未支付";
    /** Returned instead of starting an authorization. */
    public static final String AUTH_NOT_AVAILABLE = "微信暂不可用";

    /** The code the next authorization answers with; null: it is refused. */
    private static String nextAuthCode;
    /** Whether the next payment is paid. */
    private static boolean payNext;

    private WeixinPayHelper() {
    }

    /**
     * Would start a WeChat payment with the signed parameters. Returns null when the payment was
     * started, otherwise the reason it could not start: the stand-in always returns the reason.
     */
    public static String pay(Context context, String appId, String partnerId, String prepayId,
                             String packageValue, String nonceStr, String timeStamp, String sign) {
        if (!payNext) {
            return PAY_NOT_AVAILABLE;
        }
        payNext = false;
        // WeChat's pay answer: 0, paid.
        context.sendBroadcast(new Intent(ConfigKeys.receiverWxPayResultAction)
                .setPackage(context.getPackageName())
                .putExtra(ConfigKeys.appPayResult, 0));
        return null;
    }

    /**
     * For tests only: the next {@link #pay} is started and answered paid (once).
     */
    public static void answerNextPay() {
        payNext = true;
    }

    /**
     * For tests only: the next {@link #requestAuth} is granted with this auth code (once).
     */
    public static void answerNextAuth(String code) {
        nextAuthCode = code;
    }

    /**
     * Would ask WeChat to authorize this app. Returns null when the request was started, otherwise
     * the reason: the stand-in returns the reason unless a test set an answer, which it sends as
     * WeChat's answer reaches the app (the auth result broadcast: granted, with the code).
     */
    public static String requestAuth(Context context) {
        String code = nextAuthCode;
        nextAuthCode = null;
        if (code == null) {
            return AUTH_NOT_AVAILABLE;
        }
        context.sendBroadcast(new Intent(ConfigKeys.receiverWxLoginAuthResultAction)
                .setPackage(context.getPackageName())
                .putExtra(ConfigKeys.dataBoolean, true)
                .putExtra(ConfigKeys.dataId, code));
        return null;
    }
}
