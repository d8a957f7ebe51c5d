package com.mitera.bradelia.module.login.activity;

import net.bradelia.api.GetVerifyCodeRequest;

/**
 * Parameters of one verification-code request: the phone and the original phone, region code,
 * purpose (type), SMS or voice, the image code and the captcha (geetest) answer. The setters
 * return this so calls can be chained.
 */
public class AuthParams {
    public String phone;
    public String safePhone;
    public String regionCode;
    /** Purpose of the code, one of GetVerifyCodeRequest.REQUEST_TYPE_*; login by default. */
    public String type = GetVerifyCodeRequest.REQUEST_TYPE_LOGIN;
    /** GetVerifyCodeRequest.SEND_SMS ("0") or SEND_VOICE ("1"); SMS by default. */
    public String voice = GetVerifyCodeRequest.SEND_SMS;
    public String imgCode;
    public String challenge;
    public String validate;
    public String seccode;

    private AuthParams() {
    }

    /**
     * New parameters for a login code sent by SMS.
     */
    public static AuthParams create() {
        return new AuthParams();
    }

    /**
     * Same as create().
     */
    public static AuthParams obtain() {
        return create();
    }

    public AuthParams setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public AuthParams setSafePhone(String safePhone) {
        this.safePhone = safePhone;
        return this;
    }

    public AuthParams setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
    }

    public AuthParams setType(String type) {
        this.type = type;
        return this;
    }

    public AuthParams setVoice(String voice) {
        this.voice = voice;
        return this;
    }

    /**
     * Same as setVoice: "0" for SMS, "1" for a voice call.
     */
    public AuthParams setSendType(String sendType) {
        return setVoice(sendType);
    }

    public AuthParams setImgCode(String imgCode) {
        this.imgCode = imgCode;
        return this;
    }

    public AuthParams setChallenge(String challenge) {
        this.challenge = challenge;
        return this;
    }

    public AuthParams setValidate(String validate) {
        this.validate = validate;
        return this;
    }

    public AuthParams setSeccode(String seccode) {
        this.seccode = seccode;
        return this;
    }

    public AuthParams setGeetestChallenge(String challenge) {
        return setChallenge(challenge);
    }

    public AuthParams setGeetestValidate(String validate) {
        return setValidate(validate);
    }

    public AuthParams setGeetestSeccode(String seccode) {
        return setSeccode(seccode);
    }
}
