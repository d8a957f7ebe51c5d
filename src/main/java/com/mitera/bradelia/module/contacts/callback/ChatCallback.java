package com.mitera.bradelia.module.contacts.callback;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;

/**
 * Plays the voice messages of a chat list. The chat screen's presenter implements it and hands it
 * to the adapter; rows call it when a voice bubble is tapped.
 */
public interface ChatCallback {

    /**
     * Starts the sound, or stops it when it is the one playing. summary, when given, follows the
     * playback progress for a waveform. Returns whether the sound is playing afterwards.
     */
    boolean playSound(ChatSoundBean sound, AudioSummary summary);
}
