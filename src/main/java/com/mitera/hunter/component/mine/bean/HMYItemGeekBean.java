/*
 * Menu option that logs a tap event and then opens the saved-candidates screen.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.HMyCollectGeekActivity;

public class HMYItemGeekBean extends HMYItemOptionBean {

    public HMYItemGeekBean() {
        // The trailing View.VISIBLE is the divider-line visibility, so this row draws its
        // separator.
        super(MY_COLLECT_GEEK, R.string.hunter_my_collect_geek, R.drawable.hunter_icon_my_collect_geek, R.color.hunter_color_C7C7C7, View.VISIBLE);
    }

    @Override
    public void doAction(Activity context) {
        EventTracker.obtain().action("hunter-detail-dynamic-bar")
                .param("p2", "收藏牛人")
                .send();
        HMyCollectGeekActivity.start(context);
    }
}
