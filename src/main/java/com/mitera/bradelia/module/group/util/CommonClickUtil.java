/*
 * Static helpers for group chat screens. They bind long-press and user-card click listeners,
 * vibrate through the app context's vibrator service, and switch a voice message icon between a
 * playing animation and a static image. The user-card click looks up the member in local group
 * data to choose a profile screen, then sends a tracking event.
 */
package com.mitera.bradelia.module.group.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.boss.activity.GeekHomePageActivity;
import com.mitera.bradelia.module.group.chat.GroupCallbackListener;

public final class CommonClickUtil {

    /**
     * msg and badgeCount are captured at bind time, so the view must be rebound when they change.
     * Returning true consumes the long press even when listener is null; in that case nothing
     * vibrates.
     */
    public static void bindLongClick(final GroupCallbackListener listener, View view, final String msg, final long badgeCount) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    vibrate();
                    listener.onLongClicked(msg, badgeCount);
                }
                return true;
            }
        });
    }

    public static void bindUserCardClick(final Context context, View view, final long groupId, final long userId){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member comes from local data. A member that is not cached opens
                // GeekHomePageActivity.
                if (GroupDataManager.getInstance().getGroupMember(groupId, userId) != null && GroupDataManager.getInstance().getGroupMember(groupId, userId).isCertificate()) {
                    BossHomePageActivity2.launchInGroup(context, userId, groupId, 6);
                } else {
                    GeekHomePageActivity.startWithGroup(context, userId, groupId, 6);
                }
                // Sent after navigation starts, carrying the group id, the user id and a fixed
                // "1".
                EventTracker.obtain().action("group-user-card")
                        .param("p", String.valueOf(groupId))
                        .param("p2", String.valueOf(userId))
                        .param("p3", "1")
                        .send();
            }
        });
    }
    /**
     * 震动200ms
     */
    public static void vibrate() {
        // Calls the long-only vibrate overload on every SDK level.
        Vibrator vibrator = (Vibrator) App.get().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * duration is in milliseconds.
     */
    public static void vibrate(long duration) {
        Vibrator vibrator = (Vibrator) App.get().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 and above, a one-shot VibrationEffect at default amplitude is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(duration);
        }
    }

    /**
     * Same 200 ms length as vibrate(), but routed through the version check.
     */
    public static void vibrateShort() {
        vibrate(200);
    }

    /**
     * 播放语音动画
     *
     * @param mMsgItemInfoView
     * @param isMine
     * @param isplayFornt
     */
    public static void playVoiceAnimation(ImageView mMsgItemInfoView, boolean isMine, boolean isplayFornt) {
        // A null view is ignored.
        if (mMsgItemInfoView == null) {
            return;
        }
        mMsgItemInfoView.clearAnimation();

        if (isplayFornt) {
            if (isMine) {
                mMsgItemInfoView.setImageResource(R.drawable.anim_player_my_sound_animation);
            } else {
                mMsgItemInfoView.setImageResource(R.drawable.anim_player_friend_sound_animation);
            }
            // The cast relies on both resources just set being animation drawables.
            AnimationDrawable rocketAnimation = (AnimationDrawable) mMsgItemInfoView.getDrawable();
            // AnimationDrawable.start has no effect on a running animation, so the animation is
            // stopped first to make it restart.
            if(rocketAnimation.isRunning()){
                rocketAnimation.stop();
            }
            rocketAnimation.start();

        } else {
            // The view may already hold a static icon, so the animation is only stopped when an
            // AnimationDrawable is present.
            if (mMsgItemInfoView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable rocketAnimation = (AnimationDrawable) mMsgItemInfoView.getDrawable();
                if (rocketAnimation != null) {
                    rocketAnimation.stop();
                }
            }
            // Own messages get the white icon and others get the contact sound icon.
            if (isMine) {
                mMsgItemInfoView.setImageResource(R.mipmap.ic_voice_white);
            } else {
                mMsgItemInfoView.setImageResource(R.mipmap.ic_contact_friend_sound);
            }
        }
    }

}
