/*
 * Menu option that logs a tap event and opens the recruiting tools mall.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.HMyToolsMallActivity;

public class HMyItemPropsBean extends HMYItemOptionBean {

    public HMyItemPropsBean() {
        super(MY_PROPERTIES, R.string.hunter_props_mall, R.drawable.hunter_mine_list_props, R.color.hunter_color_C7C7C7, View.GONE);
    }

    @Override
    public void doAction(Activity context) {
        EventTracker.obtain().action("hunter-detail-dynamic-bar")
                .param("p2", "招聘道具")
                .send();
        HMyToolsMallActivity.start(context);
    }
}
