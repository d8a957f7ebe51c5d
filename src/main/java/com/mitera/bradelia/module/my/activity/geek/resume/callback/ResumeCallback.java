/*
 * Declares a two-step callback: onStarted first, then onFinish.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.callback;

public interface ResumeCallback {
    void onStarted();

    void onFinish();
}
