package com.mitera.bradelia.module.contacts.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.announce.NoticeInfo;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickFriendAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickInterviewMessageListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickMyAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnSendTextClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnURLClickListener;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatOrderBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatOrderDetailItemBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatVideoBean;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.Scale;
import java.util.List;

/**
 * This adapter renders chat message rows. Each bind method reuses convertView only when its tag is
 * the matching holder, and otherwise inflates its own layout with a null parent.
 */
public class ChatAdapter extends LBaseAdapter {

    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    public interface OnLocationClickListener {
        void onLocationClick(String text);
    }

    private Activity activity;
    private OnTextClickListener listener;
    private OnLocationClickListener replyListener;
    private int sourceType;
    private long contactId;
    private long jobId;
    private long bossId;
    /**
     * Mode 0 is the only mode in which hyperlink and resume rows get click handlers. Avatar click
     * listeners also receive this value.
     */
    private int mode = 0;
    /**
     * This gates only whether avatar click listeners are assigned during binding.
     */
    public boolean clickable = true;

    static class ContactCardHolder {
        MTextView titleView, statusView, descView;
        LinearLayout bottomLayout;
        SimpleDraweeView avatarView;
    }

    static class ActionCardHolder {
        MTextView titleView, subTitleView;
        MTextView actionView;
        LinearLayout bottomLayout;
    }

    private static class CardTextHolder {
        MTextView titleView, descView;
        LinearLayout bottomLayout;
    }

    private static class OrderViewHolder {
        LinearLayout parentLayout;
        LinearLayout itemLayout;
        MTextView titleView;
        MTextView dateView, noticeTypeView;
    }

    private static class ImageViewHolder {
        ImageView iconView;
        MTextView nameView;
        View dividerView;
    }

    private static class ImageTextSideHolder {
        MTextView contentText;
        ImageView contentIcon;
        SimpleDraweeView avatarView;
    }

    private static class LinkTextHolder {
        MTextView textView, descView;
        LinearLayout listLayout;
    }

    private static class BulletHolder {
        MTextView subTitleView;
        ImageView iconView;
        MTextView titleView;
        MTextView tagView;
        LinearLayout bottomLayout;
        SimpleDraweeView avatarView;
    }

    private static class LocationHolder {
        private LinearLayout rootView;
        private SimpleDraweeView mapViewParent;
        private MTextView locationInfo;
        private MTextView descView;
        private SimpleDraweeView avatarView;

        /**
         * This looks up every child once per inflated view so that later binds skip findViewById.
         */
        public LocationHolder(View convertView) {
            rootView = (LinearLayout) convertView.findViewById(R.id.mRootView);
            mapViewParent = (SimpleDraweeView) convertView.findViewById(R.id.mMapViewParent);
            locationInfo = (MTextView) convertView.findViewById(R.id.mLocationInfo);
            descView = (MTextView) convertView.findViewById(R.id.mDesc);
            avatarView = (SimpleDraweeView) convertView.findViewById(R.id.mAvatar);
        }
    }

    private static class UnlockHolder {
        private LinearLayout unlockLayout;
        private ImageView unlockIcon;
        private SimpleDraweeView avatarView;

        public UnlockHolder(View convertView) {
            avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            unlockLayout = (LinearLayout) convertView.findViewById(R.id.ll_unlock);
            unlockIcon = (ImageView) convertView.findViewById(R.id.iv_unlock);
        }
    }

    private static class VoiceHolder {
        private ImageView fakePlayIcon;
        private RelativeLayout seekLayout;
        private LinearLayout containerLayout;
        private ImageView playIcon;
        private MTextView textView;
        private Waveform waveform;
        private SimpleDraweeView avatarView;

        /**
         * Each holder owns one AudioSummary, created with it and reused for as long as the view is
         * recycled.
         */
        private final AudioSummary recorder = new AudioSummary();

        private View emptyView;

        public VoiceHolder(View convertView) {
            emptyView = convertView.findViewById(R.id.emptyView);
            fakePlayIcon = (ImageView) convertView.findViewById(R.id.iv_fake_play);
            seekLayout = (RelativeLayout) convertView.findViewById(R.id.rl_seek);
            containerLayout = (LinearLayout) convertView.findViewById(R.id.ll_container);
            playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
            textView = (MTextView) convertView.findViewById(R.id.tv_text);
            waveform = (Waveform) convertView.findViewById(R.id.waveform);
            avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        }
    }

