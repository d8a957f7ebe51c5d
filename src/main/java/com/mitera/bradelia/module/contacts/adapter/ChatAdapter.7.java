package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.PhoneClickableSpan;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.listeners.BulletMenu;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.activity.ChatTextDoubleClickActivity;
import com.mitera.bradelia.module.contacts.activity.GreetingWordsActivity;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickMyAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickSoundListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnSendFailClickListener;
import com.mitera.bradelia.module.contacts.chatblock.CardActionHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.contacts.sr.ui.Waveform;
import com.mitera.bradelia.module.group.chat.GroupReeditCallback;
import com.mitera.bradelia.module.group.util.GroupViewBinder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GeekWorkCompanyLayout;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PositionCardTagLayout;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.Scale;
import message.handler.chat.SingleMessageHandler;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

/**
 * Adapter for chat rows of several layouts. Each row builder reuses convertView only when its tag
 * holds that builder's holder type. Otherwise it inflates a new row and stores a fresh holder as
 * the tag.
 */
public class ChatAdapter extends LBaseAdapter {
    private int sourceType;
    private int mode;

    private Activity activity;
    private long bossId;
    private long jobId;
    /**
     * Passed to GroupViewBinder.bindStatus together with each message's send status.
     */
    private boolean showStatus = true;

    private OnChatBeanClickListener clickListener2;
    private GroupReeditCallback groupListener;

    /**
     * When false, the avatar click listeners are not attached on rows bound from then on.
     */
    public boolean clickable = true;

    /**
     * Holders cache a row's child views and are stored as the row's tag. The tag's type is what
     * decides whether a recycled row can be reused.
     */
    private static class CardTextHolder {
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
    }

    static class ContactCardHolder {
        SimpleDraweeView avatarView;
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView statusView;
    }

    private static class VoiceHolder {
        private View emptyView;
        private ImageView fakePlayIcon;
        private RelativeLayout seekLayout;
        private LinearLayout containerLayout;
        private ImageView playIcon;
        private MTextView textView;

        private Waveform waveform;
        /**
         * Each holder owns one AudioSummary, created with the holder and kept while the row is
         * recycled.
         */
        private final AudioSummary recorder = new AudioSummary();

        private SimpleDraweeView avatarView;

