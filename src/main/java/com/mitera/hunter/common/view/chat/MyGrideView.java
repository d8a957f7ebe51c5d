/*
 * A GridView that handles all touches itself and turns them into item click, long-press and cancel
 * callbacks. Timing is 200 ms: a long-press callback is posted on press, and a release before 200
 * ms withdraws it and reports a click instead. The touched item is found from the latest touch
 * coordinates.
 */
package com.mitera.hunter.common.view.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

public class MyGrideView extends GridView {

    private MoreItemListener moreClickListener;
    private int touchX;
    private int touchY;
    private long pressTime;

    public MyGrideView(Context context) {
        super(context);
    }

    public MyGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGrideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMoreClickListener(MoreItemListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Runs 200 ms after a press unless a quick release or a cancel removes it first.
     */
    private Runnable longPressRunnable = new Runnable() {

        @Override
        public void run() {
            if (moreClickListener != null) {
                moreClickListener.onItemLongClick(getItem());
            }
        }
    };


    /**
     * Gives INVALID_POSITION (-1) when the point lies on no item.
     */
    private int getIndex() {
        return MyGrideView.this.pointToPosition(touchX, touchY);
    }

    /**
     * Returns null when there is no adapter or the item is not a PanItemBean, so listeners can
     * receive null.
     */
    private PanItemBean getItem() {
        ListAdapter adapter = getAdapter();
        if (adapter != null) {
            Object item = adapter.getItem(getIndex());
            if (item != null && item instanceof PanItemBean) {
                return (PanItemBean) item;
            }
        }
        return null;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, moves included, updates the coordinates, so a long press reports the item
        // under the finger's latest position.
        touchX = (int) event.getX();
        touchY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 请注意：pressTime取值单位为毫秒
                pressTime = System.currentTimeMillis();
                // 按下时开始计时，请注意：参数二表示定时时长，取值单位为毫秒,否则认为是长按事件
                postDelayed(longPressRunnable, 200);
                break;
            case MotionEvent.ACTION_UP:
                // Example: press at 0 ms and release at 150 ms, giving a click. Release at 350 ms
                // instead and the long press has already fired at about 200 ms, so onCancel
                // follows it.
                long tempTime = System.currentTimeMillis() - pressTime;// 这次触屏事件持续的时长（毫秒）
                if (tempTime < 200) {
                    removeCallbacks(longPressRunnable);
                    if (moreClickListener != null) {
                        moreClickListener.onItemClick(getItem());
                    }
                } else if (moreClickListener != null) {
                    moreClickListener.onCancel();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        // All events are consumed and super is never called, so GridView's own click, selection
        // and scroll handling does not run.
        return true;

    }

}
