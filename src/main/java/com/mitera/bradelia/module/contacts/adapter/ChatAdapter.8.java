package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.PhoneClickableSpan;
import com.mitera.bradelia.common.listeners.BulletMenu;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ProtocolRouter;
import com.mitera.bradelia.module.contacts.activity.ChatTextDoubleClickActivity;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickFriendAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickMyAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickSoundListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnPicturePreviewClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnSendFailClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnSendMoneyClickListener;
import com.mitera.bradelia.module.contacts.callback.ChatCallback;
import com.mitera.bradelia.module.contacts.common.ChatListUtils;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatRedEnvelopeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.group.chat.GroupReeditCallback;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.photoselect.utils.ImageSizeUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import message.handler.chat.SingleMessageHandler;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

import java.util.ArrayList;

/**
 * 聊天界面Adapter适配器
 * <p>
 * 模板通过Tag类型加item描述类区分类型
 */
public class ChatAdapter extends LBaseAdapter {

    //为0时消息上的点击操作可用
    private int mode = 0;
    private Activity activity;
    private ChatCallback chatListener;
    private GroupReeditCallback groupListener;
    //是否可点击
    public boolean clickable = true;
    private boolean showStatus = true;
    private int sourceType;
    private OnChatBeanClickListener clickListener2;
    private OnIdSelectedListener actionListener;
    private long bossId;
    private long jobId;

    //======================= Builder部分 =============

