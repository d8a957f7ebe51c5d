// Stand-in for the Geetest captcha SDK (com.geetest.sdk, not served by Maven Central). The callers
// use the SDK under its published names (GT3ConfigBean, GT3ErrorBean, GT3GeetestUtils,
// GT3Listener). The captcha is a remote service this machine cannot
// reach: every captcha run ends in onFailed with this code, so the user is never verified.
// GT3Listener is the captcha listener.
package com.geetest.sdk;

/** Steps of one captcha run. */
public abstract class GT3Listener {

    /** The run starts; the app now sets the api1 JSON and calls GT3GeetestUtils.getGeetest(). */
    public abstract void onButtonClick();

    /** The captcha dialog was closed with this status. */
    public abstract void onClosed(int status);

    public abstract void onStatistics(String result);

    public abstract void onFailed(GT3ErrorBean error);

    public abstract void onSuccess(String result);

    public abstract void onApi1Result(String result);

    public abstract void onDialogReady(String result);

    /** The JSON with geetest_challenge, geetest_validate, geetest_seccode. */
    public abstract void onDialogResult(String result);
}
