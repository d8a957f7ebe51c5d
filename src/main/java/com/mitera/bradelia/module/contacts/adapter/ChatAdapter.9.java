package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.announce.NoticeInfo;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickFriendAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnSendMoneyClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnURLClickListener;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatRedEnvelopeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.DotUtils;
import message.handler.chat.SingleMessageHandler;
import message.handler.dao.MessageCountDao;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that binds chat message rows. Each bind method keeps its own view holder type on
 * the row's tag and reuses a recycled row only when that type matches.
 */
public class ChatAdapter extends LBaseAdapter {
    private OnIdSelectedListener actionListener;

    /**
     * Mode 0 is the only mode in which the red envelope row gets a click listener.
     */
    private int mode = 0;

    /**
     * Public and mutable; it decides whether the red envelope sender's avatar gets a click
     * listener.
     */
    public boolean showTime = true;

    private int sourceType;

    private Activity activity;

    private long bossId;

    private long jobId;

    public interface OnIdSelectedListener {
        void onIdSelected(long regionId);
    }

    private OnItemActionListener buttonClickListener;

    private static class LocationHolder {
        private LinearLayout rootView;
        private SimpleDraweeView avatarView;
        private MTextView locationInfo;
        private MTextView descView;
        private SimpleDraweeView mapViewParent;

