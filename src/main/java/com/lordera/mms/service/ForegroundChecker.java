package com.lordera.mms.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is in front of the user, counted from started activities, and who the chat
 * session belongs to. Set going by MmsClient.init; listeners hear each switch between foreground
 * and background, on the main thread.
 */
public final class ForegroundChecker {
    private static final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile boolean registered;
    private static volatile int startedCount;
    private static volatile String userId = "";

    private ForegroundChecker() {
    }

    /** Told when the app comes to the front or goes to the back. */
    public interface ForegroundListener {

        void onForeground();

        void onBackground();
    }

    /** Starts counting the application's activities; later calls do nothing. */
    public static synchronized void init(Application application) {
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1) {
                    for (ForegroundListener listener : listeners) {
                        listener.onForeground();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0) {
                    startedCount--;
                    if (startedCount == 0) {
                        for (ForegroundListener listener : listeners) {
                            listener.onBackground();
                        }
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void addListener(ForegroundListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    /** True while at least one activity of the app is started. */
    public static boolean isForeground() {
        return startedCount > 0;
    }

    /** Same as {@link #isForeground()}. */
    public static boolean isAppForeground() {
        return isForeground();
    }

    /** The user of the current chat session, "" before any connect. */
    public static String getUserId() {
        return userId;
    }

    /** Set by the client at each connect, from the session key "uid-endpoint-version-channel". */
    public static void setUserId(String value) {
        userId = value == null ? "" : value;
    }
}
