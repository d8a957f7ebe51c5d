/*
 * Settings entry that opens the WeChat notification guide screen and then sends the
 * "wechat-notice" tracking event.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;

public class WechatGuideBean extends SettingsBaseBean {
    public WechatGuideBean() {
        super(12, "微信通知");
    }

    @Override
    public void doAction(Context context) {
        WechatGuideSettingsActivity.start(context);
        // The event is sent after the screen is started, so if the start throws, no event is sent.
        EventTracker.obtain().action("wechat-notice").send();
    }
}
