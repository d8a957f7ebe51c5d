package com.mitera.bradelia.module.contacts.audio;

/**
 * How a voice message is played: the AudioManager mode, the stream type of the player and whether
 * the speakerphone is on.
 */
public class AudioPlayConfig {
    public final int mode;
    public final int streamType;
    public final boolean speakerOn;

    public AudioPlayConfig(int mode, int streamType, boolean speakerOn) {
        this.mode = mode;
        this.streamType = streamType;
        this.speakerOn = speakerOn;
    }
}
