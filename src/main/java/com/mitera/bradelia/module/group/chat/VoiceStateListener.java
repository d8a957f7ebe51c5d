package com.mitera.bradelia.module.group.chat;

/**
 * Hears when the group voice player starts or stops playing.
 */
public interface VoiceStateListener {

    /** playing is true when a clip starts and false when it stops or ends. */
    void onStateChanged(boolean playing);
}
