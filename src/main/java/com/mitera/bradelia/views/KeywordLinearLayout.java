package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A root layout that tells when the soft keyboard opens or closes: the visible part of the
 * window shrinking by more than a quarter of the screen counts as the keyboard showing.
 */
public class KeywordLinearLayout extends LinearLayout {

    private KeywordStatusCallback callback;
    private boolean keyboardShown;

    public KeywordLinearLayout(Context context) {
        super(context);
    }

    public KeywordLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeywordLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeywordStatusCallback(KeywordStatusCallback callback) {
        this.callback = callback;
    }

    /** Whether the soft keyboard shows now. */
    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        boolean shown = screenHeight - visible.bottom > screenHeight / 4;
        if (!shown && oldh > 0 && h > 0) {
            // Without a window frame (e.g. not yet laid out), a big shrink of this view counts.
            shown = oldh - h > screenHeight / 4 || (keyboardShown && h <= oldh);
        }
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (callback != null) {
                callback.onKeywordShowing(shown);
            }
        }
    }

    /** Told when the soft keyboard opens (true) or closes (false). */
    public interface KeywordStatusCallback {
        void onKeywordShowing(boolean show);
    }

    /** Same as {@link KeywordStatusCallback}. */
    public interface OnKeywordStatusCallback extends KeywordStatusCallback {
    }
}
