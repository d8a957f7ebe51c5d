/*
 * Renders resume-share cards that group members other than the current user post in a group chat.
 * The chat list asks canHandle whether a message belongs here, then calls createHolder to inflate
 * the card, and the holder's bind fills it for each message. bind takes the sender's avatar and
 * name from GroupDataManager, or from the message's own sender data when no member record exists.
 * It fills the resume fields from the message's resumeShareBean and sets taps that either route
 * the share's URL or open the group share screen. The share flag is copied into each holder when
 * it is created, so a later change reaches only holders created afterwards.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeShareBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.group.activity.SharePositionResumeFromGroupActivity;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatHolderFactory;
import com.mitera.bradelia.module.group.chat.GroupCallbackListener;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.group.util.CommonClickUtil;
import com.mitera.bradelia.module.group.util.GroupAdminHelper;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

/**
 * Holds only the callback and the share flag, and hands both to every holder it creates.
 */
public class FriendSendResumeCardFactory implements ChatHolderFactory<ChatBean> {
    //聊天界面的回调
    private GroupCallbackListener chatCallback;
    /**
     * Copied into each holder by createHolder; a holder shows its share icon only if this was true
     * when the holder was built.
     */
    private boolean shareEnabled = false;//是否允许分享简历

    /**
     * Leaves chatCallback null, so holders built through this constructor pass a null callback to
     * CommonClickUtil.bindLongClick.
     */
    public FriendSendResumeCardFactory() {

    }

    public FriendSendResumeCardFactory(GroupCallbackListener callback) {
        chatCallback = callback;
    }

