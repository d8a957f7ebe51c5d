/*
 * Shows server-driven chat dialogs about two seconds after they are posted. Task type 9 is a plain
 * two-button dialog and type 10 is a location-permission guide. postTask queues a task right away
 * if the app is in front or active, and otherwise stores it; runTaskCheck later reads stored tasks
 * on a background executor and posts at most one unexpired task of each type. Every dialog runs on
 * the main looper against the app's current context, which must be an Activity. The
 * pendingSettingsReturn flag links the settings button of the location guide to
 * checkLocationOnResume, which retries location once the user comes back.
 */
package com.mitera.bradelia.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.ChatDialogTaskBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.AppStateUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogTaskHelper {

    /**
     * Every delayed dialog is posted here so it runs on the UI thread, even when it is posted from
     * the executor in checkTasksRunnable.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the user leaves for system settings from the location guide; read and cleared by
     * checkLocationOnResume.
     */
    private static boolean pendingSettingsReturn = false;

    public static void postTask(ChatDialogTaskBean task) {
        // A state value of 1 counts as foreground; either that or isAppActive is enough to queue
        // the task now.
        boolean isFore = AppStateUtils.getAppState() == 1;
        if (isFore || AppStateUtils.isAppActive()) {
            mainHandler.postDelayed(new DialogTaskRunnable(task), 2000); // 发消息2秒以后 再弹窗
        } else {
            // Tasks that arrive while the app is in the background are persisted so runTaskCheck
            // can pick them up later.
            ChatDialogTaskBean.save(task);
        }
    }

    public static void runTaskCheck() {
        HandlerFactory.executor.submit(checkTasksRunnable);
    }

    private static Runnable checkTasksRunnable = new Runnable() {
        @Override
        public void run() {
            // 先检测 Type == 9
            List<ChatDialogTaskBean> tasks = ChatDialogTaskBean.queryAll(
                    UserManager.getUid(), UserManager.getRole().get(), 9);
            if (tasks != null && !tasks.isEmpty()) {
                // Scans from the end of the list and posts only the first task whose end time is
                // still ahead, then stops.
                for (int i = tasks.size() - 1; i >= 0; i--) {
                    ChatDialogTaskBean task = tasks.get(i);
                    if (task.endTime > System.currentTimeMillis()) {
                        mainHandler.postDelayed(new DialogTaskRunnable(task), 2000);
                        break;
                    }
                }
                // Every queried type 9 task is deleted, expired or not, including the one just
                // posted, so each stored task is shown at most once.
                ChatDialogTaskBean.deleteAll(tasks);
            }
            // 后检测 Type == 10
            List<ChatDialogTaskBean> tasks1 = ChatDialogTaskBean.queryAll(
                    UserManager.getUid(), UserManager.getRole().get(), 10);
            if (tasks1 != null && !tasks1.isEmpty()) {
                for (int i = tasks1.size() - 1; i >= 0; i--) {
                    ChatDialogTaskBean task = tasks1.get(i);
                    if (task.endTime > System.currentTimeMillis()) {
                        mainHandler.postDelayed(new DialogTaskRunnable(task), 2000);
                        break;
                    }
                }
                ChatDialogTaskBean.deleteAll(tasks1);
            }
        }
    };

    /**
     * Holds a task until its delayed run. Expiry is checked again at run time because the task may
     * lapse during the 2 second delay.
     */
    private static class DialogTaskRunnable implements Runnable {
        private ChatDialogTaskBean task;

        DialogTaskRunnable(ChatDialogTaskBean task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task == null || task.endTime <= System.currentTimeMillis()) {
                return;
            }
            Context context = App.get().getContext();
            if (context == null) {
                Log.d("DialogTask", "Context === null");
                return;
            }
            // A dialog needs an Activity window, so a null or non-Activity context drops the task
            // silently.
            if (!(context instanceof Activity)) {
                Log.d("DialogTask", "context is not Activity");
                return;
            }
            Activity activity = (Activity) context;
            if (task.type == 9) {
                showDialog(activity, task);
                // Only type 9 is reported here; the location guide reports its own point when the
                // settings dialog is built.
                reportPoint(task.pointStatics, false);
            } else if (task.type == 10) {
                showLocationDialog(activity, task);
            }
        }
    }

    private static void showDialog(final Activity activity, final ChatDialogTaskBean task) {

        DialogUtils dialog = new DialogUtils.DialogBuilder(activity).setDoubleButton().setTitle(task.title)
                .setDesc((CharSequence) task.desc)
                .setNegativeAction(task.leftButton, new View.OnClickListener() { // 左边
                    @Override
                    public void onClick(View v) {
                        // The left button routes its protocol only when one is set and the router
                        // does not mark it as a close-dialog protocol.
                        if (!TextUtils.isEmpty(task.leftProtocol)) {// 有左边的有协议
                            ZPProtocolRouter router = new ZPProtocolRouter(activity, task.leftProtocol);
                            if (!router.isCloseDialog()) {
                                router.handleProtocol();
                            }
                        }
                    }
                }).setPositiveAction(task.rightButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZPProtocolRouter router = new ZPProtocolRouter(activity, task.rightProtocol);
                        router.handleProtocol();
                    }
                })
                .build();

        // Skips showing on a finishing activity, whose window is going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Without fine location permission the settings guide shows at once. With it, a location fix
     * is tried first and the guide shows only if that fails.
     */
    private static void showLocationDialog(final Activity activity, final ChatDialogTaskBean task) {
        if (!PermissionHelper.hasPermission(App.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            showSettingsDialog(task);
        } else {
            requestLocationThenShow(activity, task);
        }
    }

    /**
     * Takes no Activity because it is also called from the location callback. It re-reads the
     * current context and gives up unless that context is an Activity.
     */
    private static void showSettingsDialog(final ChatDialogTaskBean task) {
        Context context = App.get().getContext();
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        DialogUtils dialog = new DialogUtils.DialogBuilder(activity).setDoubleButton().setTitle(task.title)
                .setDesc((CharSequence) task.desc)
                .setNegativeAction(task.leftButton, new View.OnClickListener() { // 左边
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(task.leftProtocol)) {// 有左边的有协议
                            ZPProtocolRouter router = new ZPProtocolRouter(activity, task.leftProtocol);
                            if (!router.isCloseDialog()) {
                                router.handleProtocol();
                            }
                        }
                    }
                }).setPositiveAction(task.rightButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the trip to settings before leaving, so the next
                        // checkLocationOnResume knows to retry.
                        pendingSettingsReturn = true;
                        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .build();

        if (!activity.isFinishing()) {
            dialog.show();
        }
        // 弹出定位权限引导弹窗打点
        reportPoint(task.pointStatics, true);
    }

    private static void requestLocationThenShow(Context context, final ChatDialogTaskBean task) {
        LocationService locationService = new LocationService(context);
        // A successful fix shows nothing; only a failure or a missing result brings up the
        // settings guide.
        locationService.setLocationCallback(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean success, LocationService.LocationBean locationBean) {
                if (!success || locationBean == null) {
                    showSettingsDialog(task);
                }
            }
        });
        locationService.start();
    }

    /**
     * Does work only on the first resume after the settings button. The flag is cleared before the
     * permission check, so a user who returns without granting is not handled again here.
     */
    public static void checkLocationOnResume(Context context) {
        if (!pendingSettingsReturn) {
            return;
        }
        pendingSettingsReturn = false;

        if (!PermissionHelper.hasPermission(App.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }

        // Permission is granted by now, so location is started again; the callback ignores the
        // result.
        LocationService locationService = new LocationService(context);
        locationService.setLocationCallback(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean success, LocationService.LocationBean locationBean) {
            }
        });
        locationService.start();
    }

    /**
     * Parses the point JSON and sends one tracking event. Empty or unparsable input, or a missing
     * action, sends nothing.
     */
    private static void reportPoint(String pointStr, boolean isLocation) {
        if (TextUtils.isEmpty(pointStr)) {
            return;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(pointStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // 无解析失败
        String action = obj.optString("action");
        String p3 = obj.optString("p3");
        String p5 = obj.optString("p5");

        if (TextUtils.isEmpty(action)) {
            return;
        }
        EventTracker et = EventTracker.obtain();
        et.action(action);
        // p3 is sent even when the key is absent, using optString's default.
        et.param("p3", p3);
        // Example: for {"action":"a","p3":"x","p5":"2"}, the location guide sends p5 as 1 while a
        // type 9 dialog sends 2. A missing p5 is skipped for type 9.
        if (isLocation) {
            et.param("p5", "1");
        } else if (!TextUtils.isEmpty(p5)) {
            et.param("p5", p5);
        }
        et.send();
    }
}
