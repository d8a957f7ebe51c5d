package com.mitera.bradelia.entry.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.receiver.LoginStateHelper;
import com.mitera.hunter.HunterUtils;

/**
 * Decides where the launch screens send the user next: a signed-in user goes to the main screen
 * (the hunter main screen for a hunter), anyone else to the code sign-in screen. The launch screen is
 * closed once the next one is started.
 */
public class LaunchHelper {
    /** Not started yet. */
    public static final int STATUS_IDLE = 0;
    /** start() was called and the next screen is being chosen. */
    public static final int STATUS_STARTED = 1;
    /** The next screen was opened and the launch screen closed. */
    public static final int STATUS_FINISHED = 2;

    private final Activity activity;
    private StatusListener statusListener;
    private int status = STATUS_IDLE;

    public LaunchHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Moves on from the launch screen. Only the first call does anything, so a second focus
     * change or a repeated tap cannot open the next screen twice.
     */
    public void start() {
        if (status != STATUS_IDLE) {
            return;
        }
        changeStatus(STATUS_STARTED);
        jumpToNext(activity, activity.getIntent(), new StatusListener() {
            @Override
            public void onStatusChanged(int oldStatus, int newStatus) {
                changeStatus(newStatus);
            }
        });
    }

    private void changeStatus(int newStatus) {
        int oldStatus = status;
        status = newStatus;
        if (statusListener != null && oldStatus != newStatus) {
            statusListener.onStatusChanged(oldStatus, newStatus);
        }
    }

    /**
     * Opens the screen that follows the launch screens and closes the given activity. The extras
     * the launch screen was started with (a notification's fromId and URL, an advert target) go
     * on to the main screen. The listener, when given, is told STATUS_STARTED -> STATUS_FINISHED
     * once the next screen is started.
     */
    public static void jumpToNext(Activity activity, Intent sourceIntent, StatusListener listener) {
        if (activity == null) {
            return;
        }
        Bundle extras = sourceIntent != null ? sourceIntent.getExtras() : null;
        if (UserManager.isLogin()) {
            Intent intent = new Intent(activity, MainActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (UserManager.isHunter()) {
                // Opens the hunter main screen through the router and finishes the activity.
                HunterUtils.openMainActivity(activity, intent);
            } else {
                // A signed-in start connects the chat, registers push and syncs, as a sign-in does.
                LoginStateHelper.updateLoginState(activity, false);
                ActivityNavigator.openAndFinish(activity, intent, true, 1);
            }
        } else {
            Intent intent = new Intent(activity, GetStartedActivity2.class);
            ActivityNavigator.openAndFinish(activity, intent, false, 1);
        }
        if (listener != null) {
            listener.onStatusChanged(STATUS_STARTED, STATUS_FINISHED);
        }
    }

    /**
     * Told when the helper's status changes (STATUS_IDLE, STATUS_STARTED, STATUS_FINISHED).
     */
    public interface StatusListener {

        void onStatusChanged(int oldStatus, int newStatus);
    }
}