    @Override
    public boolean canHandle(ChatBean chatbean) throws ObjectNullPointException {
        // Accepts only messages whose body type is 19 and whose sender id differs from
        // UserManager.getUid(); a type-19 message from the logged-in user returns false here.
        if (chatbean.message.messageBody.type == 19) {
            // A null message or body throws NullPointerException, not the declared exception.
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
        // Inflating with a null parent means the layout root gets no LayoutParams from a parent at
        // inflation time; each call builds a fresh holder carrying the current callback and share
        // flag.
        return new FriendSendResumeCardHolder(chatCallback, context, LayoutInflater.from(context).inflate(R.layout.view_friend_send_resume_group_chat, null), shareEnabled);
    }

    /**
     * Caches the card's child views once, so bind, which runs again each time a row is reused,
     * only updates them.
     */
    private static class FriendSendResumeCardHolder extends BaseChatGroupHolder<ChatBean> {
        private SimpleDraweeView avatarView;
        private MTextView nameView;
        private MTextView resumeNameView;
        private MTextView companyView;
        private MTextView salaryView;
        private MTextView timeView;
        private MTextView workYearView;
        private ImageView genderView;
        private SimpleDraweeView cardView;
        private ImageView shareView;
        private MTextView workStatusView;
        private GroupCallbackListener callback;
        private RelativeLayout contentView;
        private boolean canShare;

        /**
         * Looks up every child view by id once; the casts assume the view types in the layout, so
         * a mismatched id or type fails here rather than in bind.
         */
        public FriendSendResumeCardHolder(GroupCallbackListener callback, Context context, View itemView, boolean canShare) {
            super(context, itemView);
            this.canShare = canShare;
            this.callback = callback;
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            resumeNameView = (MTextView) itemView.findViewById(R.id.tv_resume_name);
            companyView = (MTextView) itemView.findViewById(R.id.tv_company);
            salaryView = (MTextView) itemView.findViewById(R.id.tv_salary);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
            workYearView = (MTextView) itemView.findViewById(R.id.tv_work_year);
            genderView = (ImageView) itemView.findViewById(R.id.iv_gender);
            shareView = (ImageView) itemView.findViewById(R.id.iv_share);
            workStatusView = (MTextView) itemView.findViewById(R.id.tv_work_status);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            cardView = (SimpleDraweeView) itemView.findViewById(R.id.iv_card);
            contentView = (RelativeLayout) itemView.findViewById(R.id.rl_content_view);

        }

        /**
         * Every branch below sets or clears each view it touches, because a recycled holder would
         * otherwise keep showing the previous message's name, blur image or gender icon.
         */
        @Override
        public void bind(final ChatBean prev, final ChatBean chat, int position) throws ObjectNullPointException {
            //设置昵称
            GroupMemberBean bean = GroupDataManager.getInstance().getGroupMember(chat.toUserId, chat.fromUserId);
            // The stored member record, looked up by the message's toUserId and fromUserId, takes
            // precedence; without it the name and long-press use the sender data carried in the
            // message.
            if (bean != null) {
                avatarView.setImageURI(StringUtils2.toUri(bean.avatarUrl));
                nameView.setText(bean.name);
                CommonClickUtil.bindLongClick(callback, avatarView, bean.name, chat.fromUserId);
            } else {
                avatarView.setImageURI(StringUtils2.toUri(""));
                nameView.setText(chat.message.fromUser.name);
                CommonClickUtil.bindLongClick(callback, avatarView, chat.message.fromUser.name, chat.fromUserId);
            }

            CommonClickUtil.bindUserCardClick(context, avatarView, chat.toUserId, chat.fromUserId);
            // Puts the admin badge at the left of the name; resource 0 removes it, so a recycled
            // row loses a stale badge for non-admins.
            nameView.setCompoundDrawablesWithIntrinsicBounds(GroupAdminHelper.isAdmin(chat.toUserId, chat.fromUserId) ? R.mipmap.ic_admin : 0, 0, 0, 0);
            //设置内容
            final ChatResumeShareBean resumeShare = chat.message.messageBody.resumeShareBean;
            // A blurred share hides the real name: the text is emptied, a blur image is set as the
            // right-hand drawable, and the gender icon is hidden.
            if (resumeShare.isBlurred) {
                resumeNameView.setText("");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_blur_name_black);
                // setCompoundDrawables, unlike the WithIntrinsicBounds variant, needs explicit
                // bounds; dip2px turns the 40 by 20 dp size into pixels for this screen.
                drawable.setBounds(0, 0, Scale.dip2px(context, 40), Scale.dip2px(context, 20));
                resumeNameView.setCompoundDrawables(null, null, drawable, null);
                genderView.setVisibility(View.GONE);
            } else {
                resumeNameView.setText(resumeShare.user.name);
                // Clears the blur drawable that an earlier blurred message may have left on this
                // reused view.
                resumeNameView.setCompoundDrawables(null, null, null, null);
                genderView.setVisibility(View.VISIBLE);
            }
            // The candidate's avatar is set whether or not the share is blurred.
            cardView.setImageURI(StringUtils2.toUri(resumeShare.user.avatar));
            GroupViewBinder.setGender(genderView, resumeShare.user.sex);
			companyView.setText(resumeShare.user.company);
			salaryView.setText(resumeShare.salary);
			// Passes experience, education and age to StringUtils2.join with " · " as the
			// separator, so they appear on a single line.
			workYearView.setText(StringUtils2.join(" · ", resumeShare.experience, resumeShare.education, resumeShare.age));
            workStatusView.setText(resumeShare.applyStatus);
            // The listener captures this bind's resumeShare and is replaced on every rebind, so a
            // tap routes the URL of the message currently shown; the tracking event is sent after
            // routing starts.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ZPProtocolRouter(context, resumeShare.url).handleProtocol();
                    EventTracker.obtain().action("detail-transfer-cv").send();
                }
            });
            GroupViewBinder.bindTime(timeView, prev, chat);
            // INVISIBLE rather than GONE keeps the icon's space, so the card's layout does not
            // shift with the flag.
            shareView.setVisibility(canShare ? View.VISIBLE : View.INVISIBLE);
            // Set on every bind even when the icon is invisible; an invisible view receives no
            // taps, so it only fires when canShare is true.
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the whole chat message to the share screen.
                    SharePositionResumeFromGroupActivity.start(context, chat);
                }
            });
        }
    }
}
