/*
 * Singleton that asks TwlRedisplayManager for element and screen data for the top activity and
 * acts on the reply. register adds lifecycle callbacks once and calls refreshCurrentPage, which
 * sends page data and calls onPageStart; onPageStart makes this object the manager's listener and
 * requests data by the activity's canonical name. onSuccess passes screen data to
 * ActivityTracker.showPageData, and when the view-click preference is set and elements arrive, it
 * wraps the decor view's children in a ViewBorderFrameLayout. The borderLayout field holds that
 * wrapper between attach and unregister.
 */
package com.lordera.analysis.layoutborder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lordera.analysis.dac.ActivityTracker;
import com.lordera.analysis.network.java.TwlRedisplayManager;
import com.lordera.analysis.network.java.TwlRedisplayResponse;
import com.lordera.analysis.network.java.bean.ElementDataBean;
import com.lordera.analysis.network.java.bean.ScreenDataBean;
import com.lordera.analysis.support.SharedPrefsUtil;
import com.lordera.analysis.support.TextHolder;

import java.util.List;

/**
 * 控件边框管理
 *
 */
public class BorderManager implements TwlRedisplayManager.Listener {

    /**
     * Set by register, and cleared by both unregister and onComplete.
     */
    private boolean registered;
    private ViewBorderFrameLayout borderLayout;

    private BorderManager() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static BorderManager instance = new BorderManager();
    }

    public static BorderManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Moves the decor view's children into a new ViewBorderFrameLayout and adds that wrapper as
     * the decor view's child, so the wrapper sees touches before the page content. When a wrapper
     * from an earlier call is the first child, that wrapper is reused and only its data is
     * replaced.
     */
    private void attachBorderLayout(Activity activity, List<ElementDataBean> data) {

        if (activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return;
        }

        final ViewGroup activityRoot = (ViewGroup) activity.getWindow().getDecorView();

        borderLayout = new ViewBorderFrameLayout(activityRoot.getContext());
        borderLayout.setActivity(activity);

        // Index 0 is always taken because removeView shifts the remaining children down; children
        // [A, B] end up inside the wrapper as A then B, keeping their order.
        while (activityRoot.getChildCount() != 0) {
            View child = activityRoot.getChildAt(0);
            if (child instanceof ViewBorderFrameLayout) {
                borderLayout = (ViewBorderFrameLayout) child;
                borderLayout.setData(data);
                return;
            } else {
                // A view can have only one parent, so it must leave the decor view before it is
                // added to the wrapper.
                activityRoot.removeView(child);
                borderLayout.addView(child);
            }
        }
        borderLayout.setData(data);
        activityRoot.addView(borderLayout);
    }

    //------------------------------------------------------------------------------------------通信管理------------------------------------------------------------------------------------------

    public void register() {

        // The callbacks are added only on the first call, but the refresh below runs on every
        // call.
        if (!registered) {
            registered = true;
            ActivityTracker.addCallback(lifecycleCallbacks);
        }

        refreshCurrentPage();
    }

    public void unregister() {
        registered = false;
        if (borderLayout != null) {
            // The wrapper stays in the decor view; requestLayout makes it run onLayout again,
            // which strips the borders if the switch is off.
            borderLayout.requestLayout();
        }
        borderLayout = null;
        ActivityTracker.removeCallback(lifecycleCallbacks);
    }

    /**
     * 刷新当前页面数据
     */
    public void refreshCurrentPage() {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity != null) {
            // sendPageData runs before the request is sent; the data itself arrives later in
            // onSuccess or onFailed.
            sendPageData(activity.getClass().getCanonicalName());
            onPageStart(activity.getClass().getCanonicalName());
        }
    }

    public void onPageVisible() {
        // Same steps as refreshCurrentPage; nothing happens when no activity is on top.
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity != null) {
            sendPageData(activity.getClass().getCanonicalName());
            onPageStart(activity.getClass().getCanonicalName());
        }
    }

    @Override
    public void onComplete() {
        // Only the flag is cleared here; removing the callbacks is left to unregister.
        registered = false;
    }

    /**
     * 页面切换
     */
    public void onPageStart(String activityName) {
        // For this activity, screen data comes through PageDataLoader; onSuccess skips screen
        // data for the same name so it is not shown twice.
        if (TextUtils.equals("com.mitera.bradelia.module.main.activity.MainActivity", activityName)) {
            // loadScreenData installs its own listener on the shared TwlRedisplayManager, and the
            // setListener below then replaces it with this object before the second request is
            // made.
            PageDataLoader.getInstance().loadScreenData(TextHolder.INSTANCE.getText());
        }
        TwlRedisplayManager manager = TwlRedisplayManager.getInstance();
        manager.setListener(this);
        manager.requestRedisplay(activityName);
    }

    private void sendPageData(String canonicalName) {
        // Runs only when the page-data preference is on; showPageData is given null here.
        if (SharedPrefsUtil.getBoolean("dac_page_data_switch", false)) {
            ActivityTracker.getInstance().showPageData(null);
        }
    }

    @Override
    public void onSuccess(String tag, TwlRedisplayResponse response) {
        // The reply may arrive after the page changed, so the top activity at reply time is used,
        // and an activity that is finishing gets nothing.
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        boolean isShowPageData = SharedPrefsUtil.getBoolean("dac_page_data_switch", false);
        List<ElementDataBean> viewBorderList = response.element_data;
        //发送屏幕数据


        if (isShowPageData && !TextUtils.equals("com.mitera.bradelia.module.main.activity.MainActivity", tag)) {
            // This reply's screen data is skipped for the hard-coded activity name, because
            // PageDataLoader supplies that activity's screen data.
            ScreenDataBean screenDataBean = response.screen_data;
            Bundle data = new Bundle();
            data.putSerializable("screenData", screenDataBean);
            ActivityTracker.getInstance().showPageData(data);
        }

        //添加控件边框
        if (SharedPrefsUtil.getBoolean("dac_view_click_switch", false) && viewBorderList != null && viewBorderList.size() > 0) {
            // Borders are attached only when the view-click preference is on and the element list
            // is non-empty; an empty list leaves any existing wrapper with its old data.
            attachBorderLayout(activity, viewBorderList);
        }
    }

    @Override
    public void onFailed(int code, String error) {
        if (SharedPrefsUtil.getBoolean("dac_page_data_switch", false)) {
            // On failure the page-data view gets an empty Bundle rather than null, even when no
            // activity is on top, because the activity check comes after this step.
            ActivityTracker.getInstance().showPageData(new Bundle());
        }

        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (SharedPrefsUtil.getBoolean("dac_view_click_switch", false)) {
            // A null list makes setData clear the wrapper's groups and regions, so borders from
            // earlier data are not reapplied on the next layout.
            attachBorderLayout(activity, null);
        }
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
