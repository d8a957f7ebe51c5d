package com.lordera.ui.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: after each layout the visible frame is
 * compared with the root height, and a gap of more than a quarter of it counts as the keyboard.
 * The listener hears each change, with the keyboard's height (0 when hidden).
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private KeyBoardListener listener;
    private boolean showing;
    private int keyboardHeight;

    /** Told when the keyboard shows or hides. */
    public interface KeyBoardListener {

        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        rootView = activity == null ? null : activity.getWindow().getDecorView();
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = rootView.getRootView().getHeight();
        if (rootHeight <= 0) {
            return;
        }
        int gap = Math.max(0, rootHeight - visible.bottom);
        boolean nowShowing = gap > rootHeight / 4;
        int height = nowShowing ? gap : 0;
        if (nowShowing == showing && height == keyboardHeight) {
            return;
        }
        showing = nowShowing;
        keyboardHeight = height;
        if (listener != null) {
            listener.onKeyboardChange(nowShowing, height);
        }
    }
}
