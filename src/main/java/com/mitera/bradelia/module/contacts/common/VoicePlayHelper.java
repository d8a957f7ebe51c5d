package com.mitera.bradelia.module.contacts.common;

import android.content.Context;
import android.content.Intent;

/**
 * Stops other audio before the app starts playing its own (course audio, voice messages).
 */
public class VoicePlayHelper {

    private static final String MUSIC_SERVICE_COMMAND = "com.android.music.musicservicecommand";

    private VoicePlayHelper() {
    }

    /**
     * Asks the music players on the device to pause, through the music service command broadcast.
     */
    public static void stopOthers(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(MUSIC_SERVICE_COMMAND);
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);
    }
}
