package com.mitera.bradelia.module.gravitation;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;

/**
 * 引力波聊天
 * <p>
 * The chat with a friend met through a gravitation wave: the same chat screen, opened with the
 * friend id under {@link ConfigKeys#dataId}.
 */
public class GravitationWaveChatActivity extends ChatNewActivity {

    public static void start(Context context, long friendId) {
        Intent intent = new Intent(context, GravitationWaveChatActivity.class);
        intent.putExtra(ConfigKeys.dataId, friendId);
        ActivityNavigator.startActivity(context, intent);
    }
}
