package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.listeners.BulletMenu;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickFriendAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickInterviewMessageListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickMyAvatarListener;
import com.mitera.bradelia.module.contacts.chatblock.CardActionHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatInterviewBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.group.chat.GroupReeditCallback;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.views.GeekWorkCompanyLayout;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PositionCardTagLayout;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LText;
import message.handler.chat.SingleMessageHandler;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

public class ChatAdapter extends LBaseAdapter {
    private Activity activity;
    private long jobId, bossId, contactId;
    /**
     * Passed unchanged to the avatar click listeners.
     */
    private int mode = 0;

    /**
     * When false, avatar click listeners are no longer attached on bind. This field is public and
     * can be changed from outside.
     */
    public boolean clickable = true;
    /**
     * Passed to GroupViewBinder.bindSendStatus to turn the send-status icon on or off for sent
     * messages.
     */
    private boolean showStatus = true;
    private int sourceType;// 消息来源

    private OnItemActionListener buttonClickListener;
    private GroupReeditCallback groupListener;

    public interface OnTextClickListener {
        void onTextClick(String content);
    }

    public interface OnLinkClickListener {
        void onLinkClicked(String link);
    }

    public interface OnLocationClickListener {
        void onLocationClick(String url);
    }

    public interface OnIdSelectedListener {
        void onIdSelected(long jobId);
    }

    public interface OnLocationButtonClickListener {
        void onLocationButtonClickListener(String lid);
    }

    public interface OnItemActionListener {
        void onBulletAction(ChatBean bean, int position);
    }

    private OnIdSelectedListener actionListener;
    private OnLocationClickListener replyListener;
    private OnTextClickListener listener;
    private OnLinkClickListener clickListener;
    private OnLocationButtonClickListener locationListener;       //地址按钮的点击事件

    public void setTimeClickListener(OnIdSelectedListener listener) {
        this.actionListener = listener;
    }

