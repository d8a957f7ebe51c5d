package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickFriendAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickMyAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnURLClickListener;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.group.chat.GroupReeditCallback;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import message.handler.chat.SingleMessageHandler;

public class ChatAdapter extends LBaseAdapter {
    private Activity activity;
    private long jobId, bossId;
    /**
     * When this is false, none of these binders attach avatar click listeners.
     */
    public boolean clickable = true;
    private GroupReeditCallback groupListener;
    private int sourceType;
    private int mode = 0;

    public interface OnTextClickListener {
        void onTextClick(String robotMsgId);
    }

    /**
     * 聊天设置问题卡片
     */
    private View bindSettingProblem(View convertView, ChatBean item) {
        ChatArticleBean chatArticleBean = null;
        if (item.message.messageBody.articleList != null && item.message.messageBody.articleList.size() > 0) {
            chatArticleBean = item.message.messageBody.articleList.get(0);
        }
        // Returns null when the article list is null or empty, or its first entry is null, so the
        // caller has to handle a missing view. Only the first article is ever shown.
        if (chatArticleBean == null) {
            return null;
        }
        ActionCardHolder holder = null;
        // A recycled row is reused only when its tag is this card's holder type. Rows of other
        // card types come through the same list, so any other tag means inflating a fresh layout.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ActionCardHolder)) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_setting_problem, null);
            holder = new ActionCardHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.subTitleView = convertView.findViewById(R.id.tv_sub_title);
            holder.bottomLayout = convertView.findViewById(R.id.ll_bottom);
            holder.actionView = convertView.findViewById(R.id.tv_link);
            convertView.setTag(holder);
        } else {
            holder = (ActionCardHolder) convertView.getTag();
        }
        // The highlight size is 1.2 times the view's current text size, so a 14px title gets
        // 16.8px highlights. The title highlights dimParts and the subtitle highlights
        // highLightList. The second argument, 8, is the value of View.GONE.
        holder.titleView.setTextWithVisibility(buildHighlightSpans(chatArticleBean.title, holder.titleView.getTextSize() * 1.2f, chatArticleBean.dimParts), 8);
        holder.subTitleView.setTextWithVisibility(buildHighlightSpans(chatArticleBean.subTitle, holder.subTitleView.getTextSize() * 1.2f, chatArticleBean.highLightList), 8);
        holder.actionView.setTextWithVisibility(chatArticleBean.buttonText, 8);
        // The bottom bar is shown only when there is button text, so a card without an action has
        // no empty strip.
        holder.bottomLayout.setVisibility(LText.empty(chatArticleBean.buttonText) ? View.GONE : View.VISIBLE);
        // The click listener is cleared when there is no url. Otherwise a recycled row would still
        // open the link of the card it showed before.
        if (TextUtils.isEmpty(chatArticleBean.url)) {
            convertView.setOnClickListener(null);
        } else {
            OnURLClickListener onURLClickListener = new OnURLClickListener(activity, chatArticleBean.url);
            onURLClickListener.setTrackingParam(chatArticleBean.statisticParameters);
            convertView.setOnClickListener(onURLClickListener);
        }
        return convertView;
    }

    private View bindBossSendInterviewResult(View convertView, ChatBean item) {
        InterviewResultHolder holderK = null;
        // A recycled view is reused only when its tag is an InterviewResultHolder. Because several
        // interview layouts share that holder type, the check does not tell them apart by layout.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof InterviewResultHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_boss_send_interview_result, null);
            holderK = new InterviewResultHolder(convertView);
        } else {
            holderK = (InterviewResultHolder) convertView.getTag();
        }
        holderK.contentText.setText("发送了面试结果");
        // The sender is looked up by user and friend source. When the lookup finds nothing, the
        // avatar is neither loaded nor given a listener.
        ChatUserInfoModel from = UserManager.findChatUser(item.message.fromUser, SingleMessageHandler.getFriendSource(item));
        if (from != null) {
            AvatarLoader.setAvatar(holderK.avatarView, from.headDefaultImageIndex, from.avatar);
            // The avatar listener is attached only while clickable is true.
            if (clickable)
                holderK.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUserRole(), jobId, bossId, mode));
        }
        // On the sender's side, a tap only shows a toast and does not open the result.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.ss("已发送面试结果给牛人");
            }
        });
        return convertView;
    }

    private View bindGeekReceiveInterviewResult(View convertView, final ChatBean item) {
        InterviewResultHolder holderK = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof InterviewResultHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_geek_receive_interview_result, null);
            holderK = new InterviewResultHolder(convertView);
        } else {
            holderK = (InterviewResultHolder) convertView.getTag();
        }
        holderK.contentText.setText("发送了面试结果");
        ChatUserInfoModel from = UserManager.findChatUser(item.message.fromUser, SingleMessageHandler.getFriendSource(item));
        if (from != null) {
            AvatarLoader.setAvatar(holderK.avatarView, from.headDefaultImageIndex, from.avatar);
            if (clickable)
                holderK.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUserRole(), jobId, bossId, mode));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interviewBean and its url are read when the row is tapped, not when it is bound.
                new ZPProtocolRouter(activity, item.message.messageBody.interviewBean.url).handleProtocol();
            }
        });
        return convertView;
    }

    /**
     * 提问面试结果
     */
    private View bindGeekAskInterviewResult(View convertView, final ChatBean item) {
        ContentTextHolder holder = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ContentTextHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_geek_ask_interview_result, null);
            holder = new ContentTextHolder(convertView);
        } else {
            holder = (ContentTextHolder) convertView.getTag();
        }
        ChatUserInfoModel from = UserManager.findChatUser(item.message.fromUser, SingleMessageHandler.getFriendSource(item));
        if (from != null) {
            AvatarLoader.setAvatar(holder.avatarView, from.headDefaultImageIndex, from.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(), new OnClickFriendAvatarListener.FriendAvatarParams(from.id, from.avatar, from.name, jobId, bossId, sourceType), mode));
        }
        holder.contentText.setText("牛人询问了面试结果");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent only when the current user is a boss. Its p3 value is the
                // "interviewid" query parameter taken from the interview url.
                if (UserManager.getUserRole() == ROLE.BOSS) {
                    EventTracker.create().action("chat-interview-msg").param("p", String.valueOf(item.fromUserId)).param("p2", String.valueOf(bossId)).param("p3", (String) ZPProtocolRouter.ProtocolUtils.getQueryParams(item.message.messageBody.interviewBean.url).get("interviewid")).param("p5", "询问了面试结果").send();
                }
                new ZPProtocolRouter(activity, item.message.messageBody.interviewBean.url).handleProtocol();
            }
        });
        return convertView;
    }

    /**
     * 提问面试结果
     */
    private View bindAskInterviewResult(View convertView, final ChatBean item) {
        // Same flow as the geek variant, but with the InterviewResultHolder layout and the
        // own-avatar listener.
        InterviewResultHolder holderK = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof InterviewResultHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_geek_ask_interview_result, null);
            holderK = new InterviewResultHolder(convertView);
        } else {
            holderK = (InterviewResultHolder) convertView.getTag();
        }
        holderK.contentText.setText("询问了面试结果");

        ChatUserInfoModel from = UserManager.findChatUser(item.message.fromUser, SingleMessageHandler.getFriendSource(item));
        if (from != null) {
            AvatarLoader.setAvatar(holderK.avatarView, from.headDefaultImageIndex, from.avatar);
            if (clickable)
                holderK.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUserRole(), jobId, bossId, mode));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(activity, item.message.messageBody.interviewBean.url).handleProtocol();
            }
        });
        return convertView;
    }


    private View bindGeekSignInResult(View convertView, final ChatBean item) {
        ContentTextHolder holder = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ContentTextHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_boss_receive_geek_singn_in, null);
            holder = new ContentTextHolder(convertView);
        } else {
            holder = (ContentTextHolder) convertView.getTag();
        }
        ChatUserInfoModel from = UserManager.findChatUser(item.message.fromUser, SingleMessageHandler.getFriendSource(item));
        if (from != null) {
            AvatarLoader.setAvatar(holder.avatarView, from.headDefaultImageIndex, from.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(), new OnClickFriendAvatarListener.FriendAvatarParams(from.id, from.avatar, from.name, jobId, bossId, sourceType), mode));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(activity, item.message.messageBody.interviewBean.url).handleProtocol();
            }
        });
        holder.contentText.setText("牛人已达面试现场");
        return convertView;
    }


    /**
     * This holder has no constructor, so whoever inflates its layout must fill the fields.
     */
    private static class RelativeCardHolder {
        SimpleDraweeView avatarView;
        RelativeLayout contentLayout;
        ImageView iconView;
        MTextView textView;
    }

    /**
     * ContentTextHolder and InterviewResultHolder look up the same two ids. They are kept as
     * separate types so the instanceof check in the binders can tell their layouts apart.
     */
    private static class ContentTextHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        private ContentTextHolder(View convertView) {
            contentText = convertView.findViewById(R.id.tv_content_text);
            avatarView = convertView.findViewById(R.id.iv_avatar);
        }
    }

    private static class InterviewResultHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        private InterviewResultHolder(View convertView) {
            contentText = convertView.findViewById(R.id.tv_content_text);
            avatarView = convertView.findViewById(R.id.iv_avatar);
        }
    }

    private static class VoiceHolder {
        /**
         * Each holder owns its own AudioSummary. It is created together with the holder, so it
         * stays with the row view while that view is recycled.
         */
        private final AudioSummary recorder = new AudioSummary();
        private View emptyView;
        private ImageView fakePlayIcon;
        private RelativeLayout seekLayout;
        private LinearLayout containerLayout;
        private ImageView playIcon;
        private MTextView textView;
        private Waveform waveform;
        private SimpleDraweeView avatarView;

        public VoiceHolder(View convertView) {
            emptyView = convertView.findViewById(R.id.emptyView);
            fakePlayIcon = convertView.findViewById(R.id.iv_fake_play);
            seekLayout = convertView.findViewById(R.id.rl_seek);
            containerLayout = convertView.findViewById(R.id.ll_container);
            playIcon = convertView.findViewById(R.id.iv_play);
            textView = convertView.findViewById(R.id.tv_text);
            waveform = convertView.findViewById(R.id.waveform);
            avatarView = convertView.findViewById(R.id.iv_avatar);
        }
    }

    private static class UnlockHolder {
        private SimpleDraweeView avatarView;
        private LinearLayout unlockLayout;
        private ImageView unlockIcon;

        public UnlockHolder(View convertView) {
            avatarView = convertView.findViewById(R.id.iv_avatar);
            unlockLayout = convertView.findViewById(R.id.ll_unlock);
            unlockIcon = convertView.findViewById(R.id.iv_unlock);
        }
    }

    static class ContactHolder {
        MTextView newIconView;
        MTextView titleView;
        MTextView typeView;
        MTextView groupInfoView;
        SimpleDraweeView avatarView;

        public ContactHolder(View convertView) {
            newIconView = convertView.findViewById(R.id.new_icon);
            titleView = convertView.findViewById(R.id.tv_title);
            typeView = convertView.findViewById(R.id.tv_type);
            groupInfoView = convertView.findViewById(R.id.tv_group_info);
            avatarView = convertView.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Fields are filled by the code that inflates the link card, not by a constructor.
     */
    static class LinkCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView groupInfoView;
        MTextView actionView;
    }

    /**
     * Filled field by field in bindSettingProblem and stored as the view's tag there.
     */
    static class ActionCardHolder {
        MTextView titleView;
        MTextView subTitleView;
        LinearLayout bottomLayout;
        MTextView actionView;
    }

    static class ContactCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView statusView;
    }

    private static class BulletHolder {
        SimpleDraweeView avatarView;
        LinearLayout bottomLayout;
        ImageView iconView;
        MTextView titleView;
        MTextView subTitleView;
        MTextView tagView;
    }

    /**
     * The ids in this layout use a different naming style from the other holders, so they cannot
     * be swapped with the tv_/iv_ ids.
     */
    private static class LocationHolder {
        private LinearLayout rootView;
        private SimpleDraweeView avatarView;
        private MTextView locationInfo;
        private MTextView descView;
        private SimpleDraweeView mapViewParent;

        public LocationHolder(View convertView) {
            rootView = convertView.findViewById(R.id.mRootView);
            avatarView = convertView.findViewById(R.id.mAvatar);
            locationInfo = convertView.findViewById(R.id.mLocationInfo);
            descView = convertView.findViewById(R.id.mDesc);
            mapViewParent = convertView.findViewById(R.id.mMapViewParent);
        }
    }
}
