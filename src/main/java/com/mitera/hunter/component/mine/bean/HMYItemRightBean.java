/*
 * Menu option that opens the member rights page in the in-app web view, using a URL supplied after
 * construction.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.hunter.R;

public class HMYItemRightBean extends HMYItemOptionBean {

    /**
     * Stays null until setInterestsUrl is called.
     */
    public String interestsUrl;

    public HMYItemRightBean() {
        super(MY_RIGHT, R.string.hunter_my_rights, R.drawable.hunter_icon_my_rights, R.color.hunter_color_C7C7C7, View.VISIBLE);
    }

    public void setInterestsUrl(String interestsUrl) {
        this.interestsUrl = interestsUrl;
    }

    @Override
    public void doAction(Activity context) {
        // The event is sent before the URL check, so a tap is recorded even when no page opens.
        EventTracker.obtain().action("hunter-detail-dynamic-bar")
                .param("p2", "我的权益")
                .send();
        // A null or empty URL ends the tap silently, with no toast.
        if (TextUtils.isEmpty(interestsUrl)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("DATA_URL", interestsUrl);
        ActivityNavigator.startActivity(context, intent);
    }
}
