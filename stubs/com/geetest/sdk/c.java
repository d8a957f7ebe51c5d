// Stand-in for the Geetest captcha SDK (com.geetest.sdk, not served by Maven Central). The callers
// use the SDK under its shrunk names; the meaning of each name comes from the callers own notes
// (GT3BaseListener-->onSuccess and so on). The captcha is a remote service this machine cannot
// reach: every captcha run ends in onFailed with this code, so the user is never verified.
// "c" is the captcha error (GT3 error bean).
package com.geetest.sdk;

/** Why a captcha run failed. */
public class c {

    private final String errorCode;
    private final String errorDesc;

    public c(String errorCode, String errorDesc) {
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
