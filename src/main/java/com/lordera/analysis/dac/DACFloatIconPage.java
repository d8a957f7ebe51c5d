/*
 * Draggable floating icon that opens the DAC switch dialog on the top activity when clicked.
 * Touches go through a TouchProxy, which reports drags back here. Each drag step moves the window
 * through WindowManager, and the final position is saved for the next show. While attached, it
 * listens for other floating pages being added and re-adds a fresh icon so it stays above them; a
 * static flag stops that re-add from triggering itself.
 */
package com.lordera.analysis.dac;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lordera.analysis.R;
import com.lordera.analysis.TwlAnalysisClient;

public class DACFloatIconPage extends FloatWindowPage implements TouchProxy.TouchCallback, FloatViewManager.OnViewAddedListener {

    /**
     * Turns raw touch events into the onDragStart, onDrag and onDragEnd calls below.
     */
    private TouchProxy touchProxy = new TouchProxy(this);
    protected WindowManager windowManager;
    // True while the icon is re-adding itself, so additions made in reply are ignored.
    private static boolean reAdding;

    @Override
    protected void onViewCreated(View view) {
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ActivityTracker.getInstance().getTopActivity();
                if (activity != null) {
                    DACSwitchDialog dialog = new DACSwitchDialog(activity);

                    dialog.setOnCancelListener(new DACSwitchDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            ActivityTracker.getInstance().showFloatIconIfAllowed(activity);
                        }
                    });

                    // The icon is removed before the dialog opens; cancelling the dialog shows it
                    // again and re-checks the exclusion list.
                    ActivityTracker.getInstance().dismissFloatIcon();
                    dialog.show();
                }

            }
        });
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchProxy.onTouchEvent(v, event);
            }
        });
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.dac_float_icon, parent, false);
    }


    @Override
    protected void configureLayoutParams(WindowManager.LayoutParams lp) {
        //窗口面板背景不可点击
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        int x = FloatPositionStore.getFloatIconX();
        int y = FloatPositionStore.getFloatIconY();
        lp.x = x;
        lp.y = y;
        // A stored x of 0 counts as no saved position. Width and height are read before being set
        // to WRAP_CONTENT, so with entry values of 0 on a 1080x1920 screen the icon lands at (920,
        // 1560).
        if (x == 0) {
            DisplayMetrics dm = TwlAnalysisClient.get().getApplication().getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            lp.x = screenWidth - lp.width - 160;
            lp.y = screenHeight - lp.height - 360;
        }
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onAttach(Context context) {
        // Taken from the application, not the given context; onDrag depends on it, so it must be
        // set before any drag.
        windowManager = (WindowManager) ActivityTracker.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Removed again in onDestroy, so the listener fires only while this page is shown.
        FloatManagerHolder.getManager().addViewAddedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatManagerHolder.getManager().removeViewAddedListener(this);

    }

    @Override
    public void onDragStart(int downX, int downY) {
    }

    @Override
    public void onDrag(int x, int y, int offsetX, int offsetY) {
        // Offsets accumulate on the live params, which are then pushed to the window.
        getLayoutParams().x += offsetX;
        getLayoutParams().y += offsetY;
        windowManager.updateViewLayout(getView(), getLayoutParams());
    }

    @Override
    public void onDragEnd(int upX, int upY) {
        // Saving only at drag end keeps preference writes to one per gesture.
        FloatPositionStore.setFloatIconX(getLayoutParams().x);
        FloatPositionStore.setFloatIconY(getLayoutParams().y);
    }

    @Override
    public void onViewAdded(FloatWindowPage view) {
        if (view == this || reAdding) return;
        // re-add this page so that it stays above the newly added one
        reAdding = true;
        try {
            FloatManagerHolder.getManager().removeView(this);
            ViewParams viewParams = new ViewParams(DACFloatIconPage.class);
            viewParams.mode = 1;
            FloatManagerHolder.getManager().addView(viewParams);
        } finally {
            reAdding = false;
        }
    }

}
