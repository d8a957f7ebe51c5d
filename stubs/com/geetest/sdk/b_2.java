// Stand-in for the Geetest captcha SDK (com.geetest.sdk, not served by Maven Central). The callers
// use the SDK under its shrunk names; the meaning of each name comes from the callers own notes
// (GT3BaseListener-->onSuccess and so on). The captcha is a remote service this machine cannot
// reach: every captcha run ends in onFailed with this code, so the user is never verified.
// "b_2" is the captcha configuration (GT3 config bean).
package com.geetest.sdk;

import org.json.JSONObject;

/** Settings of one captcha run, under their shrunk names. */
public class b_2 {

    private int pattern = 1;
    private boolean canceledOnTouchOutside = true;
    private String lang;
    private int timeout = 10000;
    private int webviewTimeout = 10000;
    private e listener;
    private JSONObject api1Json;

    /** setPattern: how the captcha is shown (1: a dialog after a button). */
    public void c(int pattern) {
        this.pattern = pattern;
    }

    /** setCanceledOnTouchOutside. */
    public void a(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** setLang (null: the system language). */
    public void a(String lang) {
        this.lang = lang;
    }

    /** setTimeout of the api requests, in milliseconds. */
    public void a(int timeout) {
        this.timeout = timeout;
    }

    /** setWebviewTimeout, in milliseconds. */
    public void b(int webviewTimeout) {
        this.webviewTimeout = webviewTimeout;
    }

    /** setListener. */
    public void a(e listener) {
        this.listener = listener;
    }

    /** setApi1Json: the captcha parameters from the app server. */
    public void a(JSONObject api1Json) {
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

    public e getListener() {
        return listener;
    }

    public JSONObject getApi1Json() {
        return api1Json;
    }
}
