// Stand-in for the Geetest captcha SDK (com.geetest.sdk, not served by Maven Central). The callers
// use the SDK under its published names (GT3ConfigBean, GT3ErrorBean, GT3GeetestUtils,
// GT3Listener). The captcha is a remote service this machine cannot
// reach: every captcha run ends in onFailed with this code, so the user is never verified.
// GT3ConfigBean is the captcha configuration.
package com.geetest.sdk;

import org.json.JSONObject;

/** Settings of one captcha run. */
public class GT3ConfigBean {

    private int pattern = 1;
    private boolean canceledOnTouchOutside = true;
    private String lang;
    private int timeout = 10000;
    private int webviewTimeout = 10000;
    private GT3Listener listener;
    private JSONObject api1Json;

    /** How the captcha is shown (1: a dialog after a button). */
    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** The language (null: the system language). */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /** The timeout of the api requests, in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** The web view timeout, in milliseconds. */
    public void setWebviewTimeout(int webviewTimeout) {
        this.webviewTimeout = webviewTimeout;
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    /** The captcha parameters from the app server. */
    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }

    public int getPattern() {
        return pattern;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public String getLang() {
        return lang;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getWebviewTimeout() {
        return webviewTimeout;
    }

    public GT3Listener getListener() {
        return listener;
    }

    public JSONObject getApi1Json() {
        return api1Json;
    }
}
