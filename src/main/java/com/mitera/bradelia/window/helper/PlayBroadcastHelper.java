package com.mitera.bradelia.window.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitera.bradelia.window.model.PlayModel;
import com.mitera.bradelia.window.service.CoursePlayService;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the course player from the screens: commands go to {@link CoursePlayService} as
 * intents, and the player's changes come back as local broadcasts that screens register for.
 */
public final class PlayBroadcastHelper {

    public static final String ACTION_START = "com.mitera.bradelia.get.window.service.start";
    public static final String ACTION_STOP = "com.mitera.bradelia.get.window.service.stop";
    public static final String ACTION_DELETE_COURSE = "com.mitera.bradelia.get.window.service.delete.course";
    public static final String ACTION_REQUEST_STATUS = "com.mitera.bradelia.get.window.service.request.status";
    public static final String EXTRA_LIST = "DATA_LIST";
    public static final String EXTRA_INDEX = "DATA_INDEX";
    public static final String EXTRA_COURSE_ID = "DATA_COURSE_ID";

    private PlayBroadcastHelper() {
    }

    /** Plays the item at the index of the list. */
    public static void startPlay(Context context, List<PlayModel> playList, int index) {
        if (context == null || playList == null || playList.isEmpty()) {
            return;
        }
        Intent intent = serviceIntent(context, ACTION_START);
        intent.putExtra(EXTRA_LIST, new ArrayList<>(playList));
        intent.putExtra(EXTRA_INDEX, index);
        context.startService(intent);
    }

    /** Tells the player a course was deleted; it stops if that course is playing. */
    public static void notifyCourseDeleted(Context context, String courseId) {
        Intent intent = serviceIntent(context, ACTION_DELETE_COURSE);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        context.startService(intent);
    }

    /** Asks the player for its state; the answer comes as a request.status broadcast. */
    public static void syncPlayState(Context context) {
        context.startService(serviceIntent(context, ACTION_REQUEST_STATUS));
    }

    /** The user switched role: the course player stops. */
    public static void onRoleSwitched(Context context) {
        if (context == null) {
            return;
        }
        context.startService(serviceIntent(context, ACTION_STOP));
    }

    /** Registers the receiver for the player's broadcasts with the given actions. */
    public static void register(Context context, BroadcastReceiver receiver, String... actions) {
        if (context == null || receiver == null || actions == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
    }

    /** Unregisters the receivers. */
    public static void unregister(Context context, BroadcastReceiver... receivers) {
        if (context == null || receivers == null) {
            return;
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        for (BroadcastReceiver receiver : receivers) {
            if (receiver != null) {
                manager.unregisterReceiver(receiver);
            }
        }
    }

    private static Intent serviceIntent(Context context, String action) {
        return new Intent(context, CoursePlayService.class).setAction(action);
    }
}
