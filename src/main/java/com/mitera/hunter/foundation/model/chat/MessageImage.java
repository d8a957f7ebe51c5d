/*
 * Carries a picture message made of an id plus optional tiny and origin ImageInfo entries, each
 * holding a url, width and height. toPBMessageBody copies the bean into a protobuf image,
 * attaching each size only when present, and fromPBMessageBody builds the bean from the body's
 * image. Image and ImageInfo are also reused by the sticker message class.
 */
package com.mitera.hunter.foundation.model.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;

/**
 * 图片消息
 */
public class MessageImage extends ChatMessage<MessageImage.Image> {

    public static class Image implements Serializable {
        public long id;
        public ImageInfo tinyImage;
        public ImageInfo originImage;
    }

    public static class ImageInfo implements Serializable {
        public String url;
        public int width;
        public int height;
    }

    @Override
    protected void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder builder) {
        if (mExData != null) {
            ChatProtocol.TechwolfImage.Builder imageBuilder = ChatProtocol.TechwolfImage.newBuilder();
            imageBuilder.setIid(mExData.id);
            // A null tiny or origin entry yields null and is left out of the protobuf image; the
            // id is always set.
            ChatProtocol.TechwolfImageInfo pbTinyImageInfo = parseImageToPB(mExData.tinyImage);
            if (pbTinyImageInfo != null) {
                imageBuilder.setTinyImage(pbTinyImageInfo);
            }
            ChatProtocol.TechwolfImageInfo pbOriginImageInfo = parseImageToPB(mExData.originImage);
            if (pbOriginImageInfo != null) {
                imageBuilder.setOriginImage(pbOriginImageInfo);
            }
            builder.setImage(imageBuilder.build());
        }
    }

    private ChatProtocol.TechwolfImageInfo parseImageToPB(ImageInfo bean) {
        if (bean == null) {
            return null;
        }
        ChatProtocol.TechwolfImageInfo.Builder infoBuilder = ChatProtocol.TechwolfImageInfo.newBuilder();
        // An empty url is left unset; width and height are always written.
        if (!LText.empty(bean.url)) infoBuilder.setUrl(bean.url);
        infoBuilder.setWidth(bean.width);
        infoBuilder.setHeight(bean.height);
        return infoBuilder.build();
    }


    @Override
    public MessageImage fromPBMessageBody(ChatProtocol.TechwolfMessageBody pbBody) {
        setExData(parseToChatImageBean(pbBody.getImage()));
        return this;
    }

    private Image parseToChatImageBean(ChatProtocol.TechwolfImage pbImage) {
        // Parsing always creates both ImageInfo objects, so after fromPBMessageBody tinyImage and
        // originImage are non-null; an unset size comes back with an empty url and 0 by 0.
        Image image = new Image();
        image.id = pbImage.getIid();
        image.tinyImage = parseToChatImageInfoBean(pbImage.getTinyImage());
        image.originImage = parseToChatImageInfoBean(pbImage.getOriginImage());
        return image;
    }

    private ImageInfo parseToChatImageInfoBean(ChatProtocol.TechwolfImageInfo pbInfo) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.url = pbInfo.getUrl();
        imageInfo.width = pbInfo.getWidth();
        imageInfo.height = pbInfo.getHeight();
        return imageInfo;
    }

    @Override
    public int getMediaType() {
        return 3;
    }

    @Override
    public String getSummary() {
        // Fixed summary, whatever the payload.
        return "[图片]";
    }
}
