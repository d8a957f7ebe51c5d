/*
 * Menu option that logs a tap event and opens the job management screen.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.HunterJobManageActivity;

public class HMYItemPositionManagerBean extends HMYItemOptionBean {

    public HMYItemPositionManagerBean() {
        // The final View.GONE hides this row's divider line.
        super(MY_POSITION_MANAGER, R.string.hunter_my_position_management, R.drawable.hunter_icon_my_position_management,
                R.color.hunter_color_C7C7C7, View.GONE);
    }

    @Override
    public void doAction(Activity context) {
        EventTracker.obtain().action("hunter-detail-dynamic-bar")
                .param("p2", "职位管理")
                .send();
        HunterJobManageActivity.start(context);
    }
}
