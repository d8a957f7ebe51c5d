/*
 * Carries the wallet bean and two flags: one tells whether a password is set, the other whether
 * WeChat is bound.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.component.mine.bean.HWalletBean;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response
 * Description:获取钱包页面，是否开过通， 是否绑定微信
 */
public class HWalletResponse extends HttpResponse {

    /**
     * userWallet : {"bandingCard":0,"addressId":207,"points":1524.3,"realPoints":1524.3,"userId":941}
     * hasPassword : true
     * hasBindWx : true
     */
    public boolean hasPassword;

    public HWalletBean userWallet;
    public boolean hasBindWx;
}