        public VoiceHolder(View view) {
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

    private static class ContentTextHolder {
        private SimpleDraweeView avatarView;
        private MTextView     contentText;

        private ContentTextHolder(View view) {
            contentText = (MTextView) view.findViewById(R.id.tv_content_text);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        }
    }

    private static class GestureTextAvatarHolder {
        private SimpleDraweeView avatarView;
        private GestureMTextView contentText;
        private MTextView settingTextView;
    }

    private static class GeekLocationHolder {
        private LinearLayout rootView;
        private MTextView locationInfo;
        private MTextView descView;

        //接受或拒绝的按钮以及布局
        private LinearLayout buttonParent;
        private MTextView acceptView;
        private MTextView rejectView;

        //地图的布局控件
        private SimpleDraweeView mapView;
        /**
         * Avatar of the message sender.
         */
        private SimpleDraweeView avatarView;//头像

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

    private static class MyTextCardHolder {
        SimpleDraweeView avatarView;
        MTextView nameView;
        MTextView jobTitleView;
        MTextView salaryView;
        MTextView cityView;
        MTextView experienceView;
        MTextView educationView;
        MTextView companyView;

        MTextView industryView;
        PositionCardTagLayout tagLayout;
        MTextView descView;
        MTextView dateView;
        MTextView statusView;
        MTextView remarkView;
        ImageView iconView;

        GeekWorkCompanyLayout companyLayout;
        LinearLayout leftContainer;
        LinearLayout rightContainer;
    }

    private static class LocationHolder {
        private LinearLayout rootView;
        private MTextView locationInfo;
        private MTextView descView;

        //地图的布局控件
        private SimpleDraweeView mapViewParent;
        private SimpleDraweeView avatarView;//头像

        public LocationHolder(View view) {
            rootView = (LinearLayout) view.findViewById(R.id.mRootView);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.mAvatar);
            locationInfo = (MTextView) view.findViewById(R.id.mLocationInfo);
            descView = (MTextView) view.findViewById(R.id.mDesc);
            mapViewParent = (SimpleDraweeView) view.findViewById(R.id.mMapViewParent);
        }
    }

    private static class CompanyCardHolder {
        SimpleDraweeView photoView;
        MTextView timeView;
        MTextView titleView;
        MTextView descView;
        MTextView typeView;
        View lineView;

        MTextView bottomTextView;
        View newIcon;
        LinearLayout parentContainer;
    }

    private static class BulletHolder {
        SimpleDraweeView avatarView;
        ImageView iconView;
        MTextView titleView;
        MTextView subTitleView;
        MTextView tagView;
        LinearLayout bottomLayout;
    }

    private static class UnlockHolder {
        private SimpleDraweeView avatarView;
        private LinearLayout unlockLayout;
        private ImageView unlockIcon;
        public UnlockHolder(View view) {
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            unlockLayout = (LinearLayout) view.findViewById(R.id.ll_unlock);
            unlockIcon = (ImageView) view.findViewById(R.id.iv_unlock);
        }
    }

    private static class CopyTextHolder {
        MTextView textView;
    }

    private static class NoticeHolder {
        MTextView textView;
    }

    private static class MoneyTextHolder {
        MTextView textView;
    }

    private static class CenterTextHolder {
        MTextView textView;
    }

    private static class RelativeCardHolder {
        SimpleDraweeView avatarView;
        RelativeLayout contentLayout;
        ImageView iconView;
        MTextView textView;
    }

    private static class AvatarPairHolder {
        SimpleDraweeView avatarView;
        SimpleDraweeView photoView;
    }

    static class CardHolderC {
        MTextView titleView;
        MTextView descView;
        LinearLayout bottomLayout;
        MTextView statusView;
    }

    public interface OnTextClickListener {
        void onTextClick(String content);
    }

    private View getWechatCopyView(View convertView, String message, String jobTitle) {
        CopyTextHolder parentHolder = null;

        if (convertView != null) {
            // The list mixes row layouts, so a recycled row that was built for another type is
            // dropped here and a new one is inflated below.
            if (!(convertView.getTag() instanceof CopyTextHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (CopyTextHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new CopyTextHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center_gray_wechat , null);
            parentHolder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(parentHolder);
        }

        final String wechat = StringUtils2.parseCopyText(message);
        // The listener is set on every bind, not only on inflate, so a recycled row copies its
        // current message rather than an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog only appears when copying to the clipboard reports
                // success.
                if (StringUtils2.copyToClipboard(activity, wechat)) {
                    DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
                    builder.setTitle("微信号已复制");
                    builder.setDesc(jobTitle + "的微信号" + wechat + "已复制，您可到微信中直接粘贴，添加" + jobTitle + "为好友");
                    builder.setButtonText("我知道了");
                    builder.setSingleButton();
                    builder.build().show();
                }
            }
        });
        // Only the copy markers are stripped for display. The clipboard value is the one returned
        // by parseCopyText above.
        String realMsg = message.replace("<copy>", "").replace("</copy>", "");
        parentHolder.textView.setText(realMsg);
        return convertView;
    }

