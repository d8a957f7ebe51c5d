// Stand-in for the Geetest captcha SDK (com.geetest.sdk, not served by Maven Central). The callers
// use the SDK under its shrunk names; the meaning of each name comes from the callers own notes
// (GT3BaseListener-->onSuccess and so on). The captcha is a remote service this machine cannot
// reach: every captcha run ends in onFailed with this code, so the user is never verified.
// "e" is the captcha listener (GT3 listener).
package com.geetest.sdk;

/** Steps of one captcha run, under their shrunk names. */
public abstract class e {

    /** onButtonClick: the run starts; the app now sets the api1 JSON and calls d.a(). */
    public abstract void a();

    /** onClosed: the captcha dialog was closed with this status. */
    public abstract void a(int status);

    /** onStatistics. */
    public abstract void a(String result);

    /** onFailed. */
    public abstract void a(c error);

    /** onSuccess. */
    public abstract void b(String result);

    /** onApi1Result. */
    public abstract void c(String result);

    /** onDialogReady. */
    public abstract void d(String result);

    /** onDialogResult: the JSON with geetest_challenge, geetest_validate, geetest_seccode. */
    public abstract void e(String result);
}
