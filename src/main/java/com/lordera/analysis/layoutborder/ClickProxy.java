/*
 * Takes over a view's click listener so that a click shows stats instead of running the page's
 * handler. The constructor reads the current listener through reflection on View's internal
 * listener info, then installs itself as both the click and the touch listener. It keeps a copy of
 * each touch so onClick can pass the touch position to the callback. restore puts the saved click
 * listener back.
 */
package com.lordera.analysis.layoutborder;

import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 点击事件代理
 *
 */
public class ClickProxy implements View.OnClickListener, View.OnTouchListener {

    private View view;
    private TouchCallback callback;
    private View.OnClickListener originalClickListener;
    private MotionEvent lastTouchEvent;
    /**
     * Static, so it is shared by every proxy: restore on any one proxy switches all of them to
     * forwarding clicks to their saved listeners.
     */
    private static boolean proxyActive;

    public ClickProxy(View view, TouchCallback callback) {

        try {
            // These lookups reach private framework members; if any of them fails, the exception
            // is printed and originalClickListener stays null, so restore later clears the
            // listener and makes the view unclickable.
            Class viewClazz = Class.forName("android.view.View");
            Field mListenerInfoField = viewClazz.getDeclaredField("mListenerInfo");
            mListenerInfoField.setAccessible(true);
            Object mListenerInfoObj = mListenerInfoField.get(view);
            if (mListenerInfoObj != null) {
                Class lisClazz = Class.forName("android.view.View$ListenerInfo");
                Field mListenerField = lisClazz.getField("mOnClickListener");
                mListenerField.setAccessible(true);
                originalClickListener = (View.OnClickListener) mListenerField.get(mListenerInfoObj);

                if (originalClickListener instanceof ClickProxy) {
                    // If the view already has a ClickProxy, the constructor returns before setting
                    // any field, so this instance stays inert and its restore does nothing.
                    return;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.view = view;
        this.callback = callback;
        proxyActive = true;

        view.setOnClickListener(this);
        // This replaces any existing touch listener, and restore does not put that touch listener
        // back.
        view.setOnTouchListener(this);

    }

    public void restore() {

        if (view != null) {
            proxyActive = false;
            view.setOnClickListener(originalClickListener);
            if (originalClickListener == null) {
                view.setClickable(false);
            }
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (lastTouchEvent != null) {
            lastTouchEvent.recycle();
        }
        // A copy is kept because the framework may reuse the event after dispatch, and the
        // previous copy is recycled first. Returning false lets the view handle the touch
        // normally, which is what produces the click.
        lastTouchEvent = MotionEvent.obtain(event);
        return false;
    }

    @Override
    public void onClick(View v) {
        if (proxyActive) {
            if (callback != null) {
                // lastTouchEvent is null if the click came without any touch, for example from
                // performClick.
                callback.handleEvent(lastTouchEvent);
            }
        } else {
            if (originalClickListener != null) {
                originalClickListener.onClick(v);
            }
        }
    }

    public interface TouchCallback {

        void handleEvent(MotionEvent event);

    }

}
