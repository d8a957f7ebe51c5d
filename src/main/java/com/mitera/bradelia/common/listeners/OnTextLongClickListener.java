/*
 * Copy on long press: opens the inherited confirm-then-copy dialog for the constructor's text and
 * label.
 */
package com.mitera.bradelia.common.listeners;

import android.content.Context;
import android.view.View;

/**
 * 复制内容：长按显示
 */
public class OnTextLongClickListener extends AbsCopyTextListener implements View.OnLongClickListener {

    public OnTextLongClickListener(Context context, String label, String content) {
        super(context, label, content);
    }

    @Override
    public boolean onLongClick(View v) {
        performCopy();
        // Returning true marks the long press as consumed, so the view does not also treat it as
        // an ordinary click.
        return true;
    }
}
