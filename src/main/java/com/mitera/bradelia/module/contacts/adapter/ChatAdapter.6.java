package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.PhoneClickableSpan;
import com.mitera.bradelia.common.TextViewUtils;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.announce.NoticeInfo;
import com.mitera.bradelia.module.contacts.adapter.listener.LinkMovementHelper;
import com.mitera.bradelia.module.contacts.adapter.listener.OnURLClickListener;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.group.chat.GroupReeditCallback;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import message.handler.dao.MessageCountDao;
import java.util.List;

public class ChatAdapter extends LBaseAdapter {

    private OnLinkClickListener clickListener;
    private OnItemActionListener itemActionListener;
    public boolean clickable = true;
    private Activity activity;
    private long contactId;


    private View createPhoneCenterView(View convertView, final String text) {
        PhoneCenterHolder holder;
        // Row types share convertView. A view is reused only when its tag holds this holder type,
        // otherwise a new one is inflated.
        if (convertView != null && convertView.getTag() instanceof PhoneCenterHolder) {
            holder = (PhoneCenterHolder) convertView.getTag();
        } else {
            holder = null;
        }

        if (holder == null) {
            holder = new PhoneCenterHolder();
            // Inflating with a null parent means the root's layout params from XML are not
            // applied.
            convertView = getInflater().inflate(R.layout.item_contact_text_center_gray_phone, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            holder.sendMsgView = (MTextView) convertView.findViewById(R.id.tv_send_msg);
            holder.dialView = (MTextView) convertView.findViewById(R.id.tv_dial);
            holder.copyView = (MTextView) convertView.findViewById(R.id.tv_copy);
            convertView.setTag(holder);
        }

        // The number is extracted from the raw text, before the <phone> tags are stripped for
        // display.
        final String phone = StringUtils2.extractPhone(text);
        holder.sendMsgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("smsto:" + phone);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                // Any failure to start the SMS screen, such as no app handling smsto, is ignored.
                try {
                    activity.startActivity(it);
                } catch (Exception e) {
                }
            }
        });
        holder.dialView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing is skipped when no number was found, but the make-call event below is
                // still recorded.
                if (!LText.empty(phone)) {
                    StringUtils2.dial(activity, phone);
                }

                EventTracker.obtain().action("make-call").param("p", String.valueOf(contactId)).build();
            }
        });
        holder.copyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast reports whether the number reached the clipboard. It does not depend
                // on whether a number was found.
                if (StringUtils2.copyText(activity, phone)) {
                    T.ss("电话号码复制成功");
                } else {
                    T.ss("电话号码复制失败");
                }
            }
        });

        // Only the tag markers are removed; the number between them stays visible.
        String content = text;
        content = content.replace("<phone>", "");
        content = content.replace("</phone>", "");

        holder.textView.setText(content);
        return convertView;
    }

    /**
     * Views for the centered phone row, which has send-message, dial and copy actions.
     */
    private static class PhoneCenterHolder {
        MTextView textView;
        MTextView sendMsgView;
        MTextView dialView;
        MTextView copyView;
    }


    private View createInviteGroupView(View convertView, final ChatBean chatBean) {
        final ContactHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ContactHolder) {
            holder = (ContactHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_invite_add_group, null);
            holder = new ContactHolder(convertView);
            convertView.setTag(holder);
        }

        // When the message has no article, the view is returned without rebinding its content or
        // listener.
        final ChatArticleBean articleBean = LList.getElement(chatBean.message.messageBody.articleList, 0);
        if (articleBean != null) {
            // The date shows month and day only.
            holder.titleView.setTextOrHide(TimeFormatter.format(chatBean.time, "MM月dd日"), View.GONE);
            holder.typeView.setTextOrHide(NoticeInfo.getName(chatBean.fromUserId), View.GONE);
            holder.newIconView.setVisibility(chatBean.hasRead ? View.GONE : View.VISIBLE);
            holder.groupInfoView.setText(articleBean.title);
            AvatarLoader.load(holder.avatarView, 0, articleBean.photoUrl);

            // The listener is set only inside this block, so rows without an article get no new
            // listener.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The badge is hidden on every click, but the read state is saved to
                    // MessageCountDao only on the first click.
                    holder.newIconView.setVisibility(View.GONE);
                    if (!chatBean.hasRead) {
                        chatBean.hasRead = true;
                        MessageCountDao dao = new MessageCountDao();
                        dao.update(chatBean);
                    }

                    // Opening the article happens on every click, read or not.
                    ZPProtocolRouter router = new ZPProtocolRouter(activity, articleBean.url);
                    router.handleProtocol();
                }
            });
        }

        return convertView;
    }

    /**
     * Turns detected links into LinkSpans. Scheme or web URLs go through ZPProtocolRouter, and any
     * other link opens the phone action dialog. Text that is not Spannable after addLinks is left
     * as it is.
     */
    private void applyUrlSpans(final MTextView view) {
        TextViewUtils.addLinks(view, 5);

        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) view.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The copy keeps every span of the original text, including the URLSpans just
            // collected, so clearing it leaves only the LinkSpans added below. The spans must be
            // read from sp before this, and their positions still come from sp.
            style.clearSpans();//should clear old spans

            for (final URLSpan url : urls) {
                GestureMTextView.LinkSpan span = new GestureMTextView.LinkSpan(url.getURL()) {
                    @Override
                    public void onClick(View widget) {
                        ZPProtocolRouter router = new ZPProtocolRouter(activity, url.getURL());
                        if (router.isSchemeType() || router.isWebType()) {
                            router.handleProtocol();
                        } else {
                            PhoneClickableSpan.showActionDialog(activity, url.getURL());
                        }
                    }
                };
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right at the span's end becomes
                // part of the link, while text inserted at its start does not.
                style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            view.setText(style);
        }
    }

    static class NoticeTextHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;

        MTextView groupInfoView;
        MTextView actionView;
    }

    static class ContactCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView statusView;
    }

    private View createNoticeTextView(View convertView, final ChatBean chatBean) {
        // Without a first article this returns null and binds nothing, so the caller gets no view
        // for this row.
        final ChatArticleBean articleBean =
                chatBean.message.messageBody.articleList == null ||
                        chatBean.message.messageBody.articleList.size() <= 0 ? null : chatBean.message.messageBody.articleList.get(0);
        if (articleBean == null) {
            return null;
        }

        NoticeTextHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof NoticeTextHolder) {
            holder = (NoticeTextHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_notice_text, null);
            holder = new NoticeTextHolder();
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            holder.titleView = (MTextView) convertView.findViewById(R.id.tv_title);
            holder.descView = (MTextView) convertView.findViewById(R.id.tv_sub_title);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            holder.groupInfoView = (MTextView) convertView.findViewById(R.id.tv_link);
            holder.actionView = (MTextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        }
        final NoticeTextHolder mHolder = holder;


        // The blur images are drawn 1.2 times the text size, so a 40px title gets 48px images. The
        // photo card below uses the plain text size.
        mHolder.titleView.setTextOrHide(buildHighlightSpans(articleBean.title, holder.titleView.getTextSize() * 1.2f, articleBean.dimParts), View.GONE);
        mHolder.descView.setTextOrHide(buildHighlightSpans(articleBean.subTitle, holder.descView.getTextSize() * 1.2f, articleBean.highLightList), View.GONE);
        mHolder.actionView.setTextOrHide(articleBean.description, View.GONE);
        mHolder.groupInfoView.setTextOrHide(articleBean.buttonText, View.GONE);

        AvatarLoader.load(holder.avatarView, 0, articleBean.photoUrl);
        mHolder.bottomLayout.setVisibility(LText.empty(articleBean.buttonText) ? View.GONE : View.VISIBLE);
        // A recycled row may still carry the previous item's listener. Setting null makes rows
        // without a URL unclickable.
        if (TextUtils.isEmpty(articleBean.url)) {
            convertView.setOnClickListener(null);
        } else {
            OnURLClickListener listener = new OnURLClickListener(activity, articleBean.url);
            listener.setTrackingParam(articleBean.statisticParameters);
            convertView.setOnClickListener(listener);
        }
        return convertView;
    }

    /**
     * Returns null for an empty title. A null or empty highlight list gives the plain title with
     * no spans.
     */
    private SpannableString buildHighlightSpans(String title, float size, List<HighLight> highlightList) {
        if (LText.empty(title)) {
            return null;
        }
        SpannableString span = new SpannableString(title);
        if (highlightList != null) {
            int titleSize = title.length();
            for (HighLight highLight : highlightList) {
                int start = highLight.getStart();
                int end = highLight.getEnd();
                // Skips entries whose range lies outside the title or is reversed, instead of
                // letting setSpan throw. When start equals end, the span covers no characters.
                if (start <= end && start < titleSize && end <= titleSize) {
                    Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_chat_blur);
                    // Scales the blur image to the given height and keeps its aspect ratio. For
                    // example, an intrinsic width of 20 and height of 40 with size 30 gives bounds
                    // 15 wide by 30 high.
                    drawable.setBounds(0, 0, (int) (size / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth()), (int) (size));
                    // The ImageSpan draws the blur image in place of the covered characters, so
                    // those characters are not shown.
                    span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return span;
    }

    private View createNoticePhotoView(View convertView, final ChatBean chatBean) {
        // LList.getElement is used here in place of the explicit size check in
        // createNoticeTextView, and a missing article is handled the same way.
        final ChatArticleBean articleBean = LList.getElement(chatBean.message.messageBody.articleList, 0);
        if (articleBean == null) {
            return null;
        }

        ContactCardHolder holder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ContactCardHolder) {
            holder = (ContactCardHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_notice_text_photo, null);
            holder = new ContactCardHolder();
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_banner);
            holder.titleView = (MTextView) convertView.findViewById(R.id.tv_title);
            holder.descView = (MTextView) convertView.findViewById(R.id.tv_sub_title);
            holder.statusView = (MTextView) convertView.findViewById(R.id.tv_link);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            convertView.setTag(holder);
        }

        AvatarLoader.load(holder.avatarView, 0, articleBean.photoUrl);
        holder.titleView.setTextOrHide(buildHighlightSpans(articleBean.title, holder.titleView.getTextSize(), articleBean.dimParts), View.GONE);
        // The title is limited to one line only when the article has a description, even though
        // the description is not shown in this layout.
        holder.titleView.setSingleLine(!LText.empty(articleBean.description));
        holder.descView.setTextOrHide(articleBean.subTitle, View.GONE);
        holder.statusView.setTextOrHide(articleBean.buttonText, View.GONE);
        holder.bottomLayout.setVisibility(LText.empty(articleBean.buttonText) ? View.GONE : View.VISIBLE);

        // Same reset as in the notice text view: a recycled row must not keep another item's click
        // target.
        if (TextUtils.isEmpty(articleBean.url)) {
            convertView.setOnClickListener(null);
        } else {
            OnURLClickListener listener = new OnURLClickListener(activity, articleBean.url);
            listener.setTrackingParam(articleBean.statisticParameters);
            convertView.setOnClickListener(listener);
        }

        return convertView;
    }

    private View createClickableCenterText(View convertView, final String text, final String link, int startIndex, int endIndex) {
        GrayCenterHolder holder;
        if (convertView != null && convertView.getTag() instanceof GrayCenterHolder) {
            holder = (GrayCenterHolder) convertView.getTag();
        } else {
            holder = null;
        }

        if (holder == null) {
            holder = new GrayCenterHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center_gray, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        }
        // Empty text leaves the recycled view's previous text and spans in place.
        if (!LText.empty(text)) {
            // An empty or reversed range, or one past the end of the text, makes the whole text
            // clickable. For example, text of length 10 with start 3 and end 3 links 0..10.
            if (startIndex >= endIndex || endIndex == 0 || endIndex > text.length()) {
                startIndex = 0;
                endIndex = text.length();
            }
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The default ClickableSpan draw state underlines the text. Turning that off
                    // keeps the link styled without an underline.
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // An empty link makes the span a no-op, even when a listener is set.
                    if (TextUtils.isEmpty(link))
                        return;
                    if (clickListener != null) {
                        clickListener.onLinkClicked(link);
                    }
                }
            };
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.textView.setText(spannableStringBuilder);
            // A ClickableSpan gets no clicks without a link-aware movement method on the TextView.
            holder.textView.setMovementMethod(LinkMovementHelper.getInstance());
        }

        return convertView;
    }

    private View createCenterTextView(View convertView, final String text) {
        CenterTextHolder holder;
        if (convertView != null && convertView.getTag() instanceof CenterTextHolder) {
            holder = (CenterTextHolder) convertView.getTag();
        } else {
            holder = null;
        }

        if (holder == null) {
            holder = new CenterTextHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        }
        holder.textView.setText(text);
        return convertView;
    }

    private static class CenterTextHolder {
        MTextView textView;
    }

    private View createGrayCenterTextView(View convertView, final String text) {
        GrayCenterHolder holder;
        if (convertView != null && convertView.getTag() instanceof GrayCenterHolder) {
            holder = (GrayCenterHolder) convertView.getTag();
        } else {
            holder = null;
        }

        if (holder == null) {
            holder = new GrayCenterHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center_gray, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        }
        holder.textView.setText(text);
        return convertView;
    }

    private static class GrayCenterHolder {
        MTextView textView;
    }

    private static class RelativeCardHolder {
        SimpleDraweeView avatarView;
        RelativeLayout contentLayout;
        ImageView iconView;
        MTextView textView;
    }

    private static class AvatarPairHolder {
        SimpleDraweeView avatarView, photoView;
    }

    private static class BulletHolder {
        SimpleDraweeView avatarView;
        LinearLayout bottomLayout;
        ImageView iconView;
        MTextView titleView;
        MTextView subTitleView;
        MTextView tagView;
    }

    private static class FriendRedEnvelopeHolder {
        MTextView titleView;
        LinearLayout bottomLayout;
        ImageView iconView;
        SimpleDraweeView avatarView;
    }

    private static class CardTextHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
    }

    static class ActionCardHolder {
        MTextView titleView;
        MTextView subTitleView;
        LinearLayout bottomLayout;
        MTextView actionView;
    }

    private static class LocationCardHolder {
        private MTextView timeView;
        private MTextView subTitleView;
        private MTextView descView;
        private MTextView descView2;
        private SimpleDraweeView avatarView;
        private LinearLayout bottomLayout;
        private LinearLayout bottomGroup;
        private MTextView buttonView;
    }

    private static class LocationHolder {
        private SimpleDraweeView avatarView;
        private SimpleDraweeView mapViewParent;
        private LinearLayout rootView;
        private MTextView locationInfo;
        private MTextView descView;

        /**
         * Only mapViewParent of the views bound here is a SimpleDraweeView; the rest are plain
         * layout and text views.
         */
        public LocationHolder(View view) {
            this.rootView = (LinearLayout) view.findViewById(R.id.mRootView);
            this.avatarView = (SimpleDraweeView) view.findViewById(R.id.mAvatar);
            this.locationInfo = (MTextView) view.findViewById(R.id.mLocationInfo);
            this.descView = (MTextView) view.findViewById(R.id.mDesc);
            this.mapViewParent = (SimpleDraweeView) view.findViewById(R.id.mMapViewParent);
        }

    }

    static class ContactHolder {
        MTextView newIconView;
        MTextView titleView;
        MTextView typeView;
        MTextView groupInfoView;
        SimpleDraweeView avatarView;

        /**
         * All lookups assume item_invite_add_group contains these ids. A missing id leaves the
         * field null.
         */
        public ContactHolder(View itemView) {
            this.newIconView = (MTextView) itemView.findViewById(R.id.new_icon);
            this.titleView = (MTextView) itemView.findViewById(R.id.tv_title);
            this.typeView = (MTextView) itemView.findViewById(R.id.tv_type);
            this.groupInfoView = (MTextView) itemView.findViewById(R.id.tv_group_info);
            this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
        }

    }

    private static class UnlockHolder {
        private SimpleDraweeView avatarView;
        private LinearLayout unlockLayout;
        private ImageView unlockIcon;

        public UnlockHolder(View itemView) {
            this.avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            this.unlockLayout = (LinearLayout) itemView.findViewById(R.id.ll_unlock);
            this.unlockIcon = (ImageView) itemView.findViewById(R.id.iv_unlock);
        }
    }

    public interface OnChatBeanClickListener {
        void onBulletClick(ChatBean chatBean);
    }

    private static class VoiceHolder {
        /**
         * Each holder creates and owns its own AudioSummary, so it is tied to the lifetime of the
         * recycled row, not to a message.
         */
        private final AudioSummary recorder = new AudioSummary();
        private View emptyView;
        private SimpleDraweeView avatarView;
        private MTextView textView;
        private ImageView fakePlayIcon;
        private ImageView playIcon;
        private LinearLayout containerLayout;
        private RelativeLayout seekLayout;
        private Waveform waveform;

        public VoiceHolder(View view) {
            this.emptyView = view.findViewById(R.id.emptyView);
            this.fakePlayIcon = (ImageView) view.findViewById(R.id.iv_fake_play);
            this.seekLayout = (RelativeLayout) view.findViewById(R.id.rl_seek);
            this.containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
            this.playIcon = (ImageView) view.findViewById(R.id.iv_play);
            this.textView = (MTextView) view.findViewById(R.id.tv_text);
            this.waveform = (Waveform) view.findViewById(R.id.waveform);
            this.avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        }
    }

    private static class TextHolder {
        private MTextView textView;

        public TextHolder(View view) {
            this.textView = (MTextView) view.findViewById(R.id.tv_text);
        }
    }

    private static class ContentTextHolder {
        private MTextView contentText;
        private SimpleDraweeView avatarView;

        private ContentTextHolder(View view) {
            this.contentText = (MTextView) view.findViewById(R.id.tv_content_text);
            this.avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        }
    }

    private GroupReeditCallback groupListener;

    public interface OnIdSelectedListener {
        void onIdSelected(long id);
    }
}
