/*
 * Plays a chat voice message when tapped and refreshes its icon animation. The boolean from
 * ChatCallback.playSound is stored in the bean's playing flag before
 * ChatAdapter.updateSoundAnimation reads the bean, so the animation follows whether playback
 * started. With no callback, a failure toast is shown instead.
 */
package com.mitera.bradelia.module.contacts.adapter.listener;

import android.view.View;
import android.widget.ImageView;

import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;
import com.mitera.bradelia.module.contacts.callback.ChatCallback;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.zalsara.lbase.widget.T;

/**
 * comment: 播放音频
 */
public class OnClickSoundListener implements View.OnClickListener {
    private ChatCallback soundPlayer;
    private ChatSoundBean sound;
    private boolean fromSelf;
    private ImageView icon;

    public OnClickSoundListener(ChatCallback callback, boolean fromSelf, ChatSoundBean sound, ImageView icon) {
        this.soundPlayer = callback;
        this.sound = sound;
        this.fromSelf = fromSelf;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        if (null != soundPlayer) {
            sound.playing = soundPlayer.playSound(sound, null);
            ChatAdapter.updateSoundAnimation(icon, fromSelf, sound);
        } else {
            T.ss("播放语音失败");
        }
    }
}
