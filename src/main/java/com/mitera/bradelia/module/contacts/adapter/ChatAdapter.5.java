package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.listeners.BulletMenu;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.adapter.listener.ChatSoundPlayer;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickFriendAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickMyAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.UnlockMessageListener;
import com.mitera.bradelia.module.contacts.callback.ChatListener;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.chatblock.CardActionHandler;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.group.callback.GroupChatListener;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import message.handler.chat.SingleMessageHandler;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

/**
 * Chat adapter
 */
public class ChatAdapter extends LBaseAdapter {
    /**
     * Gates every avatar click listener this adapter sets; when false, avatars are shown but not
     * clickable.
     */
    public boolean clickable = true;

    private Activity activity;
    private OnLocationButtonClickListener locationListener;
    private OnLinkClickListener linkListener;
    private OnTextClickListener listener;
    private OnIdSelectedListener actionListener;
    private ChatListener chatListener;
    private GroupChatListener groupListener;
    private long jobId, bossId;
    /**
     * A value of 1 turns on the bullet menu's source flag; the value is also forwarded to friend
     * avatar clicks.
     */
    private int sourceType;
    /**
     * 0 enables sound playback and bullet menus; other values render the rows without interaction.
     */
    private int mode = 0;
    /**
     * Used both as the tracking parameter for re-edit and as the key for the contact lookup behind
     * unlock.
     */
    private long contactId;
    /**
     * Passed to the status binder to decide whether delivery status is shown on the user's own
     * bullets.
     */
    private boolean showStatus = true;
    private CardActionHandler chatHelper;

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

    public interface OnLinkClickListener {

        void onLinkClicked(String url);
    }

    public interface OnTextClickListener {

        void onTextClick(String text);
    }

    public interface OnChatBeanClickListener {

        void onBulletClick(ChatBean bean);
    }

    public interface OnLocationClickListener {

        void onLocationClick(String mapUrl);
    }

