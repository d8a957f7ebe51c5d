/*
 * Renders plain text messages that other group members send, in the group chat list. canHandle
 * picks messages whose body type and templateId are both 1 and whose sender is not the current
 * user. createHolder inflates the row, and the holder's bind fills the sender's avatar and name,
 * the text, the admin badge and the time. Link-like text becomes tappable through
 * ZPProtocolRouter, and any non-empty text gets a long-press handler.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.listeners.OnTextLongClickListener;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatHolderFactory;
import com.mitera.bradelia.module.group.chat.GroupCallbackListener;
import com.mitera.bradelia.module.group.util.CommonClickUtil;
import com.mitera.bradelia.module.group.util.GroupAdminHelper;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class FriendSendTextFactory implements ChatHolderFactory<ChatBean> {
    //聊天界面的回调
    private GroupCallbackListener callback;

    /**
     * The callback is passed to every holder and used for the avatar long-press.
     */
    public FriendSendTextFactory(GroupCallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean canHandle(ChatBean chatbean) {
        // Both fields must equal 1; a type-1 message with any other templateId, or one sent by the
        // current user, returns false.
        if (chatbean.message.messageBody.type == 1 && chatbean.message.messageBody.templateId == 1) {
            if (chatbean.message.fromUser.id == UserManager.getUid()) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new FriendSendTextHolder(callback, context, LayoutInflater.from(context).inflate(R.layout.view_friend_send_text_group_chat, null));
    }

    /**
     * Keeps its four views from construction; bind rewrites all of them, including the click
     * handlers, on every reuse.
     */
    private static class FriendSendTextHolder extends BaseChatGroupHolder<ChatBean> {
        private SimpleDraweeView avatarView;
        private MTextView contentView;
        private MTextView nameView;
        private MTextView timeView;
        private GroupCallbackListener callback;

        public FriendSendTextHolder(GroupCallbackListener callback, Context context, View itemView) {
            super(context, itemView);
            this.callback = callback;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            contentView = (MTextView) itemView.findViewById(R.id.tv_content_text);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(ChatBean prev, final ChatBean chat, int position) {
            //设置昵称
            GroupMemberBean bean = GroupDataManager.getInstance().getGroupMember(chat.toUserId, chat.fromUserId);
            // The member record from GroupDataManager takes precedence over the name carried in
            // the message; in the fallback the avatar gets no member URL.
            if (bean != null) {
                avatarView.setImageURI(StringUtils2.toUri(bean.avatarUrl));
                nameView.setText(bean.name);
                CommonClickUtil.bindLongClick(callback, avatarView, bean.name, chat.fromUserId);
            } else {
                avatarView.setImageURI(StringUtils2.toUri(""));
                nameView.setText(chat.message.fromUser.name);
                CommonClickUtil.bindLongClick(callback, avatarView, chat.message.fromUser.name, chat.fromUserId);
            }
            // The click and long-click handlers below are set or cleared on every bind, so a
            // recycled row never keeps the previous message's handlers.
            GroupViewBinder.bindContentText(context, contentView,chat.message.messageBody.text);
            if (chat.message.messageBody.text != null && (chat.message.messageBody.text.startsWith("bosszp://") || LText.isWebSite(chat.message.messageBody.text))) {
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the text from the captured chat when tapped, so it routes the
                        // message bound at the time.
                        new ZPProtocolRouter(context, chat.message.messageBody.text).handleProtocol();
                    }
                });
            } else {
                contentView.setOnClickListener(null);
            }
            // Long press is offered only for non-empty text, passing the text and the "聊天内容" label
            // to OnTextLongClickListener.
            if (!LText.empty(chat.message.messageBody.text)) {
                contentView.setOnLongClickListener(new OnTextLongClickListener(context, "聊天内容", chat.message.messageBody.text));
            } else {
                contentView.setOnLongClickListener(null);
            }

            CommonClickUtil.bindUserCardClick(context, avatarView, chat.toUserId, chat.fromUserId);
            // Badge resource 0 clears the admin icon for non-admins on a reused row.
            nameView.setCompoundDrawablesWithIntrinsicBounds(GroupAdminHelper.isAdmin(chat.toUserId, chat.fromUserId) ? R.mipmap.ic_admin : 0, 0, 0, 0);
            // bindTime is given the preceding message as well as this one.
            GroupViewBinder.bindTime(timeView, prev, chat);
        }
    }
}
