/*
 * Renders interview-share cards that the current user has sent into a group chat. canHandle
 * accepts body type 23 only when the sender is the logged-in user. createHolder inflates
 * view_my_send_chat_history, and bind fills the sender header, a title, up to two content lines
 * and the bottom text from the message's InterviewShare. A tap anywhere on the row logs an event
 * carrying the interview id and then routes the share's URL.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.InterviewShare;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatHolderFactory;
import com.mitera.bradelia.module.group.chat.GroupCallbackListener;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.group.util.CommonClickUtil;
import com.mitera.bradelia.module.group.util.GroupAdminHelper;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

public class MyInterviewShareFactory implements ChatHolderFactory<ChatBean> {
    private GroupCallbackListener callback;

    public MyInterviewShareFactory(GroupCallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean canHandle(ChatBean chatbean) throws ObjectNullPointException {
        // Unlike the friend factories, this returns true only when the sender id equals
        // UserManager.getUid().
        if (chatbean.message.messageBody.type == 23) {
            if (chatbean.message.fromUser.id == UserManager.getUid()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public BaseChatGroupHolder createHolder(Context context) {
        return new MyInterviewShareViewHolder(callback, context, LayoutInflater.from(context).inflate(R.layout.view_my_send_chat_history, null));
    }

    /**
     * Holds the avatar and six text views of the card; line3View is hidden on every bind.
     */
    private static class MyInterviewShareViewHolder extends BaseChatGroupHolder<ChatBean> {
        private SimpleDraweeView avatarView;
        private GroupCallbackListener callback;
        private MTextView nameView;
        private MTextView timeView;
        private MTextView titleView;
        private MTextView line1View, line2View, line3View;
        private MTextView bottomView;

        public MyInterviewShareViewHolder(GroupCallbackListener callback, Context context, View itemView) {
            super(context, itemView);
            this.callback = callback;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
            titleView = (MTextView) itemView.findViewById(R.id.tv_chat_title);
            line1View = (MTextView) itemView.findViewById(R.id.tv_chat_content_line1);
            line2View = (MTextView) itemView.findViewById(R.id.tv_chat_content_line2);
            line3View = (MTextView) itemView.findViewById(R.id.tv_chat_content_line3);
            bottomView = (MTextView) itemView.findViewById(R.id.tv_bottom);
        }

        @Override
        public void bind(final ChatBean prev, final ChatBean chat, int position) throws ObjectNullPointException {
            // Declared final so the row's click listener below can capture it.
            final InterviewShare interviewShare = chat.message.messageBody.interviewShare;
            //设置昵称
            GroupMemberBean bean = GroupDataManager.getInstance().getGroupMember(chat.toUserId, chat.fromUserId);
            // Without a member record the header is blanked rather than filled from message data:
            // no avatar, an empty name and no long-press.
            if (bean != null) {
                avatarView.setImageURI(StringUtils2.toUri(bean.avatarUrl));
                nameView.setText(bean.name);
                CommonClickUtil.bindLongClick(callback, avatarView, bean.name, chat.fromUserId);
            } else {
                // The (Uri) cast picks the Uri overload of setImageURI, since a bare null would
                // match both the Uri and the String versions.
                avatarView.setImageURI((Uri) null);
                nameView.setText("");
                avatarView.setOnLongClickListener(null);
            }
            titleView.setText(interviewShare.title);
            bottomView.setText(interviewShare.bottomText);
            // The label prefix is always added and visibility alone decides whether a line shows;
            // for example, an empty interviewTime hides line2 while its text is just the "时间 "
            // prefix.
            line1View.setVisibility(LText.empty(interviewShare.user.name) ? View.GONE : View.VISIBLE);
            line1View.setText("牛人 " + interviewShare.user.name);
            line2View.setVisibility(LText.empty(interviewShare.interviewTime) ? View.GONE : View.VISIBLE);
            line2View.setText("时间 " + interviewShare.interviewTime);
            // This card uses only two of the layout's three content lines, so the third is hidden
            // on every bind.
            line3View.setVisibility(View.GONE);
            // Set after the header, so the avatar's tap goes to the user card even when the name
            // was blanked.
            CommonClickUtil.bindUserCardClick(context, avatarView, chat.toUserId, chat.fromUserId);
            nameView.setCompoundDrawablesWithIntrinsicBounds(GroupAdminHelper.isAdmin(chat.toUserId, chat.fromUserId) ? R.mipmap.ic_admin : 0, 0, 0, 0);
            GroupViewBinder.bindTime(timeView, prev, chat);
            // The listener sits on the whole row, so any tap that a child does not consume
            // triggers it, and rebinding replaces it with one for the current share.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appending "" turns the numeric id into the string parameter, e.g. 42 becomes
                    // "42"; the event is sent before routing starts.
                    EventTracker.obtain().action("detail-transfer-interview").param("p", interviewShare.interviewId +"").send();
                    new ZPProtocolRouter(context, interviewShare.url).handleProtocol();
                }
            });
        }
    }
}
