/*
 * Builds the chat-list holder for text messages of type 1 and template 1 that were sent by someone
 * other than the current user. canHandle picks these messages, and createHolder inflates the
 * layout and hands the factory's ChatSource to the holder. bind fills in the sender's avatar from
 * the group member store, the message text with its gesture callbacks, the avatar click and the
 * time.
 */
package com.mitera.bradelia.module.gravitation.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.callback.GestureHandler;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.gravitation.listener.ChatSource;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatHolderFactory;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;

public class FriendSendGWaveTextFactory implements ChatHolderFactory<ChatBean> {

    /**
     * Passed to every holder this factory creates, where it receives avatar taps.
     */
    private ChatSource chatSource;

    public FriendSendGWaveTextFactory(ChatSource chatSource) {
        this.chatSource = chatSource;
    }

    @Override
    public boolean canHandle(ChatBean chatBean) {
        // Only messages whose sender id differs from the current user's id match.
        return chatBean.message.messageBody.type == 1
                && chatBean.message.messageBody.templateId == 1
                && chatBean.message.fromUser.id != UserManager.getUid();
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        // The layout is inflated without a parent view, and the holder finds its child views once
        // in its constructor.
        return new FriendSendTextHolder(context, LayoutInflater.from(context).inflate(R.layout.view_friend_send_text_wave_chat, null), chatSource);
    }

    private static class FriendSendTextHolder extends BaseChatGroupHolder<ChatBean> {

        private SimpleDraweeView avatarView;
        private GestureMTextView contentView;

        private ChatSource listener;
        private MTextView timeView;

        public FriendSendTextHolder(Context context, View itemView, ChatSource listener) {
            super(context, itemView);

            this.listener = listener;
            avatarView = itemView.findViewById(R.id.iv_avatar);
            contentView = itemView.findViewById(R.id.tv_content_text);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean lastBean, final ChatBean item, int currentPosition) {
            // Looks up the sender's member record by the item's toUserId and fromUserId.
            GroupMemberBean memberBean = GroupDataManager.getInstance().getGroupMember(item.toUserId, item.fromUserId);

            if (memberBean != null) {
                avatarView.setImageURI(StringUtils2.toUri(memberBean.avatarUrl));
            } else {
                avatarView.setImageURI(StringUtils2.toUri(""));
            }

            contentView.setContentText(item.message.messageBody.text);
            // The callback is replaced on every bind so that it always acts on the item bound
            // last.
            contentView.setCallback(new GestureMTextView.GestureCallback() {
                @Override
                public void onContentClick(String url) {
                    if (item.message.messageBody.text.startsWith("bosszp://")) {
                        new ZPProtocolRouter(context, item.message.messageBody.text).handleProtocol();
                    }
                }

                @Override
                public void onContentTouch(MotionEvent event) {
                    // A new GestureHandler is built for each touch event, tied to the bound item
                    // and the context.
                    new GestureHandler(item, context).handleTouch(event);
                }

                @Override
                public void onContentAction() {

                }
            });

            // The lambda captures the item bound now, and rebinding replaces it.
            avatarView.setOnClickListener(v -> onAvatarClick(item, v));

            // Gets the previous message as well as this one, not just the current item.
            GroupViewBinder.bindTime(timeView, lastBean, item);
        }

        private void onAvatarClick(ChatBean chatBean, View v) {
            // With no ChatSource, avatar taps are ignored.
            if (listener != null) {
                listener.onAvatarClickListener(chatBean);
            }
        }
    }
}
