package com.mitera.bradelia.module.contacts.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes and gives back the audio focus for playing chat voice messages, so that other players
 * pause meanwhile.
 */
public class AudioFocusHelper {

    private static final AudioManager.OnAudioFocusChangeListener LISTENER = focusChange -> {
    };

    private AudioFocusHelper() {
    }

    /**
     * Asks for the focus (true) or gives it back (false); returns whether the request was granted.
     */
    @SuppressWarnings("deprecation")
    public static boolean setAudioFocus(Context context, boolean focus) {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        if (focus) {
            return audioManager.requestAudioFocus(LISTENER, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return audioManager.abandonAudioFocus(LISTENER) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
