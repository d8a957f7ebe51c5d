/*
 * Header entry holding the user's profile. A tap logs an event and opens the profile screen.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.component.mine.HMyInfoActivity;
import com.mitera.hunter.foundation.model.UserInfo;

public class HMyItemUserInfoBean extends HMyItemBaseBean {

    public UserInfo userInfo;

    public HMyItemUserInfoBean() {
        super(MY_USER_INFO);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void doAction(Activity context) {
        EventTracker.obtain().action("personal-info-area-click").send();
        HMyInfoActivity.start(context);
    }
}
