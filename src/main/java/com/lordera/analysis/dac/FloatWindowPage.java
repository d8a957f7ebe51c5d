/*
 * Base class for floating windows. show calls the hooks in a fixed order (onAttach, createView,
 * onViewCreated, then configureLayoutParams). It wraps the content in a FrameLayout that routes
 * back and home key-ups to onBackKeyPressed and prepares overlay layout params, but it does not
 * add the view to a window. show also registers a close-system-dialogs receiver that maps the home
 * and recent-apps reasons to their hooks. dismiss unregisters that receiver, drops the view and
 * calls onDestroy, so it must follow a show on the same page.
 */
package com.lordera.analysis.dac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class FloatWindowPage {

    private View floatView;
    private WindowManager.LayoutParams layoutParams;
    private Bundle arguments;
    private String tag;
    private HomeKeyReceiver homeKeyReceiver = new HomeKeyReceiver();
    private Handler handler;

    public void show(Context context) {
        // Looper.myLooper() is null on a thread without a looper, so show has to run on a looper
        // thread such as the main thread.
        handler = new Handler(Looper.myLooper());

        onAttach(context);

        floatView = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back and home key-ups skip super entirely and return the hook's result; the
                // default false reports them as unhandled.
                if (event.getAction() == KeyEvent.ACTION_UP && (
                        event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
                                event.getKeyCode() == KeyEvent.KEYCODE_HOME)
                        ) {
                    return onBackKeyPressed();
                }
                return super.dispatchKeyEvent(event);
            }
        };
        // The wrapper is passed as parent so the inflated content's layout params resolve against
        // a FrameLayout.
        View content = createView(context, (ViewGroup) floatView);

        ((ViewGroup) floatView).addView(content);

        onViewCreated(floatView);

        layoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays in place of
        // TYPE_PHONE, so the type depends on the API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//适配android8.0
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;//设置window type
        }
        layoutParams.format = PixelFormat.TRANSPARENT; //设置图片格式，效果为背景透明
        // 调整悬浮窗口初始位置
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Runs last, so subclass values override the defaults above; with top-left gravity, x and
        // y are offsets from the top-left corner.
        configureLayoutParams(layoutParams);
        //注册监听函数
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeKeyReceiver, filter);
    }

    public void dismiss() {
        // Unregistering must come before floatView is cleared, because getContext reads the
        // context from that view; a second dismiss would find no context.
        getContext().unregisterReceiver(homeKeyReceiver);

        handler = null;
        floatView = null;

        // onDestroy runs after the view is cleared, so getView and getContext return null inside
        // it.
        onDestroy();

    }

    public Context getContext() {
        return floatView != null ? floatView.getContext() : null;
    }

    public View getView() {
        return floatView;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    protected abstract View createView(Context context, ViewGroup parent);

    protected void onViewCreated(View view) {

    }

    protected void configureLayoutParams(WindowManager.LayoutParams lp) {
    }

    protected void onAttach(Context context) {
    }

    protected void onDestroy() {
    }

    //监听Home和最近任务键实现类
    private class HomeKeyReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";

        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                //获取广播结果
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A missing reason, or any reason other than the two below, is ignored.
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        //home键
                        onHomeKeyPressed();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        //最近任务键
                        onRecentAppsPressed();
                    }
                }
            }
        }

    }

    protected boolean onBackKeyPressed() {
        return false;
    }

    public void onHomeKeyPressed() {
    }

    public void onRecentAppsPressed() {
    }


}
