/*
 * Extends the platform ScrollView so that a registered callback hears each scroll step that lowers
 * the vertical offset, moving the view back toward the top.
 */
package com.mitera.bradelia.module.completecompany.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a callback when the user scrolls up (content moves down).
 */
public class MonitorScrollView extends ScrollView {

    /** Told on each upward scroll. */
    public interface OnScrollUpCallBack {
        void onScrollUp();
    }

    /**
     * Null until the setter is called; with none set, scrolling behaves as a plain ScrollView.
     */
    private OnScrollUpCallBack scrollUpCallBack;

    public MonitorScrollView(Context context) {
        super(context);
    }

    public MonitorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollUpCallBack(OnScrollUpCallBack callBack) {
        this.scrollUpCallBack = callBack;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t and oldt are the new and previous vertical offsets: going from 300 to 240 fires the
        // callback, while 240 to 300 or a purely horizontal change does not.
        if (t < oldt && scrollUpCallBack != null) {
            scrollUpCallBack.onScrollUp();
        }
    }
}
