/*
 * Binds audio and video call records in the chat list. The base provider shows the peer's record
 * with the friend icons, and the nested self subclass swaps in its own layout and icons for the
 * user's records. Both read a MessageVideo.VideoBean from the message's extra data and choose the
 * audio icon when its type is 1. Both take the label from getContent, with a flag telling whose
 * side the record is on.
 */
package com.mitera.hunter.component.conversation.provider;

import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageVideo;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

public class VideoItemProvider extends MessageItemProvider {
    public VideoItemProvider() {
    }

    public VideoItemProvider(ChildClickListener childClickListener) {
        super(childClickListener);
    }

    @Override
    public int getItemViewType() {
        return R.layout.hunter_message_item_video;
    }

    @Override
    public int getItemCount() {
        return 25;
    }

    /**
     * Runs the shared MessageItemProvider binding first, then fills the label and icon. The cast
     * assumes the message carries a VideoBean; any other extra-data type throws
     * ClassCastException.
     */
    @Override
    public void convert(HBaseViewHolder helper, ChatMessage item, int position) {
        super.convert(helper, item, position);
        MessageVideo.VideoBean videoBean = (MessageVideo.VideoBean) item.getExData();
        helper.setText(R.id.tv_content_text, videoBean.getContent(false));
        // type 1 is an audio call, anything else a video call
        if (videoBean.type == 1) {
            helper.setImageResource(R.id.tv_content_icon, R.mipmap.icon_friend_audio);
        } else {
            helper.setImageResource(R.id.tv_content_icon, R.mipmap.icon_friend_video);
        }
    }


    /**
     * Own-side variant. Its convert calls VideoItemProvider.convert first, so the peer label and
     * friend icon are set and then overwritten with getContent(true) and the my_ icons.
     */
    public static class SelfVideoItemProvider extends VideoItemProvider {
        public SelfVideoItemProvider(ChildClickListener childClickListener) {
            super(childClickListener);
        }

        @Override
        public int getItemViewType() {
            return R.layout.hunter_message_item_video_self;
        }

        @Override
        public int getItemCount() {
            return 26;
        }

        @Override
        public void convert(HBaseViewHolder helper, ChatMessage item, int position) {
            super.convert(helper, item, position);
            MessageVideo.VideoBean videoBean = (MessageVideo.VideoBean) item.getExData();
            helper.setText(R.id.tv_content_text, videoBean.getContent(true));
            if (videoBean.type == 1) {
                helper.setImageResource(R.id.tv_content_icon, R.mipmap.icon_my_audio);
            } else {
                helper.setImageResource(R.id.tv_content_icon, R.mipmap.icon_my_video);
            }
        }


    }

}