        public LocationHolder(View view) {
            rootView = (LinearLayout) view.findViewById(R.id.mRootView);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.mAvatar);
            locationInfo = (MTextView) view.findViewById(R.id.mLocationInfo);
            descView = (MTextView) view.findViewById(R.id.mDesc);
            mapViewParent = (SimpleDraweeView) view.findViewById(R.id.mMapViewParent);
        }
    }

    /**
     * 红包领取消息
     */
    private View bindRedMoneyView(View convertView, ChatBean chatBean) {
        BulletHolder holder = null;
        // convertView may come from another message type's layout. It is reused only when its tag
        // is a BulletHolder; otherwise a new view is inflated.
        if (convertView != null && convertView.getTag() instanceof BulletHolder) {
            holder = (BulletHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new BulletHolder();
            convertView = getInflater().inflate(R.layout.item_contact_friend_money, null);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_red_money);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_red_money);
            holder.titleView = (MTextView) convertView.findViewById(R.id.tv_red_money_text);
            holder.subTitleView = (MTextView) convertView.findViewById(R.id.tv_red_money_desc);
            holder.tagView = (MTextView) convertView.findViewById(R.id.tv_red_money_title);
            convertView.setTag(holder);
        }

        // The user is looked up from the sender and the id that SingleMessageHandler derives from
        // the message. When no user is found, the avatar is left untouched.
        ChatUserInfoModel chatUserInfoModel =
                UserManager.getChatUser(
                        chatBean.message.fromUser, SingleMessageHandler.getUserId(chatBean));
        if (chatUserInfoModel != null) {
            AvatarLoader.loadAvatar(
                    holder.avatarView,
                    chatUserInfoModel.headDefaultImageIndex,
                    chatUserInfoModel.avatar);
            // The avatar click listener is attached only while showTime is true.
            if (showTime) {
                holder.avatarView.setOnClickListener(
                        new OnClickFriendAvatarListener(
                                activity,
                                UserManager.getRole(),
                                new OnClickFriendAvatarListener.FriendAvatarParams(
                                        chatUserInfoModel.id,
                                        chatUserInfoModel.avatar,
                                        chatUserInfoModel.name,
                                        jobId,
                                        bossId,
                                        sourceType),
                                mode));
            }
        }
        // With no red envelope body, the texts and icon of a reused row are left as they were.
        ChatRedEnvelopeBean redEnvelopeBean = chatBean.message.messageBody.redEnvelope;
        if (redEnvelopeBean != null) {
            // Only mode 0 makes the red envelope clickable. In other modes a reused view keeps
            // whatever click listener it already had.
            if (mode == 0) {
                holder.bottomLayout.setOnClickListener(
                        new OnSendMoneyClickListener(
                                redEnvelopeBean.id, false, actionListener));
            }
            holder.iconView.setImageResource(R.mipmap.ic_red_envelope_small);
            holder.titleView.setText(redEnvelopeBean.text);
            holder.subTitleView.setText("拆开红包");
            holder.tagView.setText(redEnvelopeBean.title);
        }

        return convertView;
    }

    private View bindArticleView(View convertView, final ChatBean chatBean) {
        ChatArticleBean articleBean = chatBean.message.messageBody.article;
        // Falls back to the first entry of articleList. When neither exists this returns null
        // instead of a view, so the caller must cope with a null row.
        if (articleBean == null) {
            articleBean = LList.getElement(chatBean.message.messageBody.articleList, 0);
        }
        if (articleBean == null) {
            return null;
        }
        // 不显示图片
        if (articleBean.templateId == 1) {
            // This writes into the shared message bean, not just the view, so every later bind of
            // this message also sees an empty photoUrl and hides the photo below.
            articleBean.photoUrl = "";
        }
        final CompanyCardHolder holder;
        // Reuse is allowed only when the recycled view was built for this layout, which the holder
        // type on its tag shows.
        if (convertView == null || !(convertView.getTag() instanceof CompanyCardHolder)) {
            holder = new CompanyCardHolder();
            convertView = getInflater().inflate(R.layout.item_contact_article_single, null);
            holder.photoView = convertView.findViewById(R.id.iv_photo);
            holder.parentContainer = convertView.findViewById(R.id.ll_parent);
            holder.timeView = convertView.findViewById(R.id.tv_art_single_time);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.descView = convertView.findViewById(R.id.tv_desc);
            holder.lineView = convertView.findViewById(R.id.view_line);
            holder.typeView = convertView.findViewById(R.id.tv_type);
            holder.bottomTextView = convertView.findViewById(R.id.tv_bottom_text);
            holder.newIcon = convertView.findViewById(R.id.new_icon);
            convertView.setTag(holder);
        } else {
            holder = (CompanyCardHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(articleBean.photoUrl)) {
            holder.photoView.setVisibility(View.GONE);
        } else {
            // 1.8 is width over height, so a 360 px wide photo is drawn 200 px tall.
            holder.photoView.setAspectRatio(1.8f);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setImageURI(StringUtils2.formatUrl(articleBean.photoUrl));
        }

        holder.titleView.setTextOrHide(articleBean.title, View.GONE);
        // The highlight path is taken only with a non-null list and a non-empty description. That
        // is exactly when buildHighLightText cannot return null.
        if (articleBean.highLightList != null && !LText.empty(articleBean.description)) {
            // 高亮渲染
            SpannableString spannableString = buildHighLightText(articleBean,
                    articleBean.description);
            holder.descView.setTextOrHide(spannableString, View.GONE);
        } else {
            holder.descView.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
            holder.descView.setTextOrHide(articleBean.description, View.GONE);
        }
        // URL spans are applied only when the description view ended up visible.
        if (holder.descView.getVisibility() == View.VISIBLE) {
            applyUrlSpans(holder.descView);
        }
        holder.timeView.setTextOrHide(TimeFormatter.format(chatBean.time, "MM月dd日"), View.GONE);
        holder.typeView.setTextOrHide(NoticeInfo.getName(chatBean.fromUserId), View.GONE);
        // The divider line and the bottom button text are shown or hidden together, based on
        // whether buttonText is empty.
        boolean emptyButtonText = LText.empty(articleBean.buttonText);
        holder.bottomTextView.setVisibility(emptyButtonText ? View.GONE : View.VISIBLE);
        holder.lineView.setVisibility(emptyButtonText ? View.GONE : View.VISIBLE);
        holder.bottomTextView.setText(articleBean.buttonText);
        if (chatBean.hasRead) {
            holder.newIcon.setVisibility(View.GONE);
        } else {
            holder.newIcon.setVisibility(View.VISIBLE);
            DotUtils.showNew(activity, holder.newIcon);
        }
        // Both listeners hide the new marker and persist the read state only once, guarded by
        // hasRead. The variant with a url then forwards the click to its URL listener.
        if (TextUtils.isEmpty(articleBean.url)) {
            holder.parentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.newIcon.setVisibility(View.GONE);
                    if (!chatBean.hasRead) {
                        chatBean.hasRead = true;
                        MessageCountDao dao = new MessageCountDao();
                        dao.updateReadState(chatBean);
                    }
                }
            });
        } else {
            // The listener is built at bind time, so it holds this article's url and tracking
            // parameters, not those of whichever message the row shows later.
            final OnURLClickListener urlListener =
                    new OnURLClickListener(activity, articleBean.url);
            urlListener.setTrackingParam(articleBean.statisticParameters);
            holder.parentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.newIcon.setVisibility(View.GONE);
                    if (!chatBean.hasRead) {
                        chatBean.hasRead = true;
                        MessageCountDao dao = new MessageCountDao();
                        dao.updateReadState(chatBean);
                    }
                    urlListener.onClick(holder.parentContainer);
                }
            });
        }
        return convertView;
    }

    private View bindMultiArticleView(View convertView, final ChatBean chatBean) {
        List<ChatArticleBean> articleBeans = chatBean.message.messageBody.articleList;
        // A single article is wrapped into a one-item list so both shapes share the loop below. A
        // non-null but empty list renders no article at all, yet still returns the view.
        if (articleBeans == null) {
            ChatArticleBean articleBean = chatBean.message.messageBody.article;
            if (articleBean == null) {
                return null;
            }
            articleBeans = new ArrayList<>();
            articleBeans.add(articleBean);
        }
        final LocationCardHolder holder;
        // Same reuse rule as the other bind methods: the holder type on the tag must match this
        // layout.
        if (convertView == null || !(convertView.getTag() instanceof LocationCardHolder)) {
            holder = new LocationCardHolder();
            convertView =
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.item_contact_article_multiple, null);
            holder.timeView = (MTextView) convertView.findViewById(R.id.tv_art_mul_time);
            holder.subTitleView = (MTextView) convertView.findViewById(R.id.tv_type);
            holder.descView = (MTextView) convertView.findViewById(R.id.tv_title);
            holder.descView2 = (MTextView) convertView.findViewById(R.id.tv_desc);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_photo);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.bottomGroup = (LinearLayout) convertView.findViewById(R.id.ll_title_desc);
            holder.buttonView = (MTextView) convertView.findViewById(R.id.new_icon);
            convertView.setTag(holder);
        } else {
            holder = (LocationCardHolder) convertView.getTag();
        }

        // Recycled rows still hold the extra article items of the previous message. Clearing first
        // keeps them from piling up on every bind.
        holder.bottomLayout.removeAllViews();
        int size = articleBeans.size();
        for (int i = 0; i < size; i++) {
            ChatArticleBean articleBean = LList.getElement(articleBeans, i);
            if (articleBean == null) {
                continue;
            }
            // Only the first article fills the card header: time, sender name, title, description,
            // photo and the new marker.
            if (i == 0) {
                holder.timeView.setTextOrHide(TimeFormatter.format(chatBean.time, "MM月dd日"), View.GONE);
                holder.subTitleView.setTextOrHide(NoticeInfo.getName(chatBean.fromUserId),
                        View.GONE);
                holder.descView.setTextOrHide(articleBean.title, View.GONE);
                // The new marker is styled every time, and hasRead alone then decides whether it
                // is visible.
                DotUtils.showNew(activity, holder.buttonView);
                holder.buttonView.setVisibility(chatBean.hasRead ? View.GONE : View.VISIBLE);
                if (articleBean.highLightList != null && !LText.empty(
                        articleBean.description)) {
                    // 高亮渲染
                    SpannableString spannableString = buildHighLightText(articleBean,
                            articleBean.description);
                    holder.descView2.setTextOrHide(spannableString, View.GONE);
                } else {
                    holder.descView2.setTextOrHide(articleBean.description, View.GONE);
                    holder.descView2.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
                }
                if (holder.descView2.getVisibility() == View.VISIBLE) {
                    applyUrlSpans(holder.descView2);
                }
                final OnURLClickListener urlListener =
                        new OnURLClickListener(activity, articleBean.url);
                urlListener.setTrackingParam(articleBean.statisticParameters);
                // A click on the header area marks the message read before opening the first
                // article's url.
                holder.bottomGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.buttonView.setVisibility(View.GONE);
                        if (!chatBean.hasRead) {
                            chatBean.hasRead = true;
                            MessageCountDao dao = new MessageCountDao();
                            dao.updateReadState(chatBean);
                        }
                        urlListener.onClick(holder.bottomGroup);
                    }
                });
                if (TextUtils.isEmpty(articleBean.photoUrl)) {
                    holder.avatarView.setVisibility(View.GONE);
                } else {
                    // Same 1.8 width-to-height ratio as the single-article card.
                    holder.avatarView.setAspectRatio(1.8f);
                    holder.avatarView.setVisibility(View.VISIBLE);
                    holder.avatarView.setImageURI(StringUtils2.formatUrl(articleBean.photoUrl));
                }
            } else if ((!LText.empty(articleBean.title) || !LText.empty(
                    articleBean.description))
                    && !LText.empty(articleBean.url)) {
                View itemView =
                        LayoutInflater.from(getContext()).inflate(R.layout.view_article_item, null);
                MTextView titleView = (MTextView) itemView.findViewById(R.id.tv_item_title);
                MTextView descView = (MTextView) itemView.findViewById(R.id.tv_item_desc);

                // INVISIBLE is passed here where other views use GONE, so an empty title or
                // description is meant to keep its space inside the item row.
                titleView.setTextOrHide(articleBean.title, View.INVISIBLE);
                descView.setTextOrHide(articleBean.description, View.INVISIBLE);

                final OnURLClickListener urlListener =
                        new OnURLClickListener(activity, articleBean.url);
                urlListener.setTrackingParam(articleBean.statisticParameters);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read state belongs to the whole message, not to one article. Clicking
                        // any extra item therefore clears the header's new marker and marks the
                        // entire message read.
                        holder.buttonView.setVisibility(View.GONE);
                        if (!chatBean.hasRead) {
                            chatBean.hasRead = true;
                            MessageCountDao dao = new MessageCountDao();
                            dao.updateReadState(chatBean);
                        }
                        urlListener.onClick(itemView);
                    }
                });
                holder.bottomLayout.addView(itemView);
            }
        }
        return convertView;
    }

    /**
     * 按 highLightList 给文本加粗并着色
     */
    private SpannableString buildHighLightText(ChatArticleBean articleBean, String text) {
        if (!LText.empty(text)) {
            SpannableString spannableString = new SpannableString(text);
            int length = text.length();
            if (LList.isEmpty(articleBean.highLightList)) {
                return spannableString;
            }
            for (HighLight highLight : articleBean.highLightList) {
                int start = highLight.getStart();
                int end = highLight.getEnd();
                if (start < length && end <= length && start < end) {
                    // 每个区间各用一组 span，同一 span 对象只能挂在一个区间上
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.text_c5));
                    spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        }
        return null;
    }

    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    static class ActionCardHolder {
        MTextView titleView;
        LinearLayout bottomLayout;
        MTextView subTitleView;
        MTextView actionView;
    }

    private static class GeekLocationHolder {
        private SimpleDraweeView mapView;
        private SimpleDraweeView avatarView;
        private LinearLayout rootView;
        private MTextView locationInfo;
        private MTextView descView;
        private MTextView acceptView;
        private MTextView rejectView;
        private LinearLayout buttonParent;

        public GeekLocationHolder(View view) {
            locationInfo = (MTextView) view.findViewById(R.id.mLocationInfo);
            rootView = (LinearLayout) view.findViewById(R.id.mRootView);
            descView = (MTextView) view.findViewById(R.id.mDesc);
            acceptView = (MTextView) view.findViewById(R.id.mAccept);
            rejectView = (MTextView) view.findViewById(R.id.mReject);
            mapView = (SimpleDraweeView) view.findViewById(R.id.mMapView);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.mAvatar);
            buttonParent = (LinearLayout) view.findViewById(R.id.mBtnParent);
        }
    }

    public interface OnLocationButtonClickListener {
        void onLocationButtonClickListener(String locationId);
    }

    private static class LocationCardHolder {
        private MTextView descView;
        private MTextView descView2;
        private LinearLayout bottomLayout;
        private LinearLayout bottomGroup;
        private MTextView timeView;
        private MTextView subTitleView;
        private MTextView buttonView;
        private SimpleDraweeView avatarView;
    }

    private static class VoiceHolder {

        private View emptyView;
        private ImageView fakePlayIcon;
        private ImageView playIcon;
        private Waveform waveform;
        private MTextView textView;
        private LinearLayout containerLayout;

        private SimpleDraweeView avatarView;
        private RelativeLayout seekLayout;

        /**
         * Each voice holder creates its own AudioSummary instance when it is built.
         */
        private final AudioSummary recorder = new AudioSummary();

        public VoiceHolder(View view) {
            emptyView = view.findViewById(R.id.emptyView);
            fakePlayIcon = view.findViewById(R.id.iv_fake_play);
            seekLayout = view.findViewById(R.id.rl_seek);
            containerLayout = view.findViewById(R.id.ll_container);
            playIcon = view.findViewById(R.id.iv_play);
            textView = view.findViewById(R.id.tv_text);
            waveform = view.findViewById(R.id.waveform);
            avatarView = view.findViewById(R.id.iv_avatar);
        }

    }

    private static class UnlockHolder {
        private LinearLayout unlockLayout;
        private ImageView unlockIcon;
        private SimpleDraweeView avatarView;

        public UnlockHolder(View view) {
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            unlockLayout = (LinearLayout) view.findViewById(R.id.ll_unlock);
            unlockIcon = (ImageView) view.findViewById(R.id.iv_unlock);

        }
    }

    private static class CompanyCardHolder {
        SimpleDraweeView photoView;
        View lineView;
        View newIcon;
        MTextView bottomTextView;
        MTextView timeView;
        MTextView typeView;
        MTextView titleView;
        MTextView descView;
        LinearLayout parentContainer;
    }

    private static class BulletHolder {
        SimpleDraweeView avatarView;
        LinearLayout bottomLayout;
        ImageView iconView;
        MTextView subTitleView;
        MTextView titleView;
        MTextView tagView;
    }

}
