package com.mitera.bradelia.module.contacts.adapter.listener;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.callback.ChatCallback;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.zalsara.lbase.widget.T;

public class ChatSoundPlayer {
    // Starts playback right away; shows a toast when no player is available.
    public ChatSoundPlayer(ChatCallback callback, ChatSoundBean data, AudioSummary summary) {
        if (callback != null) {
            // data must be non-null here; playing takes the callback's result.
            data.playing = callback.playSound(data, summary);
        } else {
            T.ss("播放语音失败");
        }
    }
}
