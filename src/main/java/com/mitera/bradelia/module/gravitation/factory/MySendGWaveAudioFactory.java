/*
 * Builds the holder for voice messages of type 2 without text that were sent by the current user,
 * shown as a sound bubble with its duration. bind sets the user's own avatar, the send status icon
 * with its failure callback, and, when the message has a sound, the duration label and a tap that
 * plays it. playAudio stops the shared GroupAudioPlayer, registers a state listener that animates
 * this holder's sound icon, and then plays the clip.
 */
package com.mitera.bradelia.module.gravitation.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.gravitation.listener.FailedClickSource;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatHolderFactory;
import com.mitera.bradelia.module.group.chat.VoiceStateListener;
import com.mitera.bradelia.module.group.util.AudioDurationUtil;
import com.mitera.bradelia.module.group.util.CommonClickUtil;
import com.mitera.bradelia.module.group.util.GroupAudioPlayer;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class MySendGWaveAudioFactory implements ChatHolderFactory<ChatBean> {

    /**
     * Handed to every holder, where it receives taps on the status icon.
     */
    private FailedClickSource chatSource;

    public MySendGWaveAudioFactory(FailedClickSource chatSource) {
        this.chatSource = chatSource;
    }

    @Override
    public boolean canHandle(ChatBean chatBean) throws ObjectNullPointException {
        // The empty-text counterpart of MySendBulletWithTextGWaveFactory; the type and sender
        // tests are the same.
        return chatBean.message.messageBody.type == 2
                && LText.empty(chatBean.message.messageBody.text)
                && chatBean.message.fromUser.id == UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MySendAudioViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_contact_my_sound_wave, null), chatSource);
    }

    private static class MySendAudioViewHolder extends BaseChatGroupHolder<ChatBean> {

        private SimpleDraweeView avatarView;
        private RelativeLayout contentLayout;
        private ImageView soundIcon;

        private ImageView statusView;
        private MTextView timeView;
        private MTextView soundTimeView;

        private FailedClickSource listener;

        public MySendAudioViewHolder(Context context, View itemView, FailedClickSource listener) {
            super(context, itemView);
            this.listener = listener;
            avatarView = itemView.findViewById(R.id.iv_avatar);
            contentLayout = itemView.findViewById(R.id.rl_content_view);
            soundIcon = itemView.findViewById(R.id.iv_content_sound);
            statusView = itemView.findViewById(R.id.iv_content_status);
            soundTimeView = itemView.findViewById(R.id.tv_content_sound_time);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean lastBean, final ChatBean item, int currentPosition) throws ObjectNullPointException {
            GroupViewBinder.bindMessage(item);

            // Uses the avatar from the group user card when there is one, otherwise the logged-in
            // user's avatar.
            GroupUserCardBean userCardBean = GroupDataManager.getInstance().getUserCard();
            if (userCardBean != null) {
                avatarView.setImageURI(StringUtils2.toUri(userCardBean.avatarUrl));
            } else {
                avatarView.setImageURI(StringUtils2.toUri(UserManager.getLoginUser().avatar));
            }

            GroupViewBinder.bindStatus(statusView, item.status);

            // Replaced on each bind so a tap reports the current item; with no listener, taps are
            // ignored.
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFailedClickListener(item);
                    }
                }
            });

            final ChatSoundBean sound = item.message.messageBody.sound;
            if (sound != null) {
                // The cast requires the label's parent to be a LinearLayout. When the label has no
                // layout params, the margin step is skipped and only the text is set.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) soundTimeView.getLayoutParams();
                if (lp != null) {
                    // The right margin is derived from the clip duration by AudioDurationUtil,
                    // which changes where the label sits for clips of different lengths.
                    lp.rightMargin = AudioDurationUtil.calculateMargin(sound.duration);
                    soundTimeView.setLayoutParams(lp);
                }
                // The duration is shown as a plain number, with no unit added.
                soundTimeView.setText(String.valueOf(sound.duration));
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAudio(sound);
                    }
                });
            }

            GroupViewBinder.bindTime(timeView, lastBean, item);
        }

        private void playAudio(ChatSoundBean sound) {
            // Stopping first ends whichever clip the shared player was running before this one
            // starts.
            GroupAudioPlayer.getInstance().stop();

            // A new listener is added on every tap, and it moves this holder's icon animation with
            // each playing state the player reports.
            GroupAudioPlayer.getInstance().addVoiceStateListener(new VoiceStateListener() {
                @Override
                public void onStateChanged(boolean playing) {
                    CommonClickUtil.playVoiceAnimation(soundIcon, true, playing);
                }
            });
            // Playback starts only after the listener is registered, so the first state change
            // already reaches the icon.
            GroupAudioPlayer.getInstance().play(sound);
        }
    }
}
