package com.mitera.hunter.foundation.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout that tells its listeners when the soft keyboard appears: the layout
 * shrinks by more than a quarter of the screen height while the visible window area is smaller
 * than the screen.
 */
public class KeyboardAwareLinearLayout extends LinearLayout {

    /** Told each time the keyboard appears. */
    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }

    private final List<OnKeyboardShownListener> shownListeners = new ArrayList<>();
    private final Rect visibleRect = new Rect();
    private boolean keyboardOpen;

    public KeyboardAwareLinearLayout(Context context) {
        this(context, null);
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void addOnKeyboardShownListener(OnKeyboardShownListener listener) {
        if (listener != null && !shownListeners.contains(listener)) {
            shownListeners.add(listener);
        }
    }

    public void removeOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.remove(listener);
    }

    /** True while the keyboard is shown. */
    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        getWindowVisibleDisplayFrame(visibleRect);
        boolean open = oldh > 0 && oldh - h > screenHeight / 4 && visibleRect.height() < screenHeight;
        if (open && !keyboardOpen) {
            keyboardOpen = true;
            for (OnKeyboardShownListener listener : new ArrayList<>(shownListeners)) {
                listener.onKeyboardShown();
            }
        } else if (!open && h >= oldh) {
            keyboardOpen = false;
        }
    }
}
