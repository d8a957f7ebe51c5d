/*
 * Copy on tap: a plain click runs the inherited confirm-then-copy dialog for the text given at
 * construction.
 */
package com.mitera.bradelia.common.listeners;

import android.content.Context;
import android.view.View;

/**
 * 普通文字内容点击复制
 */
public class OnTextClickListener extends AbsCopyTextListener implements View.OnClickListener {

    public OnTextClickListener(Context context, String label, String content) {
        super(context, label, content);
    }

    @Override
    public void onClick(View v) {
        performCopy();
    }
}
