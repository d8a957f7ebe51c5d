package com.mitera.hunter.common.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Keeps the chat content from jumping while the input panel swaps the soft keyboard for one of
 * its own panels (the container): the content's height is locked to its current size while the
 * swap happens and unlocked afterwards, so it takes the remaining space again.
 */
public class MoreContentController {

    private final Activity activity;
    private View container;
    private View content;

    public MoreContentController(Activity activity) {
        this.activity = activity;
    }

    /** The panel area under the input. */
    public void setContainer(View container) {
        this.container = container;
    }

    /** The content above the input (the message list); its parent should be a LinearLayout. */
    public void setContent(View content) {
        this.content = content;
    }

    /** True while the soft keyboard covers part of the window. */
    public boolean isSoftInputShown() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decor.getRootView().getHeight();
        return screenHeight - visible.bottom > screenHeight / 5;
    }

    /** Fixes the content to its current height. */
    public void lockContentHeight() {
        if (content == null) {
            return;
        }
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            lp.height = content.getHeight();
            lp.weight = 0f;
            content.setLayoutParams(lp);
        }
    }

    /** Lets the content fill the remaining space again, once the panel has settled. */
    public void unlockContentHeight() {
        if (content == null) {
            return;
        }
        content.postDelayed(() -> {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                lp.height = 0;
                lp.weight = 1f;
                content.setLayoutParams(lp);
            }
        }, 200L);
    }
}
