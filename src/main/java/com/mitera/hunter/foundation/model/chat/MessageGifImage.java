/*
 * Carries an animated sticker chat message whose payload is a GifImage bean, and converts it to
 * and from the protobuf message body. toPBMessageBody builds a sticker from the bean, reusing
 * MessageImage.Image for the picture and copying each ImageInfo into the protobuf image form.
 * fromPBMessageBody fills a new bean from the body's sticker and stores it with setExData.
 * getSummary derives the list text from the sticker name.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.hunter.foundation.logic.message.MessageFactory;
import com.zalsara.lbase.util.LText;
import com.lordera.util.GsonUtils;

import java.io.Serializable;

public class MessageGifImage extends ChatMessage<MessageGifImage.GifImage> {

    /**
     * Sticker payload; toString renders it as JSON through the shared Gson instance, so every
     * public field shows in the output.
     */
    public static class GifImage implements Serializable {
        private static final long serialVersionUID = -1L;
        public MessageImage.Image image;
        public String format;
        public long packageId;
        public long emotionId;
        public String name;

        @Override
        public String toString() {
            return GsonUtils.getGson().toJson(this);
        }
    }

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder builder) {
        // With no payload nothing is written and the body carries no sticker. Name and image are
        // set only when non-null; format is read on parse but not written here.
        if (mExData != null) {
            ChatProtocol.TechwolfSticker.Builder builder2 = ChatProtocol.TechwolfSticker.newBuilder();
            if (mExData.image != null) builder2.setImage(changeTechwolfImage(mExData.image));
            builder2.setPackId(mExData.packageId);
            builder2.setSid(mExData.emotionId);
            if (mExData.name != null) builder2.setName(mExData.name);
            builder.setSticker(builder2);
        }
    }

    /**
     * Returns null for a null image; otherwise returns a protobuf image that always carries the
     * id, with tiny and origin parts attached only when present.
     */
    private ChatProtocol.TechwolfImage changeTechwolfImage(MessageImage.Image chatImageBean) {
        if (chatImageBean == null) {
            return null;
        }
        ChatProtocol.TechwolfImage.Builder builder = ChatProtocol.TechwolfImage.newBuilder();
        builder.setIid(chatImageBean.id);
        ChatProtocol.TechwolfImageInfo tinyImage = changeTechwolfImageInfo(chatImageBean.tinyImage);
        if (tinyImage != null) {
            builder.setTinyImage(tinyImage);
        }
        ChatProtocol.TechwolfImageInfo originImage = changeTechwolfImageInfo(chatImageBean.originImage);
        if (originImage != null) {
            builder.setOriginImage(originImage);
        }
        return builder.build();
    }

    private ChatProtocol.TechwolfImageInfo changeTechwolfImageInfo(MessageImage.ImageInfo chatImageInfoBean) {
        if (chatImageInfoBean == null) {
            return null;
        }
        ChatProtocol.TechwolfImageInfo.Builder builder = ChatProtocol.TechwolfImageInfo.newBuilder();
        // An empty or null url is left unset, so parsing reads back the protobuf default of an
        // empty string; width and height are always written, zero included.
        if (!LText.empty(chatImageInfoBean.url)) {
            builder.setUrl(chatImageInfoBean.url);
        }
        builder.setWidth(chatImageInfoBean.width);
        builder.setHeight(chatImageInfoBean.height);
        return builder.build();
    }


    @Override
    public MessageGifImage fromPBMessageBody(ChatProtocol.TechwolfMessageBody pbBody) {
        // If the body has no sticker, protobuf getters give a default instance, so the bean gets
        // zero ids and empty strings rather than nulls.
        GifImage exData = new GifImage();
        ChatProtocol.TechwolfSticker sticker = pbBody.getSticker();
        exData.image = MessageFactory.convertImage(sticker.getImage());
        exData.emotionId = sticker.getSid();
        exData.format = sticker.getFormat();
        exData.packageId = sticker.getPackId();
        exData.name = sticker.getName();
        setExData(exData);

        return this;
    }

    @Override
    public String getSummary() {
        // Example: name "wave" gives "[wave]"; a null payload or an empty name falls back to a
        // fixed bracketed placeholder.
        return mExData != null && !LText.empty(mExData.name) ? "[" + mExData.name + "]" : "[动画表情]";
    }

    @Override
    public int getMediaType() {
        return 20;
    }
}
