/*
 * Menu option that logs a tap event and opens the orders screen.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.component.mine.HMyOrderActivity;

public class HMYItemOrderBean extends HMYItemOptionBean {

    /**
     * Unlike the other options, this constructor fixes nothing: the type, resources, colour and
     * divider visibility all come from the caller.
     */
    public HMYItemOrderBean(int type, int titleId, int iconId, int descriptionColor, int lineVisibility) {
        super(type, titleId, iconId, descriptionColor, lineVisibility);
    }

    @Override
    public void doAction(Activity context) {
        EventTracker.obtain().action("hunter-detail-dynamic-bar")
                .param("p2", "我的订单")
                .send();
        HMyOrderActivity.start(context);
    }
}
