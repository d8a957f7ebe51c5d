/*
 * Small Activity helpers: the class name of the top activity in the most recent task, setting a
 * window's alpha, and checking whether an activity can still be used.
 */
package com.lordera.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public class ActivityUtils {
    public static String getTopActivityName(Context context){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the most recent task; null is returned when the list is null or empty.
        List<ActivityManager.RunningTaskInfo> lists = am.getRunningTasks(1);
        return ((lists!=null && !lists.isEmpty())?lists.get(0).topActivity.getClassName():null);
    }

    public static void setWindowAlpha(float alpha, Activity mActivity){
        Window mWindow = mActivity.getWindow();
        // Changing alpha has no visible effect until setAttributes re-applies these params to the
        // window.
        WindowManager.LayoutParams mWindowAttr = mActivity.getWindow().getAttributes();
        mWindowAttr.alpha = alpha;
        mWindow.setAttributes(mWindowAttr);
    }

    /**
     * 判断{@link Activity}是否仍可用
     *
     * @return true:not destroyed and not finishing false:null, already destroyed or finishing
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices can check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed() && !activity.isFinishing();
        } else {
            return !activity.isFinishing();
        }

    }
}