    private static class ContentTextHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        private ContentTextHolder(View convertView) {
            contentText = (MTextView) convertView.findViewById(R.id.tv_content_text);
            avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
        }
    }

    private static class FriendVideoViewHolder {
        MTextView contentText;
        ImageView contentIcon;
        SimpleDraweeView avatarView;
    }

    @SuppressLint("InflateParams")
    private View bindOrderView(View convertView, ChatBean item) {
        OrderViewHolder holder = null;
        // The convertView is reused only if its tag is this holder type. Any other row type is
        // dropped and a fresh layout is inflated.
        if (convertView != null && convertView.getTag() instanceof OrderViewHolder) {
            holder = (OrderViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new OrderViewHolder();
            convertView = getInflater().inflate(R.layout.item_contact_money_detail, null);
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            // The ll_parent params from the XML are replaced here with full width, wrapped height
            // and 10dp margins on the left, right and bottom. The top margin stays 0. This is done
            // only when the view is first inflated.
            LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int sp_10 = Scale.dip2px(activity, 10);
            parentLayoutParams.leftMargin = sp_10;
            parentLayoutParams.rightMargin = sp_10;
            parentLayoutParams.bottomMargin = sp_10;
            holder.parentLayout.setLayoutParams(parentLayoutParams);
            holder.titleView = (MTextView) convertView.findViewById(R.id.tv_title);
            holder.dateView = (MTextView) convertView.findViewById(R.id.tv_date);
            holder.noticeTypeView = (MTextView) convertView.findViewById(R.id.tv_notice_type);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        }
        ChatOrderBean bean = item.message.messageBody.orderBean;
        if (bean != null) {
            // A click listener is attached only when the order carries a non-empty URL.
            if (!TextUtils.isEmpty(bean.url)) {
                holder.parentLayout.setOnClickListener(new OnURLClickListener(activity, bean
                        .url));
            }
            holder.dateView.setTextWithVisibility(bean.datetime, MTextView.GONE);
            holder.noticeTypeView.setTextWithVisibility(NoticeInfo.getName(item.fromUserId), MTextView.GONE);
            holder.titleView.setText(bean.title);
            // Recycled views still hold the rows of the message they last showed, so they are
            // cleared before this message's items are added.
            holder.itemLayout.removeAllViews();
            List<ChatOrderDetailItemBean> detailList = bean.item;
            if (detailList != null) {
                int sp_10 = Scale.dip2px(activity, 10);
                // This is integer division of the converted pixel value, so an odd sp_10 rounds
                // down. For example, 25px gives 12px.
                int sp_5 = sp_10 / 2;
                for (ChatOrderDetailItemBean itemBean : detailList) {
                    // Null entries are skipped along with the line markers, so neither one
                    // produces a row or any spacing.
                    if (itemBean == null || "___line___".equals(itemBean.name)) {
                        // ___line___ 是画线的特殊格式数据，要去掉
                        continue;
                    }
                    LinearLayout linearLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // An empty name gets a negative top margin of half the 10dp step, so a
                    // value-only row is pulled up against the row above it. At a density of 3,
                    // sp_10 is 30px and the top margin becomes -15px instead of 15px.
                    paramsItem.setMargins(sp_10, TextUtils.isEmpty(itemBean.name) ? -sp_5 : sp_5, sp_10, sp_5);
                    linearLayout.setLayoutParams(paramsItem);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    MTextView itemLeftTv = new MTextView(activity);
                    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    leftParams.setMargins(0, 0, sp_10, 0);
                    itemLeftTv.setLayoutParams(leftParams);
                    itemLeftTv.setEllipsize(TextUtils.TruncateAt.END);
                    // The label is capped at one line, so a long name can still push the value
                    // into a narrow space.
                    itemLeftTv.setMaxLines(1);

                    itemLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    itemLeftTv.setTextColor(activity.getResources().getColor(R.color.text_c3));
                    itemLeftTv.setText(itemBean.name);
                    linearLayout.addView(itemLeftTv);
                    MTextView itemRightTv = new MTextView(activity);
                    LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Zero width with weight 1 makes the value take whatever width the label and
                    // both margins leave. The label is never squeezed; the value is cut with an
                    // ellipsis instead.
                    rightParams.weight = 1;
                    rightParams.leftMargin = sp_5;
                    itemRightTv.setLayoutParams(rightParams);
                    itemRightTv.setGravity(Gravity.LEFT);
                    itemRightTv.setEllipsize(TextUtils.TruncateAt.END);
                    itemRightTv.setSingleLine();
                    itemRightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    itemRightTv.setTextColor(activity.getResources().getColor(R.color.text_c3));
                    itemRightTv.setText(itemBean.value);
                    linearLayout.addView(itemRightTv);
                    holder.itemLayout.addView(linearLayout);
                }
            }
        }
        return convertView;
    }

    @SuppressLint("InflateParams")
    private View bindHrefView(View convertView, final String place, final ChatBean item) {
        CardTextHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof ChatHyperLinkBean) {
            holder = (CardTextHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new CardTextHolder();
            convertView = getInflater().inflate(R.layout.item_contact_href, null);
            holder.titleView = (MTextView) convertView.findViewById(R.id.tv_content);
            holder.descView = (MTextView) convertView.findViewById(R.id.tv_text);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_click_bg);
            convertView.setTag(holder);
        }
        final ChatHyperLinkBean bean = item.message.messageBody.hyperLinkBean;
        if (bean != null) {
            holder.titleView.setText(bean.text);
            // Templates 2 and 3 differ only in background colour, and 5 in its prompt text. Any
            // other template leaves the text and background from the previous binding but removes
            // the click listener.
            switch (bean.templateId) {
                case 2:
                    holder.descView.setText(getContext().getString(R.string.click_to_see));
                    holder.bottomLayout
                            .setBackgroundResource(R.drawable.bg_right_corner_orange);
                    // Clicks open the interview message only in mode 0. In every other mode the
                    // listener is removed, so a recycled row cannot keep an earlier message's
                    // handler.
                    if (mode == 0) {
                        convertView.setOnClickListener(new OnClickInterviewMessageListener(listener,
                                contactId, bossId, bean.text, bean.url));
                    } else {
                        convertView.setOnClickListener(null);
                    }
                    break;
                case 3:
                    holder.descView.setText(getContext().getString(R.string.click_to_see));
                    holder.bottomLayout.setBackgroundResource(R.drawable.bg_right_corner_gray);
                    if (mode == 0) {
                        convertView.setOnClickListener(new OnClickInterviewMessageListener(listener,
                                contactId, bossId, bean.text, bean.url));
                    } else {
                        convertView.setOnClickListener(null);
                    }
                    break;
                case 5:
                    holder.descView.setText(R.string.click_feed_back);
                    holder.bottomLayout.setBackgroundResource(R.drawable.bg_right_corner_orange);
                    if (mode == 0) {
                        convertView.setOnClickListener(new OnClickInterviewMessageListener(listener,
                                contactId, bossId, bean.text, bean.url));
                    } else {
                        convertView.setOnClickListener(null);
                    }
                    break;
                default:
                    convertView.setOnClickListener(null);
                    break;
            }
        } else {
            // When there is no hyperlink payload, an empty untagged View is returned. Nothing
            // renders for it, and it is never taken as a reusable holder.
            convertView = new View(activity);
        }
        return convertView;
    }

    @SuppressLint("InflateParams")
    private View bindResumeView(View convertView, ChatBean item) {
        ImageViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ImageViewHolder) {
            holder = (ImageViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new ImageViewHolder();
            convertView = getInflater().inflate(R.layout.item_contact_view_resume, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_resume_icon);
            holder.nameView = (MTextView) convertView.findViewById(R.id.tv_resume_name);
            holder.dividerView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        }

        final ChatHyperLinkBean bean = item.message.messageBody.hyperLinkBean;
        // Only templates 1 and 7 are drawn as a received resume. Any other template, or a missing
        // payload, yields an empty View.
        if (bean != null
                && (bean.templateId == 1 || bean.templateId == 7)) {
            holder.nameView.setText(bean.text);
            holder.iconView.setImageResource(R.mipmap.ic_resume_received);
            if (mode == 0) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read when the click happens, from the bean captured at bind
                        // time, and is handed to the protocol router.
                        new ZPProtocolRouter(activity, bean.url).handleProtocol();
                    }
                });
            } else {
                convertView.setOnClickListener(null);
            }
        } else {
            // This empty View carries no tag, so the next bind inflates a fresh layout instead of
            // reusing it.
            convertView = new View(activity);
        }
        return convertView;
    }

    @SuppressLint("InflateParams")
    private View bindQuickReplyView(View convertView, ChatBean item) {
        LinkTextHolder holder = null;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof LinkTextHolder) {
            holder = (LinkTextHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new LinkTextHolder();
            convertView = getInflater().inflate(R.layout.item_contact_view_quick_reply, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            holder.descView = (MTextView) convertView.findViewById(R.id.tv_desc);
            holder.listLayout = (LinearLayout) convertView.findViewById(R.id.ll_list);
            convertView.setTag(holder);
        }

        ChatDialogBean bean = item.message.messageBody.dialog;
        if (bean != null) {
            holder.textView.setText(bean.text);
            holder.descView.setText(bean.title);
            // Buttons from the previously bound dialog are removed before the current list is
            // rebuilt.
            holder.listLayout.removeAllViews();
            List<ChatDialogButtonBean> list = bean.buttons;
            if (list != null) {
                int sp_5 = Scale.dip2px(activity, 5);
                // A single params object is shared by every button. This is safe only while all
                // buttons use the same 5dp top margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, sp_5, 0, 0);
                // Null buttons are skipped. Each remaining button sends its own text through
                // replyListener when tapped.
                for (ChatDialogButtonBean buttonBean : list) {
                    if (buttonBean == null) {
                        continue;
                    }
                    MTextView itemView = new MTextView(activity);
                    itemView.setLayoutParams(layoutParams);
                    itemView.setPadding(sp_5, sp_5, sp_5, sp_5);
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    itemView.setTextColor(Color.WHITE);
                    itemView.setText(buttonBean.text);
                    itemView.setBackgroundResource(R.drawable.bg_corner_green);
                    itemView.setOnClickListener(new OnSendTextClickListener(replyListener, buttonBean.text));
                    holder.listLayout.addView(itemView);
                }
            }
        } else {
            // A missing dialog payload produces an empty untagged View in place of the card.
            convertView = new View(activity);
        }
        return convertView;
    }

    @SuppressLint("InflateParams")
    private View bindMyVideoView(View convertView, ChatBean item) {
        ImageTextSideHolder holder = null;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ImageTextSideHolder) {
            holder = (ImageTextSideHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new ImageTextSideHolder();
            convertView = getInflater().inflate(R.layout.item_contact_my_video, null);
            holder.contentText = (MTextView) convertView.findViewById(R.id.tv_content_text);
            holder.contentIcon = (ImageView) convertView.findViewById(R.id.tv_content_icon);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }

        UserBean userBean = UserManager.getLoginUser();
        // With no logged-in user, the avatar keeps whatever image the recycled view last showed.
        if (userBean != null) {
            holder.avatarView.setImageURI(StringUtils2.toUri(userBean.avatar));
        }
        // The avatar listener is set only while clickable is true. When it is false, no listener
        // is assigned here.
        if (clickable) {
            holder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUserRole(), jobId, bossId, mode));
        }

        ChatVideoBean bean = item.message.messageBody.videoBean;
        // The true argument asks for the text of the sender's own side, and the friend view passes
        // false.
        holder.contentText.setText(bean.getContent(true));
        // Type 1 is shown with the audio icon. Every other type gets the video icon.
        if (bean.type == 1) {
            holder.contentIcon.setImageResource(R.mipmap.icon_my_audio);
        } else {
            holder.contentIcon.setImageResource(R.mipmap.icon_my_video);
        }
        return convertView;
    }

    @SuppressLint("InflateParams")
    private View bindFriendVideoView(View convertView, ChatBean item) {
        FriendVideoViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof FriendVideoViewHolder) {
            holder = (FriendVideoViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new FriendVideoViewHolder();
            convertView = getInflater().inflate(R.layout.item_contact_friend_video, null);
            holder.contentText = (MTextView) convertView.findViewById(R.id.tv_content_text);
            holder.contentIcon = (ImageView) convertView.findViewById(R.id.tv_content_icon);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }

        ROLE role = UserManager.getUserRole();
        // The contact is looked up by contactId together with the current role and the sender's
        // friendSource. If no contact matches, the avatar and its click listener are left
        // untouched.
        ContactBean contactBean = ContactManager.getInstance().getContact(contactId, role.get(), item.message.fromUser.friendSource);
        if (contactBean != null) {
            AvatarLoader.setAvatar(holder.avatarView, contactBean.friendDefaultAvatarIndex, contactBean.friendDefaultAvatar);
            if (clickable) {
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(),
                        new OnClickFriendAvatarListener.FriendAvatarParams(contactBean.friendId, contactBean.friendDefaultAvatar, contactBean.friendName, jobId, bossId, sourceType), mode));
            }
        }

        ChatVideoBean bean = item.message.messageBody.videoBean;
        holder.contentText.setText(bean.getContent(false));
        // Type 1 maps to the friend audio icon, and anything else to the friend video icon.
        if (bean.type == 1) {
            holder.contentIcon.setImageResource(R.mipmap.icon_friend_audio);
        } else {
            holder.contentIcon.setImageResource(R.mipmap.icon_friend_video);
        }
        return convertView;
    }

}
