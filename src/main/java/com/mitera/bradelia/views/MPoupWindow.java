package com.mitera.bradelia.views;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The app's popup window: a PopupWindow that is focusable and closes on an outside touch, and
 * that ignores a dismiss once its window is already gone.
 */
public class MPoupWindow extends PopupWindow {

    public MPoupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setOutsideTouchable(true);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException ignored) {
            // The window was already removed (e.g. its activity finished).
        }
    }
}
