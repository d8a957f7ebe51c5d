package com.mitera.bradelia.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.activity.LActivity;

/**
 * Base of the app's screens: progress dialog (from LActivity), the status bar's colour and icon
 * shade, an optional immersive (transparent) status bar, and the title bar of the layout.
 */
public class BaseActivity extends LActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isImmersiveEnabled()) {
            makeStatusBarTransparent();
        } else if (isTitleBarEnabled()) {
            applyStatusBarStyle();
        }
    }

    /** True to hide the status bar while the screen shows. */
    protected boolean isFullScreen() {
        return false;
    }

    /** True to draw the screen under a transparent status bar. */
    protected boolean isImmersiveEnabled() {
        return false;
    }

    /** True when the screen has a title bar: the status bar then takes the title bar's style. */
    protected boolean isTitleBarEnabled() {
        return false;
    }

    /** True for the sign-in screens. */
    protected boolean isLoginPage() {
        return false;
    }

    // ---------------------------------------------------------------- title bar

    /** Sets the title of the layout's title bar; showBack shows a back button that closes the screen. */
    public void initTitle(String title, boolean showBack) {
        AppTitleView titleView = findTitleView();
        if (titleView == null) {
            return;
        }
        titleView.setTitle(title);
        if (showBack) {
            titleView.setDefaultBackAction();
        } else {
            titleView.hideBackButton();
        }
    }

    /**
     * Sets up the layout's title bar: the title, the back button (with its own listener, else
     * closing the screen), up to two icon actions (an icon of 0 is left out) and a text action
     * (an empty text is left out).
     */
    public void initTitle(String title, boolean showBack, View.OnClickListener backListener,
                          int icon1, View.OnClickListener listener1,
                          int icon2, View.OnClickListener listener2,
                          String actionText, View.OnClickListener actionListener) {
        initTitle(title, showBack);
        AppTitleView titleView = findTitleView();
        if (titleView == null) {
            return;
        }
        if (showBack && backListener != null) {
            titleView.setBackClickListener(backListener);
        }
        if (icon1 != 0) {
            titleView.setAction1(icon1, listener1);
        }
        if (icon2 != 0) {
            titleView.setSecondActionButton(icon2, listener2);
        }
        if (actionText != null && actionText.length() > 0) {
            titleView.setActionButton(actionText, actionListener);
        }
    }

    /** The first AppTitleView of the layout, null when there is none. */
    protected AppTitleView findTitleView() {
        return findTitleView(getWindow() == null ? null : getWindow().getDecorView());
    }

    private static AppTitleView findTitleView(View view) {
        if (view instanceof AppTitleView) {
            return (AppTitleView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AppTitleView found = findTitleView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- status bar

    /** Colours the status bar. */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    /** Dark status bar icons (for a light status bar) when dark is true, else light icons. */
    protected void setStatusBarIconsDark(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Lays the screen out under a transparent status bar. */
    public void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** The default style: a white status bar with dark icons. */
    public void applyStatusBarStyle() {
        setStatusBarColor(Color.WHITE);
        setStatusBarIconsDark(true);
    }

    /** Dark status bar icons. */
    public void setDarkStatusBarIcons() {
        setStatusBarIconsDark(true);
    }

    /** Light status bar icons. */
    public void setLightStatusBarIcons() {
        setStatusBarIconsDark(false);
    }

    /** A dark status bar with light icons. */
    public void applyDarkToolbar() {
        setStatusBarColor(Color.BLACK);
        setLightStatusBarIcons();
    }

    // ---------------------------------------------------------------- swipe back

    /** X where a touch began at the left edge, or -1. */
    private float swipeStartX = -1;
    private float swipeStartY;

    /** True lets a swipe to the right that starts at the screen's left edge go back. */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            float edge = 24 * getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeStartX >= 0) {
                        float dx = ev.getX() - swipeStartX;
                        float dy = Math.abs(ev.getY() - swipeStartY);
                        swipeStartX = -1;
                        if (dx > getWindow().getDecorView().getWidth() / 3f && dx > 2 * dy) {
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            onBackPressed();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
