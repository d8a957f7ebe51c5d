package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The range bar of the boss VIP filter; the same as {@link RangeSeekBarView3}, with its callback
 * type named {@link SeekChangeCallback}.
 */
public class RangeSeekBarView2 extends RangeSeekBarView3 {

    public RangeSeekBarView2(Context context) {
        super(context);
    }

    public RangeSeekBarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBarView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told of the picked range while the thumbs are dragged. */
    public interface SeekChangeCallback extends OnSeekbarChangeCallBack {
    }
}
