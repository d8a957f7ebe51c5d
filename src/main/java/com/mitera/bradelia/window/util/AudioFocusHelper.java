package com.mitera.bradelia.window.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks for and gives back the audio focus for course playback, and passes focus changes on.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager audioManager;
    private OnAudioFocusChangeListener listener;

    public AudioFocusHelper(Context context) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setOnAudioFocusChangeListener(OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    /** Asks for the focus for music playback; returns whether it was granted. */
    @SuppressWarnings("deprecation")
    public boolean requestFocus() {
        return audioManager != null && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @SuppressWarnings("deprecation")
    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (listener != null) {
            listener.onAudioFocusChange(focusChange);
        }
    }

    /** Told of audio focus changes (AudioManager.AUDIOFOCUS_*). */
    public interface OnAudioFocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }
}
