/*
 * Callbacks a host implements for the image captcha screen; ImageAuthCodeFragment calls only
 * onSubmitAuthCode, onRefreshImage and onClose, and the remaining methods are not called by it.
 */
package com.mitera.bradelia.module.login.fragment;

/**
 * 图形验证码页面回调接口
 */
public interface ImageAuthCodeListener {
    /**
     * 提交图形验证码
     */
    void onSubmitAuthCode(String code, String phone, String authCode);

    void onSubmitAuthCodeWithToken(String code, String phone, String authCode, String token);

    void onImageUrlChanged(String imageUrl);

    void onRetry();

    /**
     * 关闭图形验证码页面
     */
    void onClose();

    /**
     * 刷新图形验证码图片
     */
    void onRefreshImage();

    boolean isCodeSending();

    String getPhone();

    String getCountryCode();
}
