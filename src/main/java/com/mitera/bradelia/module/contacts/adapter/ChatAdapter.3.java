package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.listeners.OnZPUIChatGifLongClickListener;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickFriendAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickMyAvatarListener;
import com.mitera.bradelia.module.contacts.callback.ChatCallback;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.group.util.GroupMessageSender;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.NLPSuggestTagView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import message.handler.chat.SingleMessageHandler;
import message.handler.dao.MessageCountDao;
import org.json.JSONObject;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

/**
 * Adapter for chat rows. Each row builder reuses convertView only when its tag holds that
 * builder's own holder type, because rows of different kinds share one recycle pool.
 */
public class ChatAdapter extends LBaseAdapter {
    //------------------------创建填充视图----------------------------------
    
    private View geekLocationView(View convertView, final ChatBean chatBean) {
        // Builds the geek-side work-location card: avatar, map image, location text, and
        // accept/reject buttons that send a reply once.
        View v;
        GeekLocationHolder holder;
        // Inflates a new view when there is no view, when the view has no holder, or when it was
        // recycled from another row type.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof GeekLocationHolder)) {
            // Inflated without a parent, so the layout params on the XML root are not applied.
            v = LayoutInflater.from(activity).inflate(R.layout.item_geek_show_location_map, null);
            holder = new GeekLocationHolder(v);
            v.setTag(holder);
        } else {
            holder = (GeekLocationHolder) convertView.getTag();
            v = convertView;
        }
        // When user info is missing, the avatar and its click listener are left untouched.
        ChatUserInfoModel userInfoModel = UserManager.getChatUserInfo(chatBean.message.fromUser, SingleMessageHandler.getUserSource(chatBean));
        if (userInfoModel != null) {
            AvatarLoader.loadAvatar(holder.avatarView, userInfoModel.headDefaultImageIndex, userInfoModel.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(),
                        new OnClickFriendAvatarListener.FriendAvatarParams(userInfoModel.id, userInfoModel.avatar, userInfoModel.name
                                , jobId, bossId, sourceType), mode));
            }
        }
        // dialog.text is a JSON string with locationDesc, longitude and latitude keys.
        final ChatDialogBean chatDialogBean = chatBean.message.messageBody.dialog;
        String locationStr = chatDialogBean.text;
        if (!LText.empty(locationStr)) {
            // A malformed string throws a JSONException, which the catch below absorbs. The map
            // image, location text and row click are then not bound on this pass.
            try {
                JSONObject json = new JSONObject(locationStr);
                final String mLocationInfo = json.optString("locationDesc");
                // optDouble yields NaN for a missing key, and optString yields "" for one.
                final double mLongitude = json.optDouble("longitude");
                final double mLatitude = json.optDouble("latitude");
                holder.mapView.setImageURI(StringUtils2.toImageUri(chatDialogBean.backgroundUrl));
                holder.locationInfo.setText(mLocationInfo);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("location-card-click")
                                .param("p", "" + contactId)
                                .param("p2", "" + bossId)
                                .commit();
                        // These static fields are written just before the launch so they carry
                        // this chat's ids. Nothing here clears them afterwards.
                        WorkLocationReviewActivity.isFromChat = true;
                        WorkLocationReviewActivity.chatContactId = "" + contactId;
                        WorkLocationReviewActivity.chatBossId = "" + bossId;
                        // lid falls back to "" when no contact is found for this id and role.
                        ContactBean mContactBean = ContactManager.getInstance().queryContact(contactId, UserManager.getUserRole().get(), 0);
                        GeekRouteActivity.launch(getContext(), mLocationInfo, "", mLatitude, mLongitude, null, bossId, mContactBean != null ? mContactBean.lid : "");

                        EventTracker.obtain().action("go-click")
                                .param("p", String.valueOf(bossId))
                                .param("p2", String.valueOf(1))
                                .submit();
                        EventTracker.obtain().action("detail-chat-readposition").param("p", String.valueOf(contactId)).param("p2", String.valueOf(bossId)).commit();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both branches set the enabled state and the colours, because a recycled view may still
        // carry the other state.
        if (chatDialogBean.operated) {
            holder.acceptView.setEnabled(false);
            holder.rejectView.setEnabled(false);
            holder.rejectView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            holder.acceptView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
        } else {
            holder.acceptView.setEnabled(true);
            holder.rejectView.setEnabled(true);
            holder.rejectView.setTextColor(ContextCompat.getColor(activity, R.color.text_c1));
            holder.acceptView.setTextColor(ContextCompat.getColor(activity, R.color.app_green));
        }
        // The button row shows only when the dialog lists buttons. The enabled state above is
        // applied either way.
        if (!LList.isEmpty(chatDialogBean.buttons)) {
            holder.buttonParent.setVisibility(View.VISIBLE);
        } else {
            holder.buttonParent.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on every bind so they capture this row's chatBean and not a
        // recycled one.
        holder.acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is flagged operated only on a successful send. This dialog is the
                // same object as chatDialogBean, so the refresh greys out both buttons before the
                // flag is persisted.
                NLPSuggestTagView.sendNlpChat(contactId, chatBean.msgId, bossId, 112, 1, new ChatSendCallback() {
                    @Override
                    public void onComplete(boolean success, GroupMessageSender groupMessageSender, ChatBean result) {
                        if (success) {
                            chatBean.message.messageBody.dialog.operated = true;
                            // Re-runs the bind, which reads operated and disables the buttons.
                            notifyDataSetChanged();
                            new MessageCountDao().update(chatBean);
                        }
                    }
                });
                // Fires at once with a fixed reply text, without waiting for the send result.
                // After a failed send the buttons stay enabled.
                if (locationListener != null) {
                    locationListener.onLocationButtonClickListener("工作地点我可以接受。");
                }
                EventTracker.obtain().action("chat-location-agree").param("p", "" + contactId).commit();
            }
        });
        holder.descView.setContent(chatDialogBean.title, 8);
        holder.rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as accept, with its own arguments and reply text.
                NLPSuggestTagView.sendNlpChat(contactId, chatBean.msgId, bossId, 113, 0, new ChatSendCallback() {
                    @Override
                    public void onComplete(boolean success, GroupMessageSender groupMessageSender, ChatBean result) {
                        if (success) {
                            chatBean.message.messageBody.dialog.operated = true;
                            notifyDataSetChanged();
                            new MessageCountDao().update(chatBean);
                        }
                    }
                });
                if (locationListener != null) {
                    locationListener.onLocationButtonClickListener("不好意思，贵司办公地址有点远，暂时不在我考虑范围之内。");
                }
                EventTracker.obtain().action("chat-location-refuse").param("p", "" + contactId).commit();
            }
        });
        return v;

    }

    /**
     * Builds the boss-side location card. It uses the own-avatar listener and has no accept or
     * reject buttons.
     */
    private View bossLocationView(View convertView, final ChatBean chatBean) {
        View v;
        LocationHolder holder;
        // Same recycling rule as the geek card, keyed on LocationHolder.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof LocationHolder)) {
            v = LayoutInflater.from(activity).inflate(R.layout.item_boss_show_location_map, null);
            holder = new LocationHolder(v);
            v.setTag(holder);
        } else {
            holder = (LocationHolder) convertView.getTag();
            v = convertView;
        }
        ChatUserInfoModel userInfoModel = UserManager.getChatUserInfo(chatBean.message.fromUser, SingleMessageHandler.getUserSource(chatBean));

        if (userInfoModel != null) {
            AvatarLoader.loadAvatar(holder.avatarView, userInfoModel.headDefaultImageIndex, userInfoModel.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUserRole(),
                        jobId, bossId, mode));
            }
        }
        ChatDialogBean chatDialogBean = chatBean.message.messageBody.dialog;
        final String locationStr = chatDialogBean.text;
        // The title is set before parsing, so it shows even when the JSON fails.
        holder.descView.setContent(chatDialogBean.title, 8);
        if (!LText.empty(locationStr)) {
            try {
                JSONObject json = new JSONObject(locationStr);
                final double mLongitude = json.optDouble("longitude");
                final double mLatitude = json.optDouble("latitude");
                final String mLocationInfo = json.optString("locationDesc");
                holder.mapViewParent.setImageURI(StringUtils2.toImageUri(chatDialogBean.backgroundUrl));
                holder.locationInfo.setText(mLocationInfo);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the review screen directly; unlike the geek card, it sets no
                        // static chat fields.
                        WorkLocationReviewActivity.launch(getContext(), mLocationInfo, "", mLatitude, mLongitude);
                        EventTracker.obtain().action("go-click")
                                .param("p", String.valueOf(bossId))
                                .param("p2", String.valueOf(1))
                                .submit();
                        EventTracker.obtain().action("detail-chat-readposition").param("p", String.valueOf(contactId)).param("p2", String.valueOf(bossId)).commit();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    /**
     * Builds the friend's GIF message row. The animation is kept across rebinds when the URL has
     * not changed.
     */
    private View friendGifView(View convertView, final ChatBean chatBean) {
        View v = convertView;
        // A null holder means convertView cannot be reused, so a fresh view is inflated below.
        FriendImageHolder holder = (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof FriendImageHolder)) ? null : (FriendImageHolder) convertView.getTag();
        if (holder == null) {
            v = getInflater().inflate(R.layout.item_friend_send_gif, null);
            holder = new FriendImageHolder();
            holder.gifView = v.findViewById(R.id.iv_gif);
            holder.avatarView = v.findViewById(R.id.iv_avatar);
            v.setTag(holder);
        }
        ChatUserInfoModel userInfoModel = UserManager.getChatUserInfo(chatBean.message.fromUser, SingleMessageHandler.getUserSource(chatBean));
        if (userInfoModel != null) {
            AvatarLoader.loadAvatar(holder.avatarView, userInfoModel.headDefaultImageIndex, userInfoModel.avatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(),
                        new OnClickFriendAvatarListener.FriendAvatarParams(userInfoModel.id, userInfoModel.avatar, userInfoModel.name, jobId, bossId, sourceType), mode));
            }
        }
        final ChatGifImageBean gifImageBean = chatBean.message.messageBody.gifImageBean;
        // The controller's content description records the URL it was built for. An equal URL
        // keeps the current controller, so a rebind does not reload or restart the animation.
        DraweeController currentController = holder.gifView.getController();
        if (currentController == null || !LText.equal(currentController.getContentDescription(), gifImageBean.image.originImage.url)) {
            DraweeController gifController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(gifImageBean.image.originImage.url))
                    .setAutoPlayAnimations(true)
                    .setOldController(holder.gifView.getController())
                    .setContentDescription(gifImageBean.image.originImage.url)
                    .build();
            holder.gifView.setController(gifController);
        }

        // A new long-press handler is made on each bind and tied to this message's GIF bean.
        final OnZPUIChatGifLongClickListener gifLongClickListener = new OnZPUIChatGifLongClickListener(getContext());
        gifLongClickListener.setGifBean(gifImageBean);
        // Touch events on the GIF view are forwarded to the long-press handler.
        GestureListenerHelper.attach(activity, holder.gifView, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                gifLongClickListener.handleTouchEvent(event);
            }
        });

        return v;
    }
    //-----------------------------ViewHoder-----------------------------

    private static class CardTextHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
    }

    private static class CardHolderG {
        private MTextView
                contentText;
        private SimpleDraweeView avatarView;

        private CardHolderG(View view) {
            contentText = view.findViewById(R.id.tv_content_text);
            avatarView = view.findViewById(R.id.iv_avatar);
        }
    }

    static class ActionCardHolder {
        MTextView titleView;
        MTextView subTitleView;
        LinearLayout bottomLayout;
        MTextView actionView;
    }

    private static class RelativeCardHolder {
        SimpleDraweeView avatarView;
        ImageView iconView;
        RelativeLayout contentLayout;
        MTextView textView;
    }

    private static class BulletHolder {
        SimpleDraweeView avatarView;
        LinearLayout bottomLayout;
        ImageView iconView;
        MTextView titleView;
        MTextView subTitleView;
        MTextView tagView;
    }

    private static class LocationHolder {
        private LinearLayout rootView;
        private SimpleDraweeView avatarView;
        private SimpleDraweeView mapViewParent;
        private MTextView locationInfo;
        private MTextView descView;


        /**
         * Looks up the ids of item_boss_show_location_map once, so binds avoid repeated
         * findViewById calls.
         */
        public LocationHolder(View convertView) {
            rootView = convertView.findViewById(R.id.mRootView);
            avatarView = convertView.findViewById(R.id.mAvatar);
            locationInfo = convertView.findViewById(R.id.mLocationInfo);
            descView = convertView.findViewById(R.id.mDesc);
            mapViewParent = convertView.findViewById(R.id.mMapViewParent);
        }
    }

    private static class GeekLocationHolder {

        private LinearLayout rootView;
        private MTextView locationInfo;
        private MTextView descView;
        private MTextView acceptView;
        private MTextView rejectView;
        private SimpleDraweeView mapView;
        private SimpleDraweeView avatarView;
        private LinearLayout buttonParent;

        /**
         * Looks up the ids of item_geek_show_location_map, including the accept and reject buttons
         * and their parent.
         */
        public GeekLocationHolder(View convertView) {
            locationInfo = convertView.findViewById(R.id.mLocationInfo);
            rootView = convertView.findViewById(R.id.mRootView);
            descView = convertView.findViewById(R.id.mDesc);
            acceptView = convertView.findViewById(R.id.mAccept);
            rejectView = convertView.findViewById(R.id.mReject);
            mapView = convertView.findViewById(R.id.mMapView);
            avatarView = convertView.findViewById(R.id.mAvatar);
            buttonParent = convertView.findViewById(R.id.mBtnParent);

        }
    }

    private static class FriendImageHolder {
        SimpleDraweeView gifView;
        SimpleDraweeView avatarView;
    }

    static class ContactCardHolder {
        MTextView titleView;
        MTextView statusView;
        LinearLayout bottomLayout;
        MTextView descView;
        SimpleDraweeView avatarView;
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
        private ImageView fakePlayIcon;
        private RelativeLayout seekLayout;
        private LinearLayout containerLayout;
        private ImageView playIcon;
        private MTextView textView;
        private SimpleDraweeView avatarView;
        private Waveform waveform;
        private View emptyView;
        /**
         * Created once per holder, so it follows the recycled row view rather than any one
         * message.
         */
        private final AudioSummary recorder = new AudioSummary();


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

    private static class ContentTextHolder {
        private MTextView
                contentText;
        private SimpleDraweeView avatarView;

        private ContentTextHolder(View view) {
            contentText = view.findViewById(R.id.tv_content_text);
            avatarView = view.findViewById(R.id.iv_avatar);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClicked(String url);
    }

    private long jobId;
    private long bossId;
    private int sourceType;
    private long contactId;
    private Activity activity;
    /**
     * When false, new binds attach no avatar click listeners.
     */
    public boolean clickable = true;
    /**
     * Passed unchanged to both avatar click listeners.
     */
    private int mode = 0;
    private OnLocationButtonClickListener locationListener;


    private ChatCallback chatListener;

    public interface OnTextClickListener {
        void onTextClick(String event);
    }
}
