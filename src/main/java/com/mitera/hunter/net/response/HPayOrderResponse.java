/*
 * Holds a payment order reply: a status code, the signed parameter set that the field comments say
 * goes to WeChat, virtual currency channel fields, an order id and an order string. Its methods
 * read only these fields. One checks that every payment parameter is present, and the others test
 * the status code against the values listed in the status comment.
 */
package com.mitera.hunter.net.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * 支付系统，订单处理结果返回
 */
public class HPayOrderResponse extends HttpResponse {

    /**
     * 返回订单状态：0 订单已提交，请用户进行支付  2 订单失败，请重新下单 3 需要充值
     */
    public int status;

    /**
     * 签名
     */
    public String sign;

    /**
     * 时间戳
     */
    public String timestamp;

    /**
     * 随机加密串，每次请求加密串都不一样
     */
    public String noncestr;

    /**
     * 商家号
     */
    public String partnerid;

    /**
     * 预支付id，微信服务器端返回的
     */
    public String prepayid;

    /**
     * 包信息
     */
    // 避免和 Java 关键字冲突
    @SerializedName("package")
    public String mPackage;

    /**
     * 微信的Appid
     */
    public String appid;

    /**
     * 虚拟币支付渠道
     */
    public int bzbChannel;

    /**
     * 虚拟币支付参数
     */
    public String bzbParam;

    public String orderId;
    /**
     * 返回需要提交的参数给微信
     */
    public String orderStr;

    public boolean isParamsValid() {
        // TextUtils.isEmpty is true for null and for a zero-length string. So if any one of the
        // seven fields is missing or empty, the result is false, and all seven must hold text for
        // true.
        return !TextUtils.isEmpty(this.sign)
                && !TextUtils.isEmpty(this.timestamp)
                && !TextUtils.isEmpty(this.noncestr)
                && !TextUtils.isEmpty(this.partnerid)
                && !TextUtils.isEmpty(this.prepayid)
                && !TextUtils.isEmpty(this.mPackage)
                && !TextUtils.isEmpty(this.appid);
    }

    public boolean orderFailed() {
        return status == 2;
    }

    public boolean needRecharge() {
        return status == 3;
    }

    public boolean isOk() {
        return orderFailed() || needRecharge();
    }
}
