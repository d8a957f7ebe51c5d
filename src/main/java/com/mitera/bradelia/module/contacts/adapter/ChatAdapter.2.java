package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickFriendAvatarListener;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatInterviewBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.interview.InterviewCreateActivity2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import message.handler.chat.SingleMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

import zpui.lib.ui.utils.DisplayUtils;

/**
 * List adapter for chat rows. Each row type keeps a holder in its root view's tag so that recycled
 * rows skip the findViewById calls.
 */
public class ChatAdapter extends LBaseAdapter {
    private OnItemActionListener buttonClickListener;
    private Activity activity;
    private long bossId;
    private long jobId;
    private int sourceType;
    private long contactId;
    /**
     * Passed unchanged to every avatar click listener together with jobId, bossId and sourceType.
     */
    private int mode = 0;

    /**
     * When false, the bind methods attach no avatar click listener.
     */
    public boolean clickable = true;

    /**
     * Builds a smart-reply row: the sender's avatar, the dialog text with a grey tag after it, and
     * one button per reply choice.
     */
    private View bindSmartReplyView(View convertView, ChatBean bean) {
        PhotoHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            if (convertView.getTag() instanceof ChatAdapter.ImageTextViewHolder)
                holder = (PhotoHolder) convertView.getTag();
        }
        // A new row is inflated whenever no holder was taken from convertView, and the new holder
        // is stored as its tag.
        if (holder == null) {
            holder = new PhotoHolder();
            convertView = getInflater().inflate(R.layout.item_contact_smart_reply, null);
            holder.contentTextView = (MTextView) convertView.findViewById(R.id.tv_content_text);
            holder.buttonContainer = (LinearLayout) convertView.findViewById(R.id.ll_button);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }
        // The avatar and its click listener are set only when the sender's info is found.
        ChatUserInfoModel userInfo = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (userInfo != null) {
            AvatarLoader.loadAvatar(holder.avatarView, userInfo.headDefaultImageIndex, userInfo.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(), new OnClickFriendAvatarListener.FriendAvatarParams(userInfo.id,
                        userInfo.avatar, userInfo.name,
                        jobId, bossId, sourceType), mode));
        }

        ChatDialogBean dialogBean = bean.message.messageBody.dialog;
        holder.contentTextView.setText(dialogBean.text);

        // Buttons are rebuilt from scratch on every bind, so a recycled row never keeps buttons
        // from an earlier message.
        holder.buttonContainer.removeAllViews();
        if (dialogBean.buttons != null) {
            for (int i = 0; i < dialogBean.buttons.size(); i++) {
                // Once answered, only the selected button (1-based index) is shown
                if (dialogBean.operated && dialogBean.selectedIndex - 1 != i) {
                    continue;
                }

                final ChatDialogButtonBean buttonBean = dialogBean.buttons.get(i);

                Context context = holder.buttonContainer.getContext();
                TextView button = new TextView(context);
                // Used for any templateId other than 2 or 3.
                int tmp = R.drawable.ic_chat_smart_replay_negativechose;
                // Template 2 gets the negative icon and template 3 the positive one. Each uses its
                // chosen variant once the dialog has been answered.
                if (buttonBean.templateId == 2) {
                    tmp = dialogBean.operated ? R.drawable.ic_chat_smart_replay_negativechose : R.drawable.ic_chat_smart_replay_negative;
                } else if (buttonBean.templateId == 3) {
                    tmp = dialogBean.operated ? R.drawable.ic_chat_smart_replay_positivechose : R.drawable.ic_chat_smart_replay_positive;
                }
                button.setBackgroundResource(R.drawable.bg_chat_smart_replay_dianzan);
                button.setTextSize(12);
                button.setTextColor(Color.parseColor("#12ADA9"));

                int padding = DisplayUtils.dp2px(holder.buttonContainer.getContext(), 7);
                button.setPadding(padding, padding, padding, padding);
                button.setCompoundDrawablePadding(DisplayUtils.dp2px(holder.buttonContainer.getContext(), 5));
                button.setCompoundDrawablesWithIntrinsicBounds(tmp, 0, 0, 0);
                button.setText(buttonBean.text);

                // -2 is the value of LayoutParams.WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);

                // The position is 1-based so that it matches selectedIndex. Button i = 0 reports
                // position 1.
                final int position = i + 1;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (buttonClickListener != null) {
                            buttonClickListener.onBulletAction(bean, position);
                        }
                    }
                });
                // An answered dialog shows its one remaining button disabled, so it cannot be
                // answered twice.
                button.setEnabled(!dialogBean.operated);
                layoutParams.leftMargin = DisplayUtils.dp2px(holder.buttonContainer.getContext(), 8);
                holder.buttonContainer.addView(button, layoutParams);
            }
        }

        // The fixed tag is appended after the dialog text. Only the appended part is coloured
        // below.
        String content = dialogBean.text.concat(" [智能回复]");
        SpannableString spannableContent = new SpannableString(content);

        int color = ContextCompat.getColor(activity, R.color.text_c3);
        // The span runs from the end of the original text to the end of the string. A 5-character
        // text gives a span of 5..12 over the 7-character suffix. EXCLUSIVE_INCLUSIVE would also
        // colour any text inserted at the end.
        spannableContent.setSpan(new ForegroundColorSpan(color), dialogBean.text.length(), spannableContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.contentTextView.setText(spannableContent);

        return convertView;
    }


    /**
     * Builds an interview invitation row. The text, the optional picture and the button label come
     * from the message, and the button and the content area share the same click action.
     */
    private View bindInterviewView(View convertView, final ChatBean bean) {
        DetailHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            if (convertView.getTag() instanceof ChatAdapter.ImageTextViewHolder)
                holder = (DetailHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new DetailHolder();
            convertView = getInflater().inflate(R.layout.item_contact_interview_invitation, null);
            holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.ll_content_view);
            holder.contentTextView = (MTextView) convertView.findViewById(R.id.tv_content_text);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            holder.picView = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
            holder.actionButton = (MTextView) convertView.findViewById(R.id.tv_btn_action);
            convertView.setTag(holder);
        }
        ChatUserInfoModel userInfo = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getFriendSource(bean));
        if (userInfo != null) {
            AvatarLoader.loadAvatar(holder.avatarView, userInfo.headDefaultImageIndex, userInfo.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(), new OnClickFriendAvatarListener.FriendAvatarParams(userInfo.id,
                        userInfo.avatar, userInfo.name,
                        jobId, bossId, sourceType), mode));
        }

        final ChatInterviewBean interview = bean.message.messageBody.interviewBean;
        holder.contentTextView.setText(interview.text);

        // extend holds JSON. Missing keys give empty strings from optString. If the JSON is
        // malformed, the error is only logged, and the button label and picture are not updated
        // for this bind.
        try {
            String extend = interview.extend;
            JSONObject json = new JSONObject(extend);
            String bottomText = json.optString("bottomText");
            // 8 is the value of View.GONE.
            holder.actionButton.setTextWithVisibility(bottomText, 8);
            String imgUrl = json.optString("picUrl");
            holder.picView.setImageURI(imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact is looked up at click time. If it is not found, the click does
                // nothing.
                ContactBean contact = ContactManager.getInstance().getContact(contactId, UserManager.getUserRole().get(), 0);
                if (contact != null) {
                    // A protocol URL on the message takes precedence. Without one, only a boss
                    // opens the interview creation screen, and other roles get no action.
                    if (!TextUtils.isEmpty(interview.url)) {
                        new ZPProtocolRouter(activity, ZPProtocolRouter.appendLocalFromType(activity, interview.url, true)).handleProtocol();
                    } else if (UserManager.getUserRole() == ROLE.BOSS) {
                        InterviewCreateActivity2.start(activity, contact, 0L, false, null, 1);
                    }
                }
            }
        });

        // This uses the same action as the button, so a tap anywhere on the content behaves the
        // same.
        holder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactBean contact = ContactManager.getInstance().getContact(contactId, UserManager.getUserRole().get(), 0);
                if (contact != null) {
                    if (!TextUtils.isEmpty(interview.url)) {
                        new ZPProtocolRouter(activity, ZPProtocolRouter.appendLocalFromType(activity, interview.url, true)).handleProtocol();
                    } else if (UserManager.getUserRole() == ROLE.BOSS) {
                        InterviewCreateActivity2.start(activity, contact, 0L, false, null, 1);
                    }

                }
            }
        });

        return convertView;
    }

    private View bindMessageView(View convertView, ChatBean bean) {
        // A message counts as sent by the user only while logged in and when its sender id equals
        // the current uid. Otherwise it is bound as received.
        boolean isSentBySelf = UserManager.isLogin() && bean.fromUserId == UserManager.getUid();
        return isSentBySelf ? bindSentMessageView(convertView, bean) : bindReceivedMessageView(convertView, bean);
    }

    private static class LocationHolder {
        private LinearLayout rootView;
        private SimpleDraweeView avatarView;
        private MTextView locationInfo;
        private MTextView descView;
        private SimpleDraweeView mapViewParent;

        public LocationHolder(View convertView) {
            this.rootView = (LinearLayout) convertView.findViewById(R.id.mRootView);
            this.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.mAvatar);
            this.locationInfo = (MTextView) convertView.findViewById(R.id.mLocationInfo);
            this.descView = (MTextView) convertView.findViewById(R.id.mDesc);
            this.mapViewParent = (SimpleDraweeView) convertView.findViewById(R.id.mMapViewParent);
        }
    }

    private static class ImageTextViewHolder {
        SimpleDraweeView avatarView;
        MTextView textView;
        ImageView iconView;
        LinearLayout container;
    }

    private static class BulletHolder {
        SimpleDraweeView avatarView;
        LinearLayout bottomLayout;
        ImageView iconView;
        MTextView titleView;
        MTextView subTitleView;
        MTextView tagView;
    }

    private static class UnlockHolder {
        private SimpleDraweeView avatarView;
        private LinearLayout unlockLayout;
        private ImageView unlockIcon;

        public UnlockHolder(View convertView) {
            this.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            this.unlockLayout = (LinearLayout) convertView.findViewById(R.id.ll_unlock);
            this.unlockIcon = (ImageView) convertView.findViewById(R.id.iv_unlock);
        }
    }

    private static class VoiceHolder {
        /**
         * Each voice holder creates and keeps its own AudioSummary for as long as the holder
         * lives.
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
            this.emptyView = convertView.findViewById(R.id.emptyView);
            this.fakePlayIcon = (ImageView) convertView.findViewById(R.id.iv_fake_play);
            this.seekLayout = (RelativeLayout) convertView.findViewById(R.id.rl_seek);
            this.containerLayout = (LinearLayout) convertView.findViewById(R.id.ll_container);
            this.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
            this.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            this.waveform = (Waveform) convertView.findViewById(R.id.waveform);
            this.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        }
    }

    private static class ContentTextHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        private ContentTextHolder(View convertView) {
            this.contentText = (MTextView) convertView.findViewById(R.id.tv_content_text);
            this.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        }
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

    static class ActionCardHolder {
        MTextView titleView;
        MTextView subTitleView;
        LinearLayout bottomLayout;
        MTextView actionView;
    }

    private static class DetailHolder {
        LinearLayout contentContainer;
        SimpleDraweeView avatarView;
        MTextView contentTextView;
        SimpleDraweeView picView;
        MTextView actionButton;
    }

    /**
     * Holder for smart-reply rows. buttonContainer is cleared and refilled on every bind.
     */
    private static class PhotoHolder {
        SimpleDraweeView avatarView;
        MTextView contentTextView;
        LinearLayout buttonContainer;
    }

    public interface OnIdSelectedListener {

        void onIdSelected(long userId);

    }

    public interface OnTextClickListener {

        void onTextClick(String clickStr);

    }

}