    static class NoticeHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView actionView;
    }

    public interface OnItemActionListener {

        void onBulletAction(ChatBean bean, int action);
    }

    private static class LocationRequestHolder {
        private MTextView locationInfo;
        private LinearLayout rootView;
        private MTextView descView;
        private MTextView acceptView;
        private MTextView rejectView;
        private SimpleDraweeView mapView;
        private SimpleDraweeView avatarView;
        private LinearLayout buttonLayout;

        public LocationRequestHolder(View convertView) {
            locationInfo = convertView.findViewById(R.id.mLocationInfo);
            rootView = convertView.findViewById(R.id.mRootView);
            descView = convertView.findViewById(R.id.mDesc);
            acceptView = convertView.findViewById(R.id.mAccept);
            rejectView = convertView.findViewById(R.id.mReject);
            mapView = convertView.findViewById(R.id.mMapView);
            avatarView = convertView.findViewById(R.id.mAvatar);
            buttonLayout = convertView.findViewById(R.id.mBtnParent);
        }
    }

    private static class BulletHolder {
        SimpleDraweeView avatarView;
        LinearLayout bottomLayout;
        ImageView iconView;
        MTextView titleView;
        MTextView subTitleView;
        MTextView tagView;
    }

    private static class RelativeCardHolder {
        SimpleDraweeView avatarView;
        RelativeLayout contentLayout;
        ImageView iconView;
        MTextView textView;
    }

    static class ContactCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView statusView;
    }

    static class GroupCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView actionView;
        LinearLayout bottomLayout;
        MTextView groupInfoView;
        MTextView descView;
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

    private static class VoiceHolder {
        /**
         * Each holder owns one recorder for its whole life, and binding only updates its progress
         * and URL. A recycled row therefore reuses the same recorder for a different message.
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

    private static class TextHolder {
        private MTextView textView;

        public TextHolder(View convertView) {
            textView = convertView.findViewById(R.id.tv_text);
        }
    }

    private static class InterviewSignInHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        private InterviewSignInHolder(View convertView) {
            contentText = convertView.findViewById(R.id.tv_content_text);
            avatarView = convertView.findViewById(R.id.iv_avatar);
        }
    }

    private static class ContentTextHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        private ContentTextHolder(View convertView) {
            contentText = convertView.findViewById(R.id.tv_content_text);
            avatarView = convertView.findViewById(R.id.iv_avatar);
        }
    }

    public interface OnLocationButtonClickListener {

        void onLocationButtonClickListener(String mapUrl);

    }

    private View buildInterviewArrivedView(View convertView, ChatBean bean) {
        InterviewSignInHolder holder;
        View view;
        // A recycled view is reused only when its tag is this holder type, because rows of other
        // message types carry other holders. Otherwise a fresh layout is inflated.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof InterviewSignInHolder) {
            view = convertView;
            holder = (InterviewSignInHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_geek_interview_singn_in, null);
            holder = new InterviewSignInHolder(view);
        }
        // The arrival text is fixed and does not depend on the message body.
        holder.contentText.setText("我已经到达面试现场");
        // User info is resolved from the sender and the message's user source. If it is missing,
        // the avatar image and its click are not set on this bind.
        ChatUserInfoModel user = UserManager.getUserInfo(bean.message.fromUser, SingleMessageHandler.resolveUserSource(bean));
        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            // Avatar clicks are wired only while the adapter is clickable.
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUserRole(), jobId, bossId, mode));
        }
        // Tapping anywhere on the row hands the interview URL to the protocol router. The listener
        // is reassigned on every bind, so a reused view always follows the current bean.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(activity, bean.message.messageBody.interviewBean.url).handleProtocol();
            }
        });
        return view;
    }


    private View buildRevocationView(View convertView, ChatBean bean) {
        TextHolder holder;
        View view;
        if (null != convertView && convertView.getTag() != null && convertView.getTag() instanceof TextHolder) {
            view = convertView;
            holder = (TextHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_revocation_message, null);
            holder = new TextHolder(view);
        }
        // The re-edit click is reported to tracking with the contact id even when no group
        // listener is set. The listener receives the original message text.
        CardActionHandler.bindRevocationText(bean, holder.textView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.get().action("message-reedit").param("p", String.valueOf(contactId)).report();
                if (groupListener != null)
                    groupListener.onReEdit(bean.message.messageBody.text);
            }
        });
        return view;
    }

    private View buildBulletView(View convertView, ChatBean bean) {
        MyBulletHolder holder;
        View view;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof MyBulletHolder) {
            view = convertView;
            holder = (MyBulletHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_my_bullet_with_text, null);
            holder = new MyBulletHolder(view);
            view.setTag(holder);
        }
        ChatUserInfoModel user = UserManager.getUserInfo(bean.message.fromUser, SingleMessageHandler.resolveUserSource(bean));
        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity,
                        UserManager.getUserRole(), jobId, bossId, mode));
            }
        }
        // Surrounding whitespace is trimmed from the user's own bullet text before display.
        holder.textView.setText(bean.message.messageBody.text.trim());
        final ChatSoundBean sound = bean.message.messageBody.sound;
        // Without a sound payload, binding stops after the avatar and text, so the status, play
        // controls and touch handlers are not set for this row.
        if (sound == null) {
            return view;
        }
        // Delivery status is bound only for messages that carry a sound, and showStatus can hide
        // it.
        GroupViewBinder.bindStatus(holder.statusView, bean.status, showStatus);
        // 进度恢复
        if (!sound.playing) {
            holder.fakePlayIcon.setVisibility(View.VISIBLE);
            holder.seekLayout.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
            if (holder.recorder != null) {
                sound.progress = 0;
                holder.recorder.setProgress(sound.progress);
                holder.waveform.invalidate();
            }
        } else {
            holder.fakePlayIcon.setVisibility(View.INVISIBLE);
            holder.seekLayout.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            holder.recorder.setProgress(sound.progress);
            holder.recorder.setUrl(sound.url);
            holder.waveform.setSource(holder.recorder);
            holder.waveform.start();
            holder.playIcon.setImageResource(R.mipmap.ic_bullet_pause);
        }

        // Only mode 0 attaches playback and menu handlers; in any other mode the bubble is
        // display-only.
        if (mode == 0) {
            GestureListenerHelper.attach(activity, holder.containerLayout, new GestureListenerHelper.TouchCallback() {

                @Override
                public void onLongPress(View view, MotionEvent event) {
                    // A long press opens the bullet menu for this message. Its action reaches the
                    // presenter as action code 1.
                    final BulletMenu menu = new BulletMenu(bean, activity);
                    menu.setOnActionListener(() -> notifyAction(bean));
                    // The menu gets the source flag only when sourceType is exactly 1.
                    menu.setSourceFlag(sourceType == 1);
                    menu.show(event);
                }

                // forwards the menu action to the item action listener
                private void notifyAction(ChatBean bean) {
                    getPresenter().onBulletAction(bean, 1);
                }

                @Override
                public void onSingleTap(View view, MotionEvent event) {
                    // The first tap swaps the static play icon for the seek layout. Later taps
                    // skip this because the icon is already invisible.
                    if (holder.fakePlayIcon.getVisibility() == View.VISIBLE) {
                        holder.fakePlayIcon.setVisibility(View.INVISIBLE);
                        holder.seekLayout.setVisibility(View.VISIBLE);
                        holder.emptyView.setVisibility(View.GONE);
                    }
                    // The target state is read from sound.playing before the player is created.
                    // Starting shows the pause icon; stopping also rewinds progress to 0.
                    boolean toBePlay = !sound.playing;
                    holder.playIcon.setImageResource(toBePlay ? R.mipmap.ic_bullet_pause : R.mipmap.ic_bullet_play);
                    holder.recorder.setUrl(sound.url);
                    if (!toBePlay) {
                        sound.progress = 0;
                    }
                    holder.waveform.setSource(holder.recorder);

                    new ChatSoundPlayer(chatListener, sound, holder.recorder);
                }
            });
        }
        return view;
    }


    private View buildFriendBulletView(View convertView, ChatBean bean) {
        View view;
        VoiceHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof VoiceHolder) {
            view = convertView;
            holder = (VoiceHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_friend_bullet_with_text, null);
            holder = new VoiceHolder(view);
            view.setTag(holder);
        }
        ChatUserInfoModel user = UserManager.getUserInfo(bean.message.fromUser, SingleMessageHandler.resolveUserSource(bean));
        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                // Tapping a friend's avatar passes the friend's id, avatar and name along with the
                // adapter's job, boss and source values. The user's own avatar uses the my-avatar
                // listener instead.
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity,
                        UserManager.getUserRole(), new OnClickFriendAvatarListener.FriendAvatarParams(
                        user.id, user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }
        // A friend's text is shown as received, while the user's own bullet text is trimmed.
        holder.textView.setText(bean.message.messageBody.text);
        final ChatSoundBean sound = bean.message.messageBody.sound;
        if (sound == null) {
            return view;
        }
        if (!sound.playing) {
            holder.fakePlayIcon.setVisibility(View.VISIBLE);
            holder.seekLayout.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
            if (holder.recorder != null) {
                sound.progress = 0;
                holder.recorder.setProgress(sound.progress);
                holder.waveform.invalidate();
            }
        } else {
            holder.fakePlayIcon.setVisibility(View.INVISIBLE);
            holder.seekLayout.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            holder.recorder.setProgress(sound.progress);
            holder.recorder.setUrl(sound.url);
            holder.waveform.setSource(holder.recorder);
            holder.waveform.start();
            holder.playIcon.setImageResource(R.mipmap.ic_friend_bullet_pause);
        }
        if (mode == 0) {
            // A friend's bubble reacts to a plain click only and has no long-press menu, unlike
            // the user's own bullet.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.fakePlayIcon.getVisibility() == View.VISIBLE) {
                        holder.fakePlayIcon.setVisibility(View.INVISIBLE);
                        holder.seekLayout.setVisibility(View.VISIBLE);
                        holder.emptyView.setVisibility(View.GONE);
                    }
                    boolean toBePlay = !sound.playing;
                    holder.playIcon.setImageResource(toBePlay ? R.mipmap.ic_friend_bullet_pause : R.mipmap.ic_friend_bullet_play);
                    holder.recorder.setUrl(sound.url);
                    if (!toBePlay) {
                        sound.progress = 0;
                    }
                    holder.waveform.setSource(holder.recorder);
                    new ChatSoundPlayer(chatListener, sound, holder.recorder);
                }
            });
        }
        return view;
    }

    private View buildContactEntryView(View convertView, ChatBean bean) {
        final View view;
        final UnlockHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof UnlockHolder) {
            view = convertView;
            holder = (UnlockHolder) convertView.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_entry, null);
            holder = new UnlockHolder(view);
            view.setTag(holder);
        }
        final ChatUserInfoModel user = UserManager.getUserInfo(bean.message.fromUser, SingleMessageHandler.resolveUserSource(bean));
        if (user != null) {
            AvatarLoader.loadAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity,
                        UserManager.getUserRole(), new OnClickFriendAvatarListener.FriendAvatarParams(
                        user.id, user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }
        // The contact is looked up by the adapter's contactId, the current role and the sender's
        // friend source. When nothing matches, no unlock click is bound.
        ContactBean currentContact = ContactManager.getInstance().findContact(contactId, UserManager.getUserRole().get(),
                bean.message.fromUser.friendSource);
        if (currentContact != null) {
            // The icon and the surrounding layout each get their own listener, so a tap on either
            // one starts the unlock for the same contact.
            holder.unlockIcon.setOnClickListener(new UnlockMessageListener(activity, currentContact));
            holder.unlockLayout.setOnClickListener(new UnlockMessageListener(activity, currentContact));
        }
        return view;
    }
}