    public void setItemActionListener(OnItemActionListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * Despite the name, this stores an OnLocationClickListener in replyListener.
     */
    public void setOnClickSendTextListener(OnLocationClickListener listener) {
        this.replyListener = listener;
    }

    private CardActionHandler chatHelper;

    public interface OnChatBeanClickListener {
        void onBulletClick(ChatBean bean);
    }
    private OnChatBeanClickListener clickListener2;
    /**
     * Stores the listener for taps on ChatBean items. It replaces any listener set before.
     */
    public void setOnClickSendFailViewListener(OnChatBeanClickListener listener){
        this.clickListener2 = listener;
    }

    @Override
    public int getViewTypeCount() {
        // Every item view type this adapter reports must be below this count, or ListView
        // recycling fails. Raising the number of layouts means raising this value too.
        return 51;
    }

    private static class NoticeCardHolder {
        private LinearLayout bottomLayout;
        private LinearLayout bottomGroup;
        private MTextView timeView;
        private MTextView subTitleView;
        private MTextView descView;
        private MTextView descView2;
        private MTextView buttonView;
        private SimpleDraweeView avatarView;
    }

    static class GroupNoticeHolder {
        MTextView titleView;
        MTextView descView;
        SimpleDraweeView avatarView;
        MTextView statusView;
        LinearLayout bottomLayout;
    }

    static class GroupActivityHolder {
        LinearLayout bottomLayout;
        MTextView titleView;
        MTextView descView;
        SimpleDraweeView avatarView;
        MTextView groupInfoView;
        MTextView actionView;
    }

    static class GroupRecruitHolder {
        MTextView newIconView;
        MTextView titleView;
        MTextView typeView;
        SimpleDraweeView avatarView;
        MTextView groupInfoView;

        /**
         * Expects tv_type and tv_group_info in addition to the avatar and title views.
         */
        public GroupRecruitHolder(View view) {
            newIconView = (MTextView) view.findViewById(R.id.new_icon);
            titleView = (MTextView) view.findViewById(R.id.tv_title);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            typeView = (MTextView) view.findViewById(R.id.tv_type);
            groupInfoView = (MTextView) view.findViewById(R.id.tv_group_info);
        }
    }

    private static class MyGroupInviteHolder {
        MTextView titleView;
        LinearLayout bottomLayout;
        ImageView iconView;
        SimpleDraweeView avatarView;
    }

    //<editor-fold desc="我发的gif消息">

    private static class MyGifHolder {
        SimpleDraweeView gifView;
        SimpleDraweeView avatarView;
        ImageView statusIcon;
    }

    /**
     * Binds a gif sent by the current user. It returns the view to show, which may differ from the
     * one passed in.
     */
    private View bindGifMessage(View view, final ChatBean chatBean){
        // A recycled view is reused only if its tag is a MyGifHolder. A view inflated for any
        // other message type is dropped and a new one is inflated, so mixed view types cannot
        // share a holder.
        MyGifHolder holder = view != null && view.getTag() != null && view.getTag() instanceof MyGifHolder ? (MyGifHolder) view.getTag() : null;
        if (holder == null) {
            view = getInflater().inflate(R.layout.item_my_send_gif, null);
            holder = new MyGifHolder();
            holder.gifView = (SimpleDraweeView) view.findViewById(R.id.iv_gif);
            holder.avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            holder.statusIcon = (ImageView) view.findViewById(R.id.iv_content_status);
            view.setTag(holder);
        }

        // The sender's info is looked up from the message and its friend source. When the lookup
        // returns null, the avatar and its click handler are left untouched.
        ChatUserInfoModel user = UserManager.getChatUserInfo(chatBean.message.fromUser,  SingleMessageHandler.getFriendSource(chatBean));
        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            // Avatar clicks are wired only while clickable is true. jobId, bossId, sourceType and
            // mode are read from the adapter fields at bind time, not when the click happens.
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(),
                        new OnClickFriendAvatarListener.FriendAvatarParams(user.id, user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }
        ChatGifImageBean gifImageBean =chatBean.message.messageBody.gifImageBean;
        DraweeController controller = holder.gifView.getController();
        // 地址未变时复用已有的controller,避免重复加载
        if (controller == null || !LText.equal(controller.getContentDescription(), gifImageBean.image.originImage.url)) {
            // The URL is stored as the controller's content description so the check above can
            // compare it on the next bind. Passing the old controller lets Fresco reuse it rather
            // than create a second one for the same view.
            DraweeController newController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(gifImageBean.image.originImage.url))
                    .setAutoPlayAnimations(true)
                    .setOldController(holder.gifView.getController())
                    .setContentDescription(gifImageBean.image.originImage.url)
                    .build();
            holder.gifView.setController(newController);
        }

        // showStatus decides whether the send-status icon is drawn at all. chatBean.status decides
        // which state it shows.
        GroupViewBinder.bindSendStatus(holder.statusIcon, chatBean.status, showStatus);
        // The touch callback is set on every bind. Each bind replaces the previous one, so the
        // menu always acts on the ChatBean currently shown in this row.
        GestureListenerHelper.setTouchCallback(activity, holder.gifView, new GestureListenerHelper.TouchCallback() {

            @Override
            public void onPrimaryGesture(View v, final MotionEvent event) {
                BulletMenu bulletMenu = new BulletMenu(chatBean, activity);
                bulletMenu.setOnActionListener(() -> performBulletAction(chatBean));
                // The menu is told the message comes from HR only when sourceType is 1. Every
                // other source value counts as not HR.
                bulletMenu.setFromHr(sourceType == 1);
                bulletMenu.show(event);
            }

            private void performBulletAction(ChatBean bean) {
                // The position argument is always 1 for gif messages. buttonClickListener is
                // called without a null check, so setItemActionListener must run before the user
                // can open the menu.
                buttonClickListener.onBulletAction(bean, 1);
            }

            @Override
            public void onSecondaryGesture(View v, MotionEvent event) {

            }
        });
        return view;
    }
    //	</editor-fold>

