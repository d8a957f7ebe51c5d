/*
 * Lists preferential privileges as one text line each, and rebuilds all the lines on every setData
 * call.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;

import java.util.List;

/**
 * Shows the discounts (offers) that come with a purchase, one line each: tag and name.
 */
public class PreferentialView extends LinearLayout {

    public PreferentialView(Context context) {
        this(context, null);
    }

    public PreferentialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<ServerPreferentialPrivilegeBean> list) {
        // Old lines are removed first, so a null list leaves the view empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (ServerPreferentialPrivilegeBean bean : list) {
            if (bean == null) continue;
            TextView textView = new TextView(getContext());
            String name = bean.discount == null ? "" : bean.discount.name;
            // A null discount gives an empty name; tag "T" with name "N" reads "T N", and without
            // a tag the line reads just "N".
            textView.setText(bean.discountTag == null ? name : bean.discountTag + " " + name);
            addView(textView);
        }
    }
}
