package com.mitera.bradelia.module.contacts.adapter.listener;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.resume.GeekResumeActivity;

/**
 * comment: 查看对方主页
 * <p>
 * Tapping the friend's avatar in a chat: a boss opens the geek's resume, a geek opens the boss's
 * home page. Only mode 0 (a live chat) reacts; other modes show the avatar without a link.
 */
public class OnClickFriendAvatarListener implements View.OnClickListener {
    private final Context context;
    private final ROLE role;
    private final FriendAvatarParams params;
    private final int mode;

    public OnClickFriendAvatarListener(Context context, ROLE role, FriendAvatarParams params, int mode) {
        this.context = context;
        this.role = role;
        this.params = params;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode != 0 || params == null || params.friendId <= 0 || context == null) {
            return;
        }
        if (role == ROLE.BOSS) {
            ParamBean paramBean = new ParamBean();
            paramBean.userId = params.friendId;
            paramBean.jobId = params.jobId;
            paramBean.geekAvatar = params.avatar;
            paramBean.geekName = params.name;
            paramBean.operation = 2;
            // Marks the resume as opened from a chat, as the resume card does.
            paramBean.umengContinueChatType = 2;
            paramBean.entrance = 4;
            ContactBean contact = ContactManager.getInstance().getContact(params.friendId,
                    UserManager.getRole().get(), params.sourceType == 1 ? 1 : 0);
            if (contact != null) {
                paramBean.securityId = contact.securityId;
            }
            GeekResumeActivity.start(context, paramBean);
        } else {
            BossHomePageActivity2.launchDetail(context, params.friendId, params.sourceType);
        }
    }

    /**
     * The friend the avatar stands for, with the job and boss of the chat and where the chat was
     * opened from.
     */
    public static class FriendAvatarParams {
        public long friendId;
        public String avatar;
        public String name;
        public long jobId;
        public long bossId;
        public int sourceType;

        public FriendAvatarParams(long friendId, String avatar, String name, long jobId, long bossId, int sourceType) {
            this.friendId = friendId;
            this.avatar = avatar;
            this.name = name;
            this.jobId = jobId;
            this.bossId = bossId;
            this.sourceType = sourceType;
        }
    }
}
