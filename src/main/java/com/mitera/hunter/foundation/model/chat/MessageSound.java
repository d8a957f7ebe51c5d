/*
 * Handles a voice chat message as a Sound bean: id, url and duration are encoded into the protobuf
 * TechwolfSound and decoded back into a fresh bean, while playback fields on the bean stay local
 * and never reach the protobuf.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;

public class MessageSound extends ChatMessage<MessageSound.Sound> {

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder body) {
        ChatProtocol.TechwolfSound.Builder builder = ChatProtocol.TechwolfSound.newBuilder();
        // id and duration are primitives and are always written; only url is skipped when empty.
        builder.setSid(mExData.id);
        if (!LText.empty(mExData.url)) {
            builder.setUrl(mExData.url);
        }
        builder.setDuration(mExData.duration);
        body.setSound(builder);
    }

    @Override
    public ChatMessage fromPBMessageBody(ChatProtocol.TechwolfMessageBody body) {
        setExData(parseToChatSoundBean(body.getSound()));
        return this;
    }

    /**
     * Unset protobuf fields decode as 0 or as an empty string, and localUrl and playing keep their
     * defaults.
     */
    private Sound parseToChatSoundBean(ChatProtocol.TechwolfSound sound) {
        Sound chatSound = new Sound();
        chatSound.id = sound.getSid();
        chatSound.url = sound.getUrl();
        chatSound.duration = sound.getDuration();
        return chatSound;
    }

    @Override
    public int getMediaType() {
        return 2;
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }

    public static class Sound implements Serializable {

        private static final long serialVersionUID = -1;

        public long id;
        // 音频路径
        public String url;
        public String localUrl;
        // 音频时长
        public int duration;
        // 标识当前是否正在播放
        public boolean playing = false;
        /**
         * Transient fields are dropped by Java serialization and come back as 0 and null.
         */
        public transient int progress;
        public transient Object tag;

    }

}
