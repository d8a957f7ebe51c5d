/*
 * Holds the per-process state of the A/B SDK: the user provider, a dispatch thread whose
 * dispatcher receives numbered events, the writer that serialises screens, the live activities,
 * the current screen and the report cache. start marks the manager initialised, creates the socket
 * listener and registers lifecycle callbacks. connectWebSocket attaches that listener, so it
 * relies on start having run first. Activities are kept in the order they were added, and the last
 * one counts as the top.
 */
package com.lordera.track;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lordera.ab.callback.ABAppLifecycleCallbacks;
import com.lordera.ab.entity.ActivityViewInfo;
import com.lordera.track.handler.DispatchThread;
import com.lordera.track.handler.EventDispatcher;
import com.lordera.ab.websocket.SocketClient;
import com.lordera.ab.websocket.SocketConfig;
import com.lordera.ab.websocket.dispatcher.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

public class ABManager {
    public static String projectKey = "G_PROJECT_KEY_PLACEHOLDER";

    private int expId;//AB测试的实验id
    private UserProvider userProvider;

    private DispatchThread reporter;
    private ViewDataWriter viewDataWriter;
    private boolean initialized = false;//sdk是否打开
    private List<Activity> activities = new ArrayList<>();//当前应用已启动的Activity
    private ActivityViewInfo currentScreen;//当前屏幕
    private ReportCache reportCache = new ReportCache();//可曝光内容缓存
    private ABSocketListener socketListener;

    /**
     * The int experiment id is kept in this object; the string id written into screen JSON is set
     * separately through setExpId.
     */
    public ABManager(int expId, UserProvider userProvider) {
        this.expId = expId;
        this.userProvider = userProvider;
        this.reporter = new DispatchThread(this);
        this.viewDataWriter = new ViewDataWriter();
    }

    public void start(Application application) {
        this.initialized = true;
        socketListener = new ABSocketListener();
        application.registerActivityLifecycleCallbacks(new ABAppLifecycleCallbacks());
    }


    public void connectSocketWithExp(String address, String expId) {
        this.setExpId(expId);
        this.connectWebSocket(ABSdk.getInstance().getApplication(), address);
    }

    /**
     * Timeout is 15000 ms, and heartbeat and reconnect intervals are 15 and 60 in the socket
     * library's units, with auto-reconnect on.
     */
    public void connectWebSocket(Context context, String address) {
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setUrl(address);
        socketConfig.setConnectTimeout(15000);
        socketConfig.setHeartbeatInterval(15);
        socketConfig.setReconnectInterval(60);
        socketConfig.setDispatcher(new MessageDispatcher());
        socketConfig.setAutoReconnect(true);
        // Any existing socket is closed before the new config connects, so calling this again
        // replaces the old connection.
        SocketClient.close();
        SocketClient.config(socketConfig).connect();

        SocketClient.bindContext(context);
        SocketClient.getInstance().setListener(this.socketListener);
    }

    public EventDispatcher getReporter() {
        return reporter.getDispatcher();
    }

    public ViewDataWriter getViewDataWriter() {
        return viewDataWriter;
    }

    public void setExpId(String expId) {
        this.viewDataWriter.setExpId(expId);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currentScreen != null && TextUtils.equals(currentScreen.className, activity.getClass().getCanonicalName())) {
            // Event 114 is sent only when the removed activity's canonical class name equals the
            // current screen's class name.
            getReporter().sendEmpty(114);//当前屏幕被销毁
        }
    }

    public Activity getTopActivity() {
        // With none tracked this gives null; otherwise it gives the most recently added activity,
        // e.g. B after adding A then B.
        if (activities.isEmpty()) return null;

        return activities.get(activities.size() - 1);
    }

    public ActivityViewInfo getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(ActivityViewInfo currentScreen) {
        this.currentScreen = currentScreen;
    }

    public void clearCurrentScreen() {
        this.currentScreen = null;
    }

    public ReportCache getReportCache() {
        return reportCache;
    }

    public UserProvider getUserProvider() {
        return userProvider;
    }
}
