package com.mitera.bradelia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.mitera.bradelia.bootstrap.ProcessDispatcher;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.env.debug.DebugMode;
import com.zalsara.lbase.orm.db.DataBase;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Application. It keeps the running instance for the static lookups the rest of the app uses
 * (application context, main-thread handler, screen size, database, executors), tracks the live
 * activities, and hands the startup work for the current process to ProcessDispatcher.
 */
public class App extends BaseApplication {
    /** Name of the app's database file. */
    private static final String DB_NAME = "bradelia.db";

    private static App instance;

    /** Work that talks to the server or other slow sources, off the main thread. */
    private static final ExecutorService remoteExecutor = Executors.newCachedThreadPool();
    /** Database writes, one at a time in submission order. */
    private static final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();

    private Handler mainHandler;
    private ActivityTracker activityTracker;
    private AppLifecycleCallbacks lifecycleCallbacks;
    private DataBase dataBase;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        // The tracker registers itself for activity callbacks, so it must exist before the first
        // activity is created.
        activityTracker = new ActivityTracker(this);
        lifecycleCallbacks = new DefaultAppCallbacks();
        lifecycleCallbacks.onCreate(this);
        // Chooses MainAppInit, MmsAppInit or BaseAppInit from the process name and runs it.
        ProcessDispatcher.dispatch(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onTerminate();
        }
        super.onTerminate();
    }

    /**
     * The running application, null before onCreate.
     */
    public static App get() {
        return instance;
    }

    /**
     * The application context, null before onCreate.
     */
    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    /**
     * Executor for network and other slow work.
     */
    public static ExecutorService getRemoteExecutor() {
        return remoteExecutor;
    }

    /**
     * Single-thread executor for database work, so writes run in order.
     */
    public static ExecutorService getDbExecutor() {
        return dbExecutor;
    }

    /**
     * Handler on the main thread.
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * The resumed (or last resumed, not yet destroyed) activity; the application context when no
     * activity is alive. Static, as LBase.getContext() is; callers reach it as
     * App.get().getContext().
     */
    public static Context getContext() {
        if (instance == null) {
            return null;
        }
        return instance.activityTracker != null ? instance.activityTracker.getTopContext() : instance;
    }

    /**
     * Screen width in pixels.
     */
    public int getDisplayWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public int getDisplayHeight() {
        return getDisplayMetrics().heightPixels;
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * True while an activity of exactly this class is alive and not finishing.
     */
    public boolean hasActivity(Class<? extends Activity> clazz) {
        return activityTracker != null && activityTracker.isActivityAlive(clazz);
    }

    /**
     * Finishes every live activity.
     */
    public void finishAll() {
        if (activityTracker != null) {
            activityTracker.finishAllActivities();
        }
    }

    /**
     * Debug mode: extra logging, the emulator warning, debug message-client settings.
     */
    public boolean isDebug() {
        return DebugMode.isEnabled();
    }

    /**
     * The app's cache folder: the external one when available, else the internal one.
     */
    public File getAppCacheDir() {
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        return dir;
    }

    /**
     * The app's database, opened on first use.
     */
    public synchronized DataBase db() {
        if (dataBase == null) {
            dataBase = DataBase.open(this, DB_NAME);
        }
        return dataBase;
    }

    @Override
    protected String onGetSecretKey() {
        return UserManager.getSecretKey();
    }

    @Override
    protected boolean onGetLoginStatus() {
        return UserManager.isLogin();
    }
}
