// Stand-in for the Geetest captcha SDK (com.geetest.sdk, not served by Maven Central). The callers
// use the SDK under its published names (GT3ConfigBean, GT3ErrorBean, GT3GeetestUtils,
// GT3Listener). The captcha is a remote service this machine cannot
// reach: every captcha run ends in onFailed with this code, so the user is never verified.
// GT3ErrorBean is the captcha error.
package com.geetest.sdk;

/** Why a captcha run failed. */
public class GT3ErrorBean {

    private final String errorCode;
    private final String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    @Override
    public String toString() {
        return "GeetestError{errorCode=" + errorCode + ", errorDesc=" + errorDesc + "}";
    }
}
