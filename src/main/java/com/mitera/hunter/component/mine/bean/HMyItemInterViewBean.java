/*
 * Menu option that logs a tap event and opens the interview arrangement screen.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interview.HunterInterviewArrangeActivity;
import com.mitera.hunter.foundation.model.UserInfo;

public class HMyItemInterViewBean extends HMYItemOptionBean {

    /**
     * Not read by doAction; the screen is opened without it.
     */
    public UserInfo userInfo;

    public HMyItemInterViewBean() {
        super(MY_INTERVIEW, R.string.hunter_interview_manager, R.drawable.hunter_icon_my_interview_managaer, R.color.hunter_color_C7C7C7, View.GONE);
    }

    @Override
    public void doAction(Activity context) {
        EventTracker.obtain().action("hunter-detail-dynamic-bar")
                .param("p2", "面试管理")
                .send();
        HunterInterviewArrangeActivity.start(context);
    }
}
