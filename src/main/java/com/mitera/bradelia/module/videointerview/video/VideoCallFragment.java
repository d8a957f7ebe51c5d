package com.mitera.bradelia.module.videointerview.video;

/**
 * A page of a call screen (ringing or in call) that the call screen tells when the call is
 * connected and when it stops.
 */
public interface VideoCallFragment {

    /** The call is connected. */
    void onCallStarted();

    /** The call stopped: connected elsewhere, hung up or released. */
    void onCallStopped();
}