    private View buildMyImageView(View itemView, ChatBean data) {
        // A recycled view is reused only if its tag holds this row's holder type. A view from
        // another message type fails the instanceof check, and a fresh layout is inflated.
        AvatarImageHolder holder = null;
        if (itemView != null && itemView.getTag() instanceof AvatarImageHolder)
            holder = (AvatarImageHolder) itemView.getTag();
        if (holder == null) {
            holder = new AvatarImageHolder();
            itemView = getInflater().inflate(R.layout.item_contact_my_image, null);
            holder.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            holder.photoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_content_photo);
            holder.statusIcon = (ImageView) itemView.findViewById(R.id.iv_content_status);
            itemView.setTag(holder);
        }
        // The sender is resolved with the chat source of this message. When no user is found, the
        // avatar and its click listener are left as the recycled view had them.
        final ChatUserInfoModel user = UserManager.getUserInfo(data.message.fromUser, SingleMessageHandler.getChatSource(data));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                // The avatar click is wired only while clickable is true. The current mode is
                // passed on to the listener.
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUserRole(), jobId, bossId, mode));
            }
        }

        final ChatImageBean image = data.message.messageBody.image;
        if (image != null && image.tinyImage != null) {
            // The view size comes from the tiny image's width and height before the URI is set, so
            // the row reserves its space before the picture loads.
            ImageSizeUtils.ImageSize size = ImageSizeUtils.calculateSize(image.tinyImage.width, image.tinyImage.height);
            // These params are RelativeLayout params, so the photo view's parent in
            // item_contact_my_image has to be a RelativeLayout.
            holder.photoView.setLayoutParams(new RelativeLayout.LayoutParams(size.getWidth(), size.getHeight()));
            holder.photoView.setImageURI(StringUtils2.toUri(image.tinyImage.url));
        }
        // Status display, failure retry, the long-press menu and the image preview are only wired
        // when mode is 0.
        if (mode == 0) {
            GroupViewBinder.bindStatus(holder.statusIcon, data.status, showStatus);
            // A null listener is set when the message has not failed. This clears a retry listener
            // left on a recycled row.
            holder.statusIcon.setOnClickListener(GroupViewBinder.isFailed(data.status) ? new OnSendFailClickListener(clickListener2, data)
                    : null);
            final ChatBean finalBean = data;
            GestureListenerHelper.bind(activity, holder.photoView, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onLongPress(View v, MotionEvent e) {
                    BulletMenu menu = new BulletMenu(finalBean, activity);
                    menu.setOnActionListener(() -> performBulletAction(finalBean));
                    // A sourceType of 1 is treated as a group chat for the menu.
                    menu.setGroupChat(sourceType == 1);
                    menu.show(e);
                }

                private void performBulletAction(ChatBean finalBean) {
                    getPresenter().onMessageAction(finalBean, 1);
                }

                @Override
                public void onSingleTap(View v, MotionEvent e) {
                    // The preview opens only when both the origin and the tiny image are present.
                    if (image != null && image.originImage != null && image.tinyImage != null) {
                        // The image list is rebuilt from the adapter data at tap time, so the
                        // preview reflects the messages present when the user taps.
                        ArrayList<ChatBean> tempReadyData = new ArrayList<>();
                        ArrayList<Image> images = ChatListUtils.collectImages(getData(), tempReadyData);
                        // The position is looked up in tempReadyData, which collectImages fills
                        // alongside the returned images. The preview relies on both lists being in
                        // the same order.
                        int currentPosition = ChatListUtils.indexOf(tempReadyData, finalBean);
                        OnPicturePreviewClickListener listener = new OnPicturePreviewClickListener(activity, images, currentPosition);
                        listener.onClick(v);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the icon's space, so the bubble does not shift compared with mode 0.
            holder.statusIcon.setVisibility(View.INVISIBLE);
        }

        return itemView;
    }

    /**
     * Builds the row for a red envelope sent by the current user. The avatar uses the own-avatar
     * listener, and the envelope opens through actionListener.
     */
    private View buildMyRedEnvelopeView(View itemView, ChatBean data) {
        FriendInfoHolder holder = null;
        if (itemView != null && itemView.getTag() instanceof FriendInfoHolder)
            holder = (FriendInfoHolder) itemView.getTag();
        if (holder == null) {
            holder = new FriendInfoHolder();
            itemView = getInflater().inflate(R.layout.item_contact_my_money, null);
            holder.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            holder.contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_red_money);
            holder.iconView = (ImageView) itemView.findViewById(R.id.iv_red_money);
            holder.amountView = (MTextView) itemView.findViewById(R.id.tv_red_money_text);
            holder.descView = (MTextView) itemView.findViewById(R.id.tv_red_money_desc);
            holder.titleView = (MTextView) itemView.findViewById(R.id.tv_red_money_title);
            itemView.setTag(holder);
        }

        final ChatUserInfoModel user = UserManager.getUserInfo(data.message.fromUser, SingleMessageHandler.getChatSource(data));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUserRole(), jobId, bossId, mode));
            }
        }

        ChatRedEnvelopeBean bean = data.message.messageBody.redEnvelope;
        if (bean != null) {
            // Opening the envelope is only wired when mode is 0. The texts below are set in every
            // mode.
            if (mode == 0) {
                holder.contentLayout.setOnClickListener(new OnSendMoneyClickListener(bean.id, true, actionListener));
            }
            holder.iconView.setImageResource(R.mipmap.ic_red_envelope_small);
            holder.amountView.setText(bean.text);
            holder.descView.setText("拆开红包");
            holder.titleView.setText(bean.title);
        }

        return itemView;
    }

    /**
     * Builds a friend's text bubble. A single tap follows the link under the finger, a double tap
     * opens the full text, and a long press shows the message menu.
     */
    private View buildFriendTextView(View itemView, ChatBean data) {
        FriendTextHolder holder = null;
        if (itemView != null && itemView.getTag() instanceof FriendTextHolder)
            holder = (FriendTextHolder) itemView.getTag();
        if (holder == null) {
            holder = new FriendTextHolder();
            itemView = getInflater().inflate(R.layout.item_contact_friend_text, null);
            holder.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            holder.contentView = (GestureMTextView) itemView.findViewById(R.id.tv_content_text);
            itemView.setTag(holder);
        }
        final ChatUserInfoModel user = UserManager.getUserInfo(data.message.fromUser, SingleMessageHandler.getChatSource(data));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(), new OnClickFriendAvatarListener.FriendAvatarParams(user.id,
                        user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }

        // The text view is forced visible on every bind, whatever state a recycled row left it in.
        holder.contentView.setVisibility(View.VISIBLE);
        final String text = data.message.messageBody.text;
        holder.contentView.setContentText(text);
        // The text view is captured in a final local so the touch callback can read its layout and
        // spans.
        final MTextView textView = holder.contentView;
        {
            final ChatBean finalBean = data;
            GestureListenerHelper.bind(activity, holder.contentView, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onLongPress(View v, MotionEvent e) {
                    BulletMenu menu = new BulletMenu(finalBean, activity);
                    menu.setOnActionListener(() -> performBulletAction(finalBean));
                    menu.setGroupChat(sourceType == 1);
                    menu.show(e);
                }

                private void performBulletAction(ChatBean finalBean) {
                    getPresenter().onMessageAction(finalBean, 1);
                }

                @Override
                public void onDoubleTap(View v, MotionEvent e) {
                    // A double tap opens the full text captured when this row was bound.
                    ChatTextDoubleClickActivity.start(activity, text);
                }

                @Override
                public void onSingleTap(View v, MotionEvent e) {
                    //获取触摸点的横纵坐标
                    int x = (int) e.getX();
                    int y = (int) e.getY();

                    // Touch coordinates are relative to the view, but the text layout starts
                    // inside the padding and may be scrolled. Subtracting the total padding and
                    // adding the scroll turns them into layout coordinates. With a tap at x=50,
                    // left padding 16 and scrollX 0, the layout x is 34.
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();

                    x += textView.getScrollX();
                    y += textView.getScrollY();

                    Layout layout = textView.getLayout();
                    // The vertical position picks the line, and the horizontal position within
                    // that line picks the character offset used to find a span.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    CharSequence spannedtxt = textView.getText();
                    ClickableSpan[] link = null;
                    // Plain, non-spannable text carries no spans, so a single tap on it does
                    // nothing.
                    if (spannedtxt != null && spannedtxt instanceof Spannable) {
                        final Spannable mySpannableTxt = (Spannable) textView.getText();
                        if (mySpannableTxt != null) {
                            // A zero-length range at the tapped offset returns every ClickableSpan
                            // covering that character. Only the first one is acted on.
                            link = mySpannableTxt.getSpans(off, off, ClickableSpan.class);
                            if (link != null && link.length > 0) {
                                // The first span is cast to GestureMTextView.LinkSpan, so every
                                // ClickableSpan set on this text has to be a LinkSpan.
                                final GestureMTextView.LinkSpan url = (GestureMTextView.LinkSpan) link[0];
                                ProtocolRouter rp = new ProtocolRouter(activity, url.getUrl());
                                //处理特殊协议
                                if (rp.isAppProtocol() || rp.isWebProtocol()) {
                                    rp.dispatch();
                                } else {
                                    PhoneClickableSpan.handleLink(activity, url.getUrl());
                                }
                            }

                        }
                    }

                }
            });

        }

        return itemView;
    }

    /**
     * Builds a friend's voice message row. It shows the duration in seconds and plays the sound on
     * click.
     */
    private View buildFriendSoundView(View itemView, ChatBean data) {
        RelativeCardHolder holder = null;
        if (itemView != null && itemView.getTag() instanceof RelativeCardHolder)
            holder = (RelativeCardHolder) itemView.getTag();
        if (holder == null) {
            holder = new RelativeCardHolder();
            itemView = getInflater().inflate(R.layout.item_contact_friend_sound, null);
            holder.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            holder.contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content_view);
            holder.iconView = (ImageView) itemView.findViewById(R.id.iv_content_sound);
            holder.textView = (MTextView) itemView.findViewById(R.id.tv_content_sound_time);
            itemView.setTag(holder);
        }
        final ChatUserInfoModel user = UserManager.getUserInfo(data.message.fromUser, SingleMessageHandler.getChatSource(data));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(), new OnClickFriendAvatarListener.FriendAvatarParams(user.id,
                        user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }

        ChatSoundBean bean = data.message.messageBody.sound;
        if (bean != null) {
            //更新时长
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
            if (params != null) {
                // The left margin is derived from the duration, so the gap before the seconds
                // label depends on the sound length.
                params.leftMargin = getSoundPaddingWidth(bean.duration);
                holder.textView.setLayoutParams(params);
            }
            updateSoundAnimation(holder.iconView, false, bean);
            holder.textView.setText(String.valueOf(bean.duration));
        }
        // As with the other clickable parts, sound playback is only wired when mode is 0.
        if (mode == 0)
            holder.contentLayout.setOnClickListener(new OnClickSoundListener(chatListener, false, bean, holder.iconView));

        return itemView;
    }

    /**
     * Builds a friend's image row. The preview is attached only when an origin image exists.
     */
    private View buildFriendImageView(View itemView, ChatBean data) {
        FriendImageHolder holder;
        if (itemView != null && itemView.getTag() instanceof FriendImageHolder) {
            holder = (FriendImageHolder) itemView.getTag();
        } else {
            holder = null;
        }
        if (holder == null) {
            holder = new FriendImageHolder();
            itemView = getInflater().inflate(R.layout.item_contact_friend_image, null);
            holder.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            holder.photoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_content_photo);
            itemView.setTag(holder);
        }
        final ChatUserInfoModel user = UserManager.getUserInfo(data.message.fromUser, SingleMessageHandler.getChatSource(data));
        if (user != null) {
            AvatarLoader.load(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(), new OnClickFriendAvatarListener.FriendAvatarParams(user.id,
                        user.avatar, user.name, jobId, bossId, sourceType), mode));
            }
        }

        final ChatImageBean image = data.message.messageBody.image;
        if (image != null && image.tinyImage != null) {
            // The photo view is shown only when a tiny image exists. Otherwise its visibility is
            // left unchanged.
            holder.photoView.setVisibility(View.VISIBLE);
            ImageSizeUtils.ImageSize size = ImageSizeUtils.calculateSize(image.tinyImage.width, image.tinyImage.height);
            // These params are LinearLayout params, so the photo view's parent in
            // item_contact_friend_image has to be a LinearLayout.
            holder.photoView.setLayoutParams(new LinearLayout.LayoutParams(size.getWidth(), size.getHeight()));
            holder.photoView.setImageURI(StringUtils2.toUri(image.tinyImage.url));
            if (image.originImage != null) {
                // Unlike the own-image row, the image list and position here are collected when
                // the row is bound. Messages added later are not included until the row is bound
                // again.
                ArrayList<ChatBean> tempReadyData = new ArrayList<>();
                ArrayList<Image> images = ChatListUtils.collectImages(getData(), tempReadyData);
                holder.photoView.setOnClickListener(new OnPicturePreviewClickListener(activity, images, ChatListUtils.indexOf(tempReadyData, data)));
            }
        }

        return itemView;
    }


    //======================= Holder部分 =============

    private static class FriendInfoHolder {
        LinearLayout contentLayout;
        ImageView iconView;
        MTextView amountView, descView, titleView;
        SimpleDraweeView avatarView;
    }

    private static class FriendTextHolder {
        SimpleDraweeView avatarView;
        GestureMTextView contentView;
    }

    private static class FriendInterviewHolder {
        LinearLayout contentLayout;
        ImageView iconView;
        MTextView titleView;
        SimpleDraweeView avatarView;
    }

    private static class AvatarImageHolder {
        SimpleDraweeView avatarView, photoView;
        ImageView statusIcon;
    }

    private static class FriendImageHolder {
        SimpleDraweeView avatarView, photoView;
    }

    private static class RelativeCardHolder {
        SimpleDraweeView avatarView;
        RelativeLayout contentLayout;
        ImageView iconView;
        MTextView textView;
    }

    private static class FriendRedEnvelopeHolder {
        LinearLayout contentLayout;
        ImageView iconView;
        MTextView titleView;
        SimpleDraweeView avatarView;
    }

    static class GroupCardHolder {
        MTextView titleView;
        MTextView descView;
        SimpleDraweeView avatarView;
        LinearLayout bottomLayout;
        MTextView actionView;
        MTextView groupInfoView;
    }

    private static class CardTextHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
    }

    static class ContactCardHolder {
        MTextView titleView, descView, statusView;
        LinearLayout bottomLayout;
        SimpleDraweeView avatarView;
    }

    static class ActionCardHolder {
        MTextView titleView, subTitleView, actionView;
        LinearLayout bottomLayout;
    }

    private static class GeekLocationHolder {
        private LinearLayout rootView;
        private LinearLayout buttonParent;
        private SimpleDraweeView mapView;
        private SimpleDraweeView avatarView;
        private MTextView descView;
        private MTextView locationInfo;
        private MTextView acceptView;
        private MTextView rejectView;


        /**
         * The child views are looked up once, when the holder is created for a newly inflated
         * view.
         */
        public GeekLocationHolder(View itemView) {
            locationInfo = (MTextView) itemView.findViewById(R.id.mLocationInfo);
            rootView = (LinearLayout) itemView.findViewById(R.id.mRootView);
            descView = (MTextView) itemView.findViewById(R.id.mDesc);
            acceptView = (MTextView) itemView.findViewById(R.id.mAccept);
            rejectView = (MTextView) itemView.findViewById(R.id.mReject);
            mapView = (SimpleDraweeView) itemView.findViewById(R.id.mMapView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.mAvatar);
            buttonParent = (LinearLayout) itemView.findViewById(R.id.mBtnParent);
        }
    }

    private static class LocationHolder {
        private LinearLayout rootView;
        private SimpleDraweeView avatarView;
        private SimpleDraweeView mapViewParent;
        private MTextView descView;
        private MTextView locationInfo;

        public LocationHolder(View itemView) {
            rootView = (LinearLayout) itemView.findViewById(R.id.mRootView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.mAvatar);
            locationInfo = (MTextView) itemView.findViewById(R.id.mLocationInfo);
            descView = (MTextView) itemView.findViewById(R.id.mDesc);
            mapViewParent = (SimpleDraweeView) itemView.findViewById(R.id.mMapViewParent);
        }
    }

    //======================= Interface部分 =============

    public interface OnTextClickListener {
        void onTextClick(String url);
    }

    /**
     * 地图区域点击
     */
    public interface OnLocationButtonClickListener {
        void onLocationButtonClickListener(String url);
    }

    private static class VoiceHolder {

        /**
         * Each holder owns its own AudioSummary, created together with the holder and kept for as
         * long as the view is recycled.
         */
        private final AudioSummary recorder = new AudioSummary();
        private View emptyView;
        private ImageView fakePlayIcon;
        private RelativeLayout seekLayout;
        private LinearLayout containerLayout;
        private ImageView playIcon;
        private MTextView textView;
        private SimpleDraweeView avatarView;
        private Waveform waveform;

        /**
         * The child views are looked up once per inflated view, so later binds skip findViewById.
         */
        public VoiceHolder(View itemView) {
            emptyView = itemView.findViewById(R.id.emptyView);
            fakePlayIcon = (ImageView) itemView.findViewById(R.id.iv_fake_play);
            seekLayout = (RelativeLayout) itemView.findViewById(R.id.rl_seek);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_container);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            textView = (MTextView) itemView.findViewById(R.id.tv_text);
            waveform = (Waveform) itemView.findViewById(R.id.waveform);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
        }
    }

    private static class UnlockHolder {
        private SimpleDraweeView avatarView;
        private LinearLayout unlockLayout;
        private ImageView unlockIcon;

        public UnlockHolder(View itemView) {
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            unlockLayout = (LinearLayout) itemView.findViewById(R.id.ll_unlock);
            unlockIcon = (ImageView) itemView.findViewById(R.id.iv_unlock);
        }
    }
}
