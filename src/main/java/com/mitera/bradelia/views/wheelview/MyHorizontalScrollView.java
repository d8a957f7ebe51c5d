package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports its horizontal offset whenever it scrolls.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private OnScrollChangeCallback callback;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeCallback(OnScrollChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback != null) {
            callback.onScrollChanged(l);
        }
    }

    /** Told the horizontal offset after each scroll. */
    public interface OnScrollChangeCallback {
        void onScrollChanged(int scrollX);
    }
}
