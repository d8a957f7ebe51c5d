/*
 * Settings entry that logs the "chat-question-f3" tracking event and then opens the greeting
 * question reply screen.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.my.activity.BossGreetingQuestionReplyActivity;

public class SettingBossQaReplyBean extends SettingsBaseBean {
    public SettingBossQaReplyBean() {
        super(16, "新招呼问题回复");
    }

    @Override
    public void doAction(Context context) {
        // The event is sent before navigation, so it is already recorded if starting the screen
        // throws.
        EventTracker.obtain().action("chat-question-f3").send();
        BossGreetingQuestionReplyActivity.start(context);
    }
}
