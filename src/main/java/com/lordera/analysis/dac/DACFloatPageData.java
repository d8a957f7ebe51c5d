/*
 * Draggable floating panel that shows page statistics taken from its arguments. createView picks
 * one of three states: Loading when there are no arguments, Failed when status is -1, and
 * otherwise the data rows, filled from a screenData entry or with zero placeholders. Clicking a
 * failed panel calls BorderManager's onPageStart with null. Dragging moves the window and saves
 * its position apart from the icon's. When another floating page is added, this one removes and
 * re-adds its own view so it stays on top.
 */
package com.lordera.analysis.dac;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.analysis.R;
import com.lordera.analysis.layoutborder.BorderManager;
import com.lordera.analysis.network.java.bean.ScreenDataBean;

import java.io.Serializable;

public class DACFloatPageData extends FloatWindowPage implements TouchProxy.TouchCallback, FloatViewManager.OnViewAddedListener {

    private TouchProxy touchProxy = new TouchProxy(this);
    protected WindowManager windowManager;

    private LinearLayout dataLayout;
    private TextView keyView;
    private TextView pvView;
    private TextView uvView;
    private TextView deepView;
    private TextView timeView;

    private TextView loadingView;
    // -1 means loading the page data failed
    private int status;

    @Override
    protected void onViewCreated(View view) {
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a failed panel reacts to clicks; in the loading and data states a click
                // does nothing.
                if (status == -1) {
                    BorderManager.getInstance().onPageStart(null);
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
        View rootView = LayoutInflater.from(context).inflate(R.layout.dac_page_data, parent, false);
        // The views are looked up before the state is chosen, because showLoading, showFailed and
        // the data rows all write to them.
        dataLayout = (LinearLayout) rootView.findViewById(R.id.ll_page_data);
        loadingView = (TextView) rootView.findViewById(R.id.tv_loading);

        keyView = (TextView) rootView.findViewById(R.id.tv_key);
        pvView = (TextView) rootView.findViewById(R.id.tv_pv);
        uvView = (TextView) rootView.findViewById(R.id.tv_uv);
        deepView = (TextView) rootView.findViewById(R.id.tv_deep);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);


        Bundle args = getArguments();
        if (args != null) {
            // Defaults to 0 when absent, which selects the data state. show runs createView before
            // onViewCreated, so the click handler sees the status set here.
            status = args.getInt("status", 0);
            if (status == -1) {
                showFailed();
            } else {
                loadingView.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                // The entry is cast to ScreenDataBean, so any other Serializable under this key
                // throws a ClassCastException.
                Serializable data = args.getSerializable("screenData");

                if (data != null) {
                    ScreenDataBean screenData = (ScreenDataBean) data;
                    if (screenData != null) {
                        // Null or empty text fields fall back to placeholders; for example, an
                        // empty key shows "Key：0". PV and UV are appended as they are, with no
                        // fallback.
                        if (!TextUtils.isEmpty(screenData.key)) {
                            keyView.setText("Key：" + screenData.key);
                        } else {
                            keyView.setText("Key：0");
                        }
                        pvView.setText("PV：" + screenData.screen_pv);
                        uvView.setText("UV：" + screenData.screen_uv);
                        if (!TextUtils.isEmpty(screenData.deep)) {
                            deepView.setText("Deep：" + screenData.deep);
                        } else {
                            deepView.setText("Deep：0");
                        }
                        if (!TextUtils.isEmpty(screenData.screen_lifecycle)) {
                            timeView.setText("Time：" + screenData.screen_lifecycle);
                        } else {
                            timeView.setText("Time：00:00:00");
                        }
                    }
                } else {
                    // Arguments without screenData still show the data layout, with every row at
                    // its zero placeholder.
                    keyView.setText("Key：0");
                    pvView.setText("PV：0");
                    uvView.setText("UV：0");
                    deepView.setText("Deep：0");
                    timeView.setText("Time：00:00:00");
                }
            }

        } else {
            showLoading();
        }


        return rootView;
    }

    /**
     * Both state methods reuse loadingView for the message and hide the data rows. They need
     * createView to have run first, since the views are null before then.
     */
    public void showLoading() {
        loadingView.setText("Loading");
        loadingView.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
    }

    public void showFailed() {
        loadingView.setText("Failed");
        loadingView.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
    }

    @Override
    protected void configureLayoutParams(WindowManager.LayoutParams lp) {
        //窗口面板背景不可点击
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        int x = FloatPositionStore.getPageDataX();
        int y = FloatPositionStore.getPageDataY();
        lp.x = x;
        lp.y = y;
        // A stored x of 0 counts as no saved position, and both coordinates fall back to (20, 40)
        // from the top-left.
        if (x == 0) {
            lp.x = 20;
            lp.y = 40;
        }
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onAttach(Context context) {
        windowManager = (WindowManager) ActivityTracker.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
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
        getLayoutParams().x += offsetX;
        getLayoutParams().y += offsetY;
        try {
            // A failed window update is printed and the drag continues; the params still hold the
            // new offsets and are saved at drag end.
            windowManager.updateViewLayout(getView(), getLayoutParams());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDragEnd(int upX, int upY) {
        FloatPositionStore.setPageDataX(getLayoutParams().x);
        FloatPositionStore.setPageDataY(getLayoutParams().y);
    }


    @Override
    public void onViewAdded(FloatWindowPage view) {
        // Unlike the icon, this uses no guard flag. The view is removed and re-added directly
        // through WindowManager with the current params, bypassing FloatViewManager, so the same
        // instance and position are kept.
        if (view == this) return;
        // re-add this page so that it stays above the newly added one
        try {
            windowManager.removeView(getView());
            windowManager.addView(getView(), getLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