    /**
     * 我的面试邀请
     */
    private View bindInterviewMine(View view, final ChatBean chatBean) {
        // The holder is reused only when the recycled view was inflated for this layout. Otherwise
        // a new view is inflated without a parent.
        MyInterviewHolder holder = view != null && view.getTag() != null && view.getTag() instanceof MyInterviewHolder ? (MyInterviewHolder) view.getTag() : null;
        if (holder == null) {
            holder = new MyInterviewHolder();
            view = getInflater().inflate(R.layout.item_contact_my_interview, null);
            holder.container =view.findViewById(R.id.ll_content_view);
            holder.textView = view.findViewById(R.id.tv_content_text);
            holder.iconView = view.findViewById(R.id.tv_content_icon);
            holder.avatarView = view.findViewById(R.id.iv_avatar);
            view.setTag(holder);
        }

        ChatUserInfoModel user = UserManager.getChatUserInfo(chatBean.message.fromUser, SingleMessageHandler.getFriendSource(chatBean));

        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUserRole(), jobId, bossId, mode));
            }
        }

        ChatInterviewBean interviewBean =chatBean.message.messageBody.interviewBean;
        holder.textView.setText(interviewBean.text);

        // Conditions 4 and 5 use the same refuse icon as 2. Any other value leaves the icon as it
        // was set before.
        switch (interviewBean.condition) {
            case 1:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_m_send);
                break;
            case 2:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_m_refuse);
                break;
            case 3:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_m_accept);
                break;
            case 4:
            case 5:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_m_refuse);
                break;
        }
        // The click handler receives the adapter's text listener along with contactId and bossId
        // as they stand at bind time, plus the interview text and url.
        holder.container.setOnClickListener(new OnClickInterviewMessageListener(listener, contactId, bossId, interviewBean.text, interviewBean.url));
        return view;
    }

    private static class MyInterviewHolder {
        LinearLayout container;
        ImageView iconView;
        MTextView textView;
        SimpleDraweeView avatarView;
    }

    /**
     * 对方的面试邀请
     */

    private View bindInterviewFriend(View view, final ChatBean chatBean) {
        FriendInterviewHolder holder = view != null && view.getTag() != null && view.getTag() instanceof FriendInterviewHolder ? (FriendInterviewHolder) view.getTag() : null;
        if (holder == null) {
            holder = new FriendInterviewHolder();
            view = getInflater().inflate(R.layout.item_contact_friend_interview, null);
            holder.contentLayout =view.findViewById(R.id.ll_content_view);
            holder.titleView = view.findViewById(R.id.tv_content_text);
            holder.iconView = view.findViewById(R.id.tv_content_icon);
            holder.avatarView = view.findViewById(R.id.iv_avatar);
            view.setTag(holder);
        }

        ChatUserInfoModel user = UserManager.getChatUserInfo(chatBean.message.fromUser, SingleMessageHandler.getFriendSource(chatBean));

        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);

            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(),
                        new OnClickFriendAvatarListener.FriendAvatarParams(user.id, user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }

        ChatInterviewBean interviewBean =chatBean.message.messageBody.interviewBean;
        holder.titleView.setText(interviewBean.text);

        // This mirrors the condition mapping in bindInterviewMine but uses the friend-side icons.
        switch (interviewBean.condition) {
            case 1:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_f_send);
                break;
            case 2:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_f_refuse);
                break;
            case 3:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_f_accept);
                break;
            case 4:
            case 5:
                holder.iconView.setImageResource(R.mipmap.ic_interview_msg_f_refuse);
                break;
        }
        holder.contentLayout.setOnClickListener(new OnClickInterviewMessageListener(listener, contactId, bossId, interviewBean.text, interviewBean.url));
        return view;
        
    }


    private static class FriendInterviewHolder {
        MTextView titleView;
        LinearLayout contentLayout;
        ImageView iconView;
        SimpleDraweeView avatarView;
    }

    /**
     * 更新语音播放动画
     */
    public static void updateSoundAnimation(ImageView imageView, boolean isSelf, ChatSoundBean soundBean) {
        // A null view is a no-op. soundBean, however, is read without a check and must be
        // non-null.
        if (imageView == null) {
            return;
        }
        // The view animation is cleared every time, whether or not the sound is playing, so only
        // the drawable animation below can be active.
        imageView.clearAnimation();
        if (soundBean.playing) {
            if (isSelf) {
                imageView.setImageResource(R.drawable.anim_player_my_sound_animation);
            } else {
                imageView.setImageResource(R.drawable.anim_player_friend_sound_animation);
            }
            // The cast holds only because both drawables set just above are animation resources.
            // Setting a static image here instead would throw ClassCastException.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            // AnimationDrawable.start() does nothing while the animation is already running, so it
            // is stopped first. That way every call restarts the animation from its first frame.
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();
        } else {
            // The current drawable may be a static icon from an earlier call, so it is checked
            // before the cast. The animation is stopped before its drawable is replaced by the
            // static icon.
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            }

            if (isSelf) {
                imageView.setImageResource(R.mipmap.ic_voice_white);
            } else {
                imageView.setImageResource(R.mipmap.ic_contact_friend_sound);
            }
        }
    }

    private static class LocationHolder {
        private LinearLayout rootView;
        private SimpleDraweeView avatarView;
        private MTextView locationInfoView;
        private MTextView descView;
        private SimpleDraweeView mapView;

        /**
         * All five ids must exist in the inflated layout. A missing one leaves its field null or
         * fails the cast.
         */
        public LocationHolder(View view) {
            rootView = (LinearLayout) view.findViewById(R.id.mRootView);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.mAvatar);
            locationInfoView = (MTextView) view.findViewById(R.id.mLocationInfo);
            descView = (MTextView) view.findViewById(R.id.mDesc);
            mapView = (SimpleDraweeView) view.findViewById(R.id.mMapViewParent);
        }
    }

    static class TextCardHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout contentLayout;
        MTextView actionView;
    }

    private static class LocationActionHolder {
        private MTextView locationInfoView;
        private LinearLayout rootView;
        private MTextView descView;
        private MTextView acceptView;
        private MTextView rejectView;
        private SimpleDraweeView mapView;
        private SimpleDraweeView avatarView;
        private LinearLayout buttonLayout;

        /**
         * Binds the location layout that has accept and reject buttons. The ids must match that
         * layout.
         */
        public LocationActionHolder(View view) {
            locationInfoView = (MTextView) view.findViewById(R.id.mLocationInfo);
            rootView = (LinearLayout) view.findViewById(R.id.mRootView);
            descView = (MTextView) view.findViewById(R.id.mDesc);
            acceptView = (MTextView) view.findViewById(R.id.mAccept);
            rejectView = (MTextView) view.findViewById(R.id.mReject);
            mapView = (SimpleDraweeView) view.findViewById(R.id.mMapView);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.mAvatar);
            buttonLayout = (LinearLayout) view.findViewById(R.id.mBtnParent);
        }
    }

    private static class MyImageHolder {
        SimpleDraweeView photoView;
        SimpleDraweeView avatarView;
    }

    private static class IconTextHolder {
        MTextView textView;
        ImageView iconView;
        SimpleDraweeView avatarView;
    }

    private static class StatusTextHolder {
        MTextView textView;
        ImageView statusIcon;
        SimpleDraweeView avatarView;
    }

    private static class TextPairHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout contentLayout;
    }

    private static class IconTextLineHolder {
        ImageView iconView;
        MTextView textView;
        View lineView;
    }

    private static class NoticeTextHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout contentLayout;
    }

    private static class ActionCardHolder {
        LinearLayout contentLayout;
        MTextView titleView;
        MTextView descView;
        MTextView actionView;
        LinearLayout buttonLayout;
    }

    private static class GeekCardHolder {
        SimpleDraweeView avatarView;
        MTextView textView1;
        MTextView textView2;
        MTextView textView3;
        MTextView textView4;
        MTextView textView5;
        MTextView textView6;
        MTextView textView7;
        MTextView textView8;
        PositionCardTagLayout tagLayout;
        MTextView textView9;
        MTextView textView10;
        MTextView textView11;
        MTextView textView12;
        ImageView iconView;
        GeekWorkCompanyLayout workCompanyLayout;
        LinearLayout contentLayout;
        LinearLayout bottomLayout;
    }

    private static class PositionCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        ImageView iconView;
        MTextView textView1;
        MTextView textView2;
        MTextView textView3;
        MTextView textView4;
        MTextView textView5;
        MTextView textView6;
        MTextView textView7;
        MTextView textView8;
        MTextView textView9;
        LinearLayout contentLayout;
        LinearLayout bottomLayout;
        PositionCardTagLayout tagLayout;
        PositionCardTagLayout secondTagLayout;
    }

    private static class InfoCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView subTitleView;
        MTextView descView;
        MTextView extraView;
        View dividerView;
        MTextView actionView;
        View bottomDividerView;
        LinearLayout bottomLayout;
    }

    private static class FriendContentHolder {
        SimpleDraweeView avatarView;
        LinearLayout contentLayout;
        ImageView iconView;
        MTextView titleView;
        MTextView descView;
        MTextView actionView;
    }

    private static class FriendImageHolder {
        SimpleDraweeView photoView;
        SimpleDraweeView avatarView;
    }

    private static class FriendSoundHolder {
        SimpleDraweeView avatarView;
        RelativeLayout contentLayout;
        ImageView playIcon;
        MTextView durationView;
    }

    private static class FriendTextHolder {
        SimpleDraweeView avatarView;
        GestureMTextView textView;
    }

    private static class MyContentHolder {
        SimpleDraweeView avatarView;
        LinearLayout contentLayout;
        ImageView iconView;
        MTextView titleView;
        MTextView descView;
        MTextView actionView;
    }

    private static class ImageStatusHolder {
        SimpleDraweeView avatarView;
        SimpleDraweeView imageView;
        ImageView statusIcon;
    }

    private static class MySoundHolder {
        SimpleDraweeView avatarView;
        RelativeLayout contentLayout;
        ImageView iconView;
        ImageView playIcon;
        MTextView durationView;
    }

    private static class MyTextHolder {
        SimpleDraweeView avatarView;
        GestureMTextView textView;
        ImageView statusIcon;
    }

    private static class TextNoteHolder {
        SimpleDraweeView avatarView;
        GestureMTextView textView;
        MTextView noteView;
    }

    private static class SingleTextHolder {
        MTextView textView;
    }

    private static class HintTextHolder {
        MTextView textView;
    }

    private static class TipTextHolder {
        MTextView textView;
    }

    private static class DetailTextHolder {
        MTextView titleView;
        MTextView descView;
        MTextView extraView;
        MTextView actionView;
    }

    private static class TimeTextHolder {
        MTextView textView;
    }

    private static class NotifyTextHolder {
        MTextView textView;
    }

    private static class UnlockHolder {
        private SimpleDraweeView avatarView;
        private LinearLayout unlockLayout;
        private ImageView unlockIcon;

        /**
         * Expects a layout containing iv_avatar, ll_unlock and iv_unlock.
         */
        public UnlockHolder(View view) {
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            unlockLayout = (LinearLayout) view.findViewById(R.id.ll_unlock);
            unlockIcon = (ImageView) view.findViewById(R.id.iv_unlock);
        }
    }

    private static class FriendVoiceHolder {
        /**
         * Each holder owns one AudioSummary, so it stays with the recycled view across rebinds
         * rather than with a single message.
         */
        private final AudioSummary audioSummary = new AudioSummary();
        private View emptyView;
        private ImageView fakePlayIcon;
        private RelativeLayout seekLayout;
        private LinearLayout containerLayout;
        private ImageView playIcon;
        private MTextView textView;
        private Waveform waveform;
        private SimpleDraweeView avatarView;

        /**
         * Looks up the waveform, seek and fake-play views. A layout without them leaves those
         * fields null.
         */
        public FriendVoiceHolder(View view) {
            emptyView = view.findViewById(R.id.emptyView);
            fakePlayIcon = (ImageView) view.findViewById(R.id.iv_fake_play);
            seekLayout = (RelativeLayout) view.findViewById(R.id.rl_seek);
            containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            textView = (MTextView) view.findViewById(R.id.tv_text);
            waveform = (Waveform) view.findViewById(R.id.waveform);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        }
    }

    private static class MyVoiceHolder {
        /**
         * One AudioSummary per holder, the same as in FriendVoiceHolder.
         */
        private final AudioSummary audioSummary = new AudioSummary();
        private View emptyView;
        private LinearLayout containerLayout;
        private ImageView statusIcon;
        private Waveform waveform;
        private ImageView playIcon;
        private ImageView fakePlayIcon;
        private RelativeLayout seekLayout;
        private MTextView textView;
        private SimpleDraweeView avatarView;

        /**
         * Same lookup as FriendVoiceHolder plus the send-status icon.
         */
        public MyVoiceHolder(View view) {
            emptyView = view.findViewById(R.id.emptyView);
            containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
            statusIcon = (ImageView) view.findViewById(R.id.iv_content_status);
            waveform = (Waveform) view.findViewById(R.id.waveform);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            fakePlayIcon = (ImageView) view.findViewById(R.id.iv_fake_play);
            seekLayout = (RelativeLayout) view.findViewById(R.id.rl_seek);
            textView = (MTextView) view.findViewById(R.id.tv_text);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        }
    }

    private static class TextHolder {
        private MTextView textView;

        /**
         * Only tv_text is bound.
         */
        public TextHolder(View view) {
            textView = (MTextView) view.findViewById(R.id.tv_text);
        }
    }

    private static class ContentTextHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        /**
         * The tv_content_text and iv_avatar ids must be present in the given view.
         */
        private ContentTextHolder(View convertView) {
            contentText = (MTextView) convertView.findViewById(R.id.tv_content_text);
            avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        }
    }

    private static class AvatarTextHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        /**
         * Same ids as ContentTextHolder.
         */
        private AvatarTextHolder(View convertView) {
            contentText = (MTextView) convertView.findViewById(R.id.tv_content_text);
            avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        }
    }

    private static class ImageCardHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout contentLayout;
        SimpleDraweeView avatarView;
        SimpleDraweeView imageView;
    }

    private static class BossActionCardHolder {
        MTextView contentTextView;
        SimpleDraweeView avatarView;
        LinearLayout buttonContainer;
    }
}
