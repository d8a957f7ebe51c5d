package com.mitera.bradelia.module.resume.listener;

/**
 * Told by the own-resume list when the user asks to load the resume again after a failure.
 */
public interface ResumeActionListener {

    void onRetry();
}
