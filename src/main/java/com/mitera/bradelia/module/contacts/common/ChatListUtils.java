package com.mitera.bradelia.module.contacts.common;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.imageviewer.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over the message list of a chat screen.
 */
public class ChatListUtils {

    private ChatListUtils() {
    }

    /**
     * The pictures of the image messages in data, in list order, for the image viewer. Each
     * message that gives a picture is added to imageChats at the same index as its picture.
     */
    public static ArrayList<Image> collectImages(List<?> data, List<ChatBean> imageChats) {
        ArrayList<Image> images = new ArrayList<>();
        if (data == null) {
            return images;
        }
        for (Object item : data) {
            if (!(item instanceof ChatBean)) {
                continue;
            }
            ChatBean chat = (ChatBean) item;
            if (chat.message == null || chat.message.messageBody == null
                    || chat.message.messageBody.type != 3) {
                continue;
            }
            ChatImageBean image = chat.message.messageBody.image;
            if (image == null || image.originImage == null) {
                continue;
            }
            Image picture = new Image(image.originImage.url, image.originImage.width, image.originImage.height);
            if (image.tinyImage != null) {
                picture.tinyUrl = image.tinyImage.url;
            }
            images.add(picture);
            if (imageChats != null) {
                imageChats.add(chat);
            }
        }
        return images;
    }

    /**
     * Position of chat in list, matched by identity, then by local row id, then by client id; 0
     * when it is not there.
     */
    public static int indexOf(List<ChatBean> list, ChatBean chat) {
        if (list == null || chat == null) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            ChatBean item = list.get(i);
            if (item == chat) {
                return i;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            ChatBean item = list.get(i);
            if (item == null) {
                continue;
            }
            if ((chat.id > 0 && item.id == chat.id)
                    || (chat.clientTempMessageId > 0 && item.clientTempMessageId == chat.clientTempMessageId)) {
                return i;
            }
        }
        return 0;
    }
}
