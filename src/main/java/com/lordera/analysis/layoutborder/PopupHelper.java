/*
 * Builds and shows a popup with a PV line and a UV line at the raw screen position of the touch
 * that picked an element, and keeps that popup so it can be dismissed.
 */
package com.lordera.analysis.layoutborder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.lordera.analysis.layoutborder.popup.BorderPopup;

/**
 * 气泡控制
 *
 */
public class PopupHelper {

    /**
     * Holds the most recently shown popup; dismiss acts on that one only.
     */
    private BorderPopup popup;

    public void showStats(Context context, SelectorNode.ElementStats stats, MotionEvent event) {

        if (stats == null) {
            return;
        }

        // The context is cast to Activity, so a context of any other type throws here.
        BorderPopup.Builder builder = new BorderPopup.Builder((Activity) context);

        String pv = "PV：" + stats.pv;
        if (!TextUtils.isEmpty(stats.pvRate)) {
            // The rate is appended in brackets only when present: pv 120 with rate "5%" gives
            // "PV：120(5%)".
            pv += "(" + stats.pvRate + ")";
        }
        builder.addItem(new BorderPopup.Item2(pv, null));

        String uv = "UV：" + stats.uv;
        if (!TextUtils.isEmpty(stats.uvRate)) {
            uv += "(" + stats.uvRate + ")";
        }
        builder.addItem(new BorderPopup.Item2(uv, null));

        // The event must be non-null; raw coordinates are relative to the screen.
        popup = builder.setPosition(event.getRawX(), event.getRawY()).build();
        popup.show();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

}