    private View getMoneyView(View convertView, String message) {
        MoneyTextHolder parentHolder = null;

        if (convertView != null) {
            if (!(convertView.getTag() instanceof MoneyTextHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (MoneyTextHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new MoneyTextHolder();
            convertView = getInflater().inflate(R.layout.item_contact_receive_money_text, null);
            parentHolder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(parentHolder);
        }

        parentHolder.textView.setText(message);
        return convertView;
    }

    private View getSkillTagView(View convertView, String keyword, String message) {
        NoticeHolder parentHolder = null;

        if (convertView != null) {
            if (!(convertView.getTag() instanceof NoticeHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (NoticeHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new NoticeHolder();
            convertView = getInflater().inflate(R.layout.item_contact_text_center_skill, null);
            parentHolder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(parentHolder);
        }

        parentHolder.textView.setText(message);
        return convertView;
    }

    private View getIceBreakerView(View convertView, final ChatBean bean) {
        GestureTextAvatarHolder parentHolder = null;

        if (convertView != null) {
            if (!(convertView.getTag() instanceof GestureTextAvatarHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (GestureTextAvatarHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new GestureTextAvatarHolder();
            convertView = getInflater().inflate(R.layout.item_contact_ice_breakers, null);
            parentHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            parentHolder.contentText = (GestureMTextView) convertView.findViewById(R.id.tv_content_text);
            parentHolder.settingTextView= (MTextView) convertView.findViewById(R.id.tv_setting_text);
            convertView.setTag(parentHolder);
        }

        // When no user info is found, the avatar view is left as it was.
        ChatUserInfoModel userInfo = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getUserSource(bean));
        if (userInfo != null) {
            AvatarLoader.load(parentHolder.avatarView, userInfo.headDefaultImageIndex, userInfo.avatar);
        }

        parentHolder.contentText.setVisibility(View.VISIBLE);
        final String text = bean.message.messageBody.text;
        parentHolder.contentText.setContentText(text);
        parentHolder.contentText.setCallback(new GestureMTextView.GestureCallback() {
            @Override
            public void onTextClick(String params) {
                // Tapped text goes to the router when it is a scheme or web link. Anything else is
                // offered through the phone action dialog.
                ZPProtocolRouter protocolParser = new ZPProtocolRouter(activity, params);

                if (protocolParser.isSchemeType() || protocolParser.isWebType()) {
                    protocolParser.handleProtocol();
                } else {
                    PhoneClickableSpan.showActionDialog(activity, params);
                }
            }

            @Override
            public void onDoubleClick() {
                // The text is captured at bind time, so a double tap opens this row's own message.
                ChatTextDoubleClickActivity.start(activity, text);
            }

            @Override
            public void onTouch(MotionEvent event) {

            }
        });

        parentHolder.settingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the setting text opens GreetingWordsActivity with argument 0.
                GreetingWordsActivity.start(activity,0);
            }
        });
        return convertView;
    }

    private View getMyTextView(View convertView, final ChatBean bean) {
        GestureImageHolder parentHolder = null;

        if (convertView != null) {
            // Same reuse rule as the other builders: only a row tagged with this holder type is
            // reused.
            if (!(convertView.getTag() instanceof GestureImageHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (GestureImageHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new GestureImageHolder();
            convertView = getInflater().inflate(R.layout.item_contact_my_text, null);
            parentHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            parentHolder.contentText = (GestureMTextView) convertView.findViewById(R.id.tv_content_text);
            parentHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_content_status);
            convertView.setTag(parentHolder);
        }

        ChatUserInfoModel userInfo = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getUserSource(bean));
        if (userInfo != null) {
            AvatarLoader.load(parentHolder.avatarView, userInfo.headDefaultImageIndex, userInfo.avatar);
            // The avatar click listener is only attached when clickable is true and user info was
            // found. It is not cleared in the other cases.
            if (this.clickable) {
                parentHolder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUid(), jobId, bossId, mode));
            }
        }

        parentHolder.contentText.setVisibility(View.VISIBLE);
        final String text = bean.message.messageBody.text;
        parentHolder.contentText.setContentText(text);

        // Send status, the failure retry and the gesture handling only apply in mode 0. In any
        // other mode the status icon is hidden.
        if (mode == 0) {
            GroupViewBinder.bindStatus(parentHolder.statusIcon, bean.status, showStatus);
            // Rows that did not fail get a null listener, so a recycled row does not keep the
            // retry handler of an earlier message.
            parentHolder.statusIcon.setOnClickListener(GroupViewBinder.isSendFailed(bean.status) ?
                    new OnSendFailClickListener(clickListener2, bean) : null);

            final MTextView textView = parentHolder.contentText;
            GestureListenerHelper.bind(activity, parentHolder.contentText, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onLongPress(View view, MotionEvent event) {
                    BulletMenu menu = new BulletMenu(bean, activity);
                    menu.addAction(() -> {
                        performBulletAction(bean);
                    });
                    // The menu is marked as the user's own source only when sourceType is 1.
                    menu.setSourceSelf(sourceType == 1);
                    menu.show(event);
                }

                private void performBulletAction(ChatBean bean) {
                    // Hands the message to the shared action handler with action code 1.
                    getPresenter().handleAction(bean, 1);
                }

                @Override
                public void onDoubleClick(View view, MotionEvent event) {
                    ChatTextDoubleClickActivity.start(activity, text);
                }

                @Override
                public void onClick(View view, MotionEvent event) {
                    // find the link span under the touch point
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Touch coordinates are relative to the view. Taking off the total padding and
                    // adding the scroll offset turns them into positions inside the text Layout,
                    // which the two Layout lookups below expect.
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();
                    x += textView.getScrollX();
                    y += textView.getScrollY();

                    Layout layout = textView.getLayout();
                    // The vertical position picks the line and the horizontal position picks the
                    // character offset on that line.
                    int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

                    CharSequence content = textView.getText();
                    if (content != null && content instanceof Spannable) {
                        Spannable spannable = (Spannable) textView.getText();
                        if (spannable != null) {
                            // A zero-length range returns the spans covering that one character.
                            // When several overlap, only the first is used.
                            ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
                            if (spans != null && spans.length > 0) {
                                GestureMTextView.LinkSpan span = (GestureMTextView.LinkSpan) spans[0];
                                ZPProtocolRouter protocolParser = new ZPProtocolRouter(activity, span.getLink());

                                // Scheme and web links go to the router. Any other link text is
                                // offered through the phone action dialog.
                                if (protocolParser.isSchemeType() || protocolParser.isWebType()) {
                                    protocolParser.handleProtocol();
                                } else {
                                    PhoneClickableSpan.showActionDialog(activity, span.getLink());
                                }
                            }
                        }
                    }
                }
            });
        } else {
            parentHolder.statusIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Created on first use and reused afterwards. Its callback calls notifyDataSetChanged, so a
     * handled action redraws the list.
     */
    private CardActionHandler getPresenter() {
        if (chatHelper == null) {
            chatHelper = new CardActionHandler(activity, () -> {
                        this.refresh();
                    });
        }
        return chatHelper;
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    /**
     * Extra right margin that widens a voice bubble in step with its duration. Each unit of
     * duration adds maxWidth / 60 pixels, capped at half the screen width minus 20dp. On a
     * 1080px-wide screen at 3x density the step is 540 / 60 = 9px, so 30 gives 270px and 60 gives
     * 540px, which is capped to 540 - 60 = 480px.
     */
    private int getSoundPaddingWidth(int times) {
        int deviceWidth = App.get().getDisplayWidth();
        int maxWidth = deviceWidth / 2;

        // The division runs before the multiply, so the step is truncated once and then scaled.
        // With maxWidth 545 the step is 9, not 9.08.
        int paddingWidth = times * (maxWidth / 60);
        int padding20Width = Scale.dip2px(getContext(), 20);

        int realPadding = 0;

        // The cap keeps the longest bubbles 20dp short of half the screen width.
        if (paddingWidth > maxWidth - padding20Width) {
            realPadding = maxWidth - padding20Width;
        } else {
            realPadding = paddingWidth;
        }

        return realPadding;
    }

    private View getMySoundView(View convertView, final ChatBean bean) {
        MySoundHolder parentHolder = null;

        if (convertView != null) {
            if (!(convertView.getTag() instanceof MySoundHolder)) {
                convertView = null;
                parentHolder = null;
            } else {
                parentHolder = (MySoundHolder) convertView.getTag();
            }
        }

        if (parentHolder == null) {
            parentHolder = new MySoundHolder();
            convertView = getInflater().inflate(R.layout.item_contact_my_sound, null);
            parentHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            parentHolder.contentView = (RelativeLayout) convertView.findViewById(R.id.rl_content_view);
            parentHolder.soundView = (ImageView) convertView.findViewById(R.id.iv_content_sound);
            parentHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_content_status);
            parentHolder.timeView = (MTextView) convertView.findViewById(R.id.tv_content_sound_time);

            convertView.setTag(parentHolder);
        }

        ChatUserInfoModel userInfo = UserManager.getChatUserInfo(bean.message.fromUser, SingleMessageHandler.getUserSource(bean));
        if (userInfo != null) {
            AvatarLoader.load(parentHolder.avatarView, userInfo.headDefaultImageIndex, userInfo.avatar);
            if (this.clickable) {
                parentHolder.avatarView.setOnClickListener(new OnClickMyAvatarListener(activity, UserManager.getUid(), jobId, bossId, mode));
            }
        }

        // Without sound data, the margin, the animation and the duration text are left as they
        // were.
        final ChatSoundBean soundB = bean.message.messageBody.sound;

        if (soundB != null) {
            // The time label's right margin is what widens the bubble. When LayoutParams is null,
            // the resize is skipped.
            LinearLayout.LayoutParams paramsT = (LinearLayout.LayoutParams) parentHolder.timeView.getLayoutParams();
            if (paramsT != null) {
                paramsT.rightMargin = getSoundPaddingWidth(soundB.duration);
                parentHolder.timeView.setLayoutParams(paramsT);
            }
            updateSoundAnimation(parentHolder.soundView, true, soundB);
            // The label shows the raw duration value that also drives the bubble width.
            parentHolder.timeView.setText(String.valueOf(soundB.duration));
        }

        if (mode == 0) {
            GroupViewBinder.bindStatus(parentHolder.statusIcon, bean.status, showStatus);

            final ImageView soundView = parentHolder.soundView;
            // As with text rows, only a failed send gets a retry listener; every other status
            // clears it.
            parentHolder.statusIcon.setOnClickListener(GroupViewBinder.isSendFailed(bean.status) ?
                    new OnSendFailClickListener(clickListener2, bean) : null);

            GestureListenerHelper.bind(activity, parentHolder.contentView, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onClick(View view, MotionEvent event) {
                    // A new OnClickSoundListener is built on each tap with this row's sound data
                    // and icon.
                    new OnClickSoundListener(chatListener, true, soundB, soundView).onClick(view);
                }

                @Override
                public void onLongPress(View view, MotionEvent event) {
                    BulletMenu menu = new BulletMenu(bean, activity);
                    menu.addAction(() -> {
                        performBulletAction(bean);
                    });
                    menu.setSourceSelf(sourceType == 1);
                    menu.show(event);
                }

                private void performBulletAction(ChatBean bean) {
                    getPresenter().handleAction(bean, 1);
                }
            });
        } else {
            // Outside mode 0 the status icon is hidden and no gesture handling is bound here.
            parentHolder.statusIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
