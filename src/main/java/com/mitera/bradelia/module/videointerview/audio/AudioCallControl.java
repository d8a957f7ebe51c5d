/*
 * Declares the mute, speaker and ringing controls an audio call screen exposes.
 */
package com.mitera.bradelia.module.videointerview.audio;

public interface AudioCallControl {
    boolean isMuted();
    void setMuted(boolean muted);
    boolean isSpeakerEnabled();
    void setSpeakerEnabled(boolean enabled);
    void stopRinging();
}
