/*
 * Builds the A/B floating button as a window page: a white "AB" label on a teal oval. When the SDK
 * is enabled, a tap sends an empty message 112 through the SDK's reporter. The window is a 48dp
 * square on the screen's end edge, vertically centred, and does not take focus.
 */
package com.lordera.ab.camare.floatpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordera.analysis.dac.FloatWindowPage;
import com.lordera.track.ABSdk;

/**
 * The A/B float icon: a round "AB" button over the app. A tap shows the page in front to the A/B
 * server (message 112: the page is recorded and sent).
 */
public class FloatPageView extends FloatWindowPage {

    @Override
    protected View createView(Context context, ViewGroup parent) {
        TextView icon = new TextView(context);
        icon.setText("AB");
        icon.setTextColor(Color.WHITE);
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        icon.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#12ADA9"));
        icon.setBackground(background);
        return icon;
    }

    @Override
    protected void onViewCreated(View view) {
        // The enabled flag is read on every tap, not when the view is made, so a tap after the SDK
        // is turned off sends nothing.
        view.setOnClickListener(v -> {
            if (ABSdk.getInstance().enabled) {
                ABSdk.getInstance().getReporter().sendEmpty(112);
            }
        });
    }

    @Override
    protected void configureLayoutParams(WindowManager.LayoutParams lp) {
        // 48dp becomes pixels through the display density; at density 3.0 that is 144 px. Width
        // and height match so the oval background draws a circle.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getContext().getResources().getDisplayMetrics());
        // Plain assignment replaces any flags already in lp. Not focusable leaves key input with
        // the app beneath.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.width = size;
        lp.height = size;
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
    }
}
