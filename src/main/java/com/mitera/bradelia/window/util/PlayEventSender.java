package com.mitera.bradelia.window.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitera.bradelia.window.model.PlayModel;

/**
 * Broadcasts the course player's changes inside the app (local broadcasts), for the player page
 * and the course screens: progress, state, prev/next availability and the current item.
 */
public final class PlayEventSender {

    public static final String ACTION_UPDATE_PROGRESS = "com.mitera.bradelia.get.window.service.update.progress";
    public static final String ACTION_UPDATE_STATUS = "com.mitera.bradelia.get.window.service.update.status";
    public static final String ACTION_CHANGE_ENABLE = "com.mitera.bradelia.get.window.service.change.enable";
    public static final String ACTION_CHANGE_COURSE = "com.mitera.bradelia.get.window.service.change.course";
    public static final String ACTION_REQUEST_STATUS = "com.mitera.bradelia.get.window.service.request.status";

    /** The duration in milliseconds. */
    public static final String EXTRA_DURATION = "COURSE_DURATION";
    /** The position in milliseconds (the key is spelled as the player page reads it). */
    public static final String EXTRA_PROGRESS = "COURSE_PROGESS";
    public static final String EXTRA_STATUS = "PLAY_STATUS";
    public static final String EXTRA_PREV_ENABLE = "PREV_ENABLE";
    public static final String EXTRA_NEXT_ENABLE = "NEXT_ENABLE";
    public static final String EXTRA_COURSE = "DATA_COURSE";
    public static final String EXTRA_NEXT_COURSE = "DATA_NEXT_COURSE";

    private PlayEventSender() {
    }

    private static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public static void sendProgress(Context context, long duration, long progress) {
        send(context, new Intent(ACTION_UPDATE_PROGRESS).putExtra(EXTRA_DURATION, duration).putExtra(EXTRA_PROGRESS, progress));
    }

    /** The player state changed. */
    public static void sendState(Context context, int state) {
        send(context, new Intent(ACTION_UPDATE_STATUS).putExtra(EXTRA_STATUS, state));
    }

    /** The player state, as the answer to a status request. */
    public static void sendStatus(Context context, int state) {
        send(context, new Intent(ACTION_REQUEST_STATUS).putExtra(EXTRA_STATUS, state));
    }

    /** Whether a previous and a next item can be played. */
    public static void sendControls(Context context, boolean hasPrevious, boolean hasNext) {
        send(context, new Intent(ACTION_CHANGE_ENABLE).putExtra(EXTRA_PREV_ENABLE, hasPrevious).putExtra(EXTRA_NEXT_ENABLE, hasNext));
    }

    /** The current item; null sends nothing. */
    public static void sendPlayModel(Context context, PlayModel current) {
        sendPlayModels(context, current, null);
    }

    /** The current item and the one after it (which may be null); a null current sends nothing. */
    public static void sendPlayModels(Context context, PlayModel current, PlayModel next) {
        if (current == null) {
            return;
        }
        Intent intent = new Intent(ACTION_CHANGE_COURSE).putExtra(EXTRA_COURSE, current);
        if (next != null) {
            intent.putExtra(EXTRA_NEXT_COURSE, next);
        }
        send(context, intent);
    }
}
