/*
 * Shows one banner at the top of a chat for the contact held by a ChatCommon. The banner is either
 * an interview summary or a tip. Each bindTips call tears down the previous banner, cancels its
 * pending slide-out and picks a tip by a fixed priority: video interview, dangerous hint, freeze,
 * black, reject, block head bar, then none. The freeze, black and reject tips turn input off
 * through ChatReceiveView.setEnabledState, and only the no-tip case turns it back on. Timed
 * runnables posted to the app's main handler, the slide-out animation and click handlers all end
 * by calling bindTips again. The animating flag keeps new banners from being built while a timed
 * hide or slide-out is in flight.
 */
package com.mitera.bradelia.views;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.activity.ChatSettingsActivity;
import com.mitera.bradelia.module.contacts.common.ChatCommon;
import com.mitera.bradelia.module.contacts.common.ChatReceiveView;
import com.mitera.bradelia.module.contacts.entity.actions.ContactCallback2;
import com.mitera.bradelia.module.videointerview.video.VideoActivity;
import com.mitera.bradelia.request.ContactActionManager;
import com.mitera.bradelia.utils.InterviewIconUtils;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.ToastUtils;

public class ChatTopTipStatusView extends LinearLayout {

    /**
     * Points at the holder inflated by the most recent tip bind. The interview-banner path does
     * not replace it, and the delayed runnables read it when they fire.
     */
    private TipViewHolder tipHolder;
    private int tipType;
    /**
     * Set once the block head bar has been shown and never reset in this class, so that bar
     * appears at most once per view instance.
     */
    private boolean blockTipShown = false;
    /**
     * True while a slide-out animation runs or during the 5000 ms wait of the block head bar;
     * bindTips builds nothing while it is set.
     */
    private boolean animating = false;
    /**
     * Holds only the dangerous-hint slide-out; it is reassigned on each type 5 bind and removed
     * from the handler at the start of every bind.
     */
    private Runnable slideOutRunnable;

    public ChatTopTipStatusView(Context context) {
        this(context, null);
    }

    public ChatTopTipStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTopTipStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Rebuilds the banner from scratch on each call and is re-entered from its own runnables,
     * animation end and click handlers, so every path must leave the flags consistent before
     * calling it.
     */
    public void bindTips(ChatCommon items, ChatReceiveView listener) {
        removeAllViews();
        // Cancels the slide-out from the previous bind so a stale runnable cannot animate or clear
        // the hint of the banner being built now.
        App.get().getMainHandler().removeCallbacks(slideOutRunnable);
        if (items == null) {
            return;
        }
        ContactBean item = items.getContact();
        // A bind during animating exits here after the view was emptied; the code that set
        // animating calls bindTips again when it clears the flag.
        if (item == null || listener == null || animating) {
            return;
        }

        boolean show = false;
        String description = ContactManager.getInstance().getDangerousHint(item.friendId);
        String buttonText = "";
        // The interview banner wins only when there is no dangerous hint, the contact is not
        // frozen, black or rejected, and an interview status of at least 0 has a description; it
        // returns early and leaves tipType and tipHolder untouched.
        if (LText.empty(description) && !item.isFreeze && !item.isBlack && !item.isReject &&
                item.currentInterviewStatus > -1 && !LText.empty(item.currentInterviewDesc)) {
            View buildInterviewTips = buildInterviewTips(item, items);
            addView(buildInterviewTips, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        // Inflated without a parent, so the banner's size comes from the MATCH_PARENT by
        // WRAP_CONTENT params passed to addView.
        View tipView = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_top_tips, null);
        addView(tipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipHolder = new TipViewHolder(tipView);
        int backgroundColor = ContextCompat.getColor(getContext(), R.color.app_orange);
        int textColor = ContextCompat.getColor(getContext(), R.color.white);
        int buttonTextColor = ContextCompat.getColor(getContext(), R.color.white);
        int tipIcon = 0;
        // Wait in milliseconds before the dangerous-hint slide-out; 10000 means the banner stays
        // ten seconds unless the user closes it.
        int delay = 10000;
        // Branch order is the priority and the first true test wins. For example, a geek with a
        // video interview gets type 7 even when a dangerous hint exists, and a frozen and black
        // contact without a hint gets type 4 with no button text.
        if (item.hasVideoInterview() && UserManager.isGeek()) {
            description = item.videoInterviewChatTopText;
            backgroundColor = Color.parseColor("#EDF9F9");
            textColor = Color.parseColor("#2DB4B4");
            buttonTextColor = Color.parseColor("#2DB4B4");
            tipIcon = R.mipmap.icon_interview_video;
            tipType = 7;
            buttonText = "开始视频";
            show = true;
        } else if (!LText.empty(description)) {
            tipType = 5;
            backgroundColor = ContextCompat.getColor(getContext(), R.color.app_red);
            buttonText = "";
            show = true;
        } else if (item.isFreeze) {
            description = UserManager.isGeek() ? getContext().getString(R.string.chat_geek_friend_freeze) : getContext().getString(R.string.chat_boss_friend_freeze);
            // Input stays disabled after this bind; types 5, 6 and 7 leave the enabled state as
            // the last bind set it.
            listener.setEnabledState(false);
            tipType = 4;
            show = true;
        } else if (item.isBlack) {
            // A blank blackDesc falls back to the generic string resource.
            description = TextUtils.isEmpty(item.blackDesc) ? getContext().getString(R.string.chat_friend_black) : item.blackDesc;
            listener.setEnabledState(false);
            tipType = 3;
            buttonText = "修改";
            show = true;
        } else if (item.isReject) {
            description = UserManager.isGeek() ? getContext().getString(R.string.chat_geek_friend_reject) : getContext().getString(R.string.chat_boss_friend_reject);
            listener.setEnabledState(false);
            tipType = 2;
            buttonText = "取消不合适";
            show = true;
        } else if (!LText.empty(item.chatMsgBlockHeadBar)) {
            // On later binds show is false, so the layout goes GONE even though tipType is still
            // set to 6.
            show = !blockTipShown;
            tipType = 6;
            description = item.chatMsgBlockHeadBar;
            delay = 3000;
            textColor = ContextCompat.getColor(getContext(), R.color.white);
            buttonTextColor = ContextCompat.getColor(getContext(), R.color.white);
            buttonText = "";
            backgroundColor = Color.RED;
        } else {
            show = false;
            tipType = 0;
            description = "";
            listener.setEnabledState(true);
        }

        if (show) {
            // Clicking hides the hint, clears it and rebinds, so the next matching branch takes
            // over. Each bind cancels the pending timed slide-out.
            if (tipType == 5) {
                if (animating)
                    return;
                // The close icon replaces the button label, and the whole layout takes the click.
                tipHolder.clickView.setText("");
                tipHolder.clickView.setBackgroundResource(R.mipmap.ic_close_white);
                tipHolder.tipsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipHolder.tipsLayout.setVisibility(View.GONE);
                        tipHolder.tipsLayout.clearAnimation();
                        ContactManager.getInstance().clearDangerousHint(items.getFriendId());
                        bindTips(items, listener);
                    }
                });
                // Slides the hint out after the delay and clears it
                slideOutRunnable = createSlideOutRunnable(items, listener);
                App.get().getMainHandler().postDelayed(slideOutRunnable, delay);
            } else if (tipType == 6 && !blockTipShown) {
                // Shown only once, hidden again after five seconds
                blockTipShown = true;
                animating = true;
                tipHolder.clickView.setText("");
                tipHolder.clickView.setBackgroundResource(R.mipmap.ic_close_white);
                tipHolder.clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipHolder.tipsLayout.setVisibility(View.GONE);
                        tipHolder.tipsLayout.clearAnimation();
                    }
                });
                // Hides the layout captured in this bind's tipHolder, reopens binding and
                // rebinds.
                App.get().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipHolder.tipsLayout.setVisibility(View.GONE);
                        animating = false;
                        // blockTipShown is now true, so this bind falls through to a lower branch
                        // or hides the layout, unless a higher-priority state has appeared.
                        bindTips(items, listener);
                    }
                }, 5000);
            } else if (tipType == 7) {
                // Needs a FragmentActivity context for the cast. The click logs an event, asks for
                // microphone and camera permission, and opens the video screen with the friend id
                // only when both are granted.
                tipHolder.tipsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("chat-tips-video-call").
                                param("p", String.valueOf(item.friendId)).
                                param("p2", String.valueOf(item.jobId)).
                                param("p3", String.valueOf(item.jobIntentId)).
                                send();
                        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                        PermissionHelper permissionHelper = new PermissionHelper((FragmentActivity) getContext());
                        permissionHelper.request(permissions, (granted, shouldShowRequestPermissionRationale) -> {
                            if (granted) {
                                VideoActivity.startWithFriend(getContext(), item.friendId, false);
                            } else {
                                ToastUtils.showText(getContext(), "没有录音和拍照权限");
                            }
                        });
                    }
                });
                tipHolder.clickView.setText(buttonText);
                // The impression event is sent on every bind that shows the type 7 tip, not just
                // the first.
                EventTracker.obtain().action("chat-tips-video").
                        param("p", item.friendId + "").
                        send();
            } else {
                // Types 2, 3 and 4 land here; TipListener acts only for 2 and 3, so a tap on the
                // freeze tip does nothing.
                tipHolder.clickView.setText(buttonText);
                tipHolder.clickView.setBackgroundColor(Color.TRANSPARENT);
                tipHolder.tipsLayout.setOnClickListener(new TipListener(items, tipType, getContext(), listener));
            }
            // Styling common to all tips is applied after the branch. tipIcon is non-zero only for
            // type 7, and 0 removes any left drawable left from an earlier tip.
            tipHolder.tipsLayout.setVisibility(View.VISIBLE);
            tipHolder.descView.setText(description);
            tipHolder.descView.setCompoundDrawablesWithIntrinsicBounds(tipIcon, 0, 0, 0);
            tipHolder.descView.setTextColor(textColor);
            tipHolder.clickView.setTextColor(buttonTextColor);
            tipHolder.tipsLayout.setBackgroundColor(backgroundColor);
        } else {
            tipHolder.tipsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the interview banner from its own layout. Only the button reacts to clicks, and it
     * hands the tap to ChatCommon.onTipClick with a null argument.
     */
    private View buildInterviewTips(ContactBean item, ChatCommon items) {
        View interviewTipsView = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_top_interview_tips, null);
        TextView tipsDesc = interviewTipsView.findViewById(R.id.tv_tip_desc);
        LinearLayout tipsLayout = interviewTipsView.findViewById(R.id.ll_tips);
        tipsDesc.setText(item.currentInterviewDesc);
        TextView btnMessage = interviewTipsView.findViewById(R.id.tv_tip_click);
        btnMessage.setText("查看");
        btnMessage.setBackground(getTipButtonBackground(item));
        btnMessage.setTextColor(getTipButtonTextColor(item));
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.onTipClick(null);
            }
        });
        tipsDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c2));
        tipsLayout.setBackgroundColor(getTipBackgroundColor(item));
        tipsDesc.setCompoundDrawablesWithIntrinsicBounds(InterviewIconUtils.getInterviewIcon(item.currentInterviewStatus), 0, 0, 0);
        return interviewTipsView;
    }

    /**
     * Picks the button drawable from isInterviewEnded, the same test used for the text colour and
     * layout background, so the three always agree.
     */
    private Drawable getTipButtonBackground(ContactBean item) {
        if (isInterviewEnded(item)) {
            return ContextCompat.getDrawable(getContext(), R.drawable.bg_gray_empty_corner_radius30);
        } else {
            return ContextCompat.getDrawable(getContext(), R.drawable.bg_green_border_big_corner);
        }
    }

    private int getTipButtonTextColor(ContactBean item) {
        if (isInterviewEnded(item)) {
            return Color.parseColor("#666666");
        } else {
            return Color.parseColor("#12ADA9");
        }
    }

    /**
     * Statuses 0, 2, 3, 5 and 6 give true. Any other value, such as 1 or 4, gives false and
     * selects the second style in each getter.
     */
    private boolean isInterviewEnded(ContactBean item) {
        return item.currentInterviewStatus == 2
                || item.currentInterviewStatus == 3
                || item.currentInterviewStatus == 6
                || item.currentInterviewStatus == 5
                || item.currentInterviewStatus == 0;
    }

    private int getTipBackgroundColor(ContactBean item) {
        if (isInterviewEnded(item)) {
            return Color.parseColor("#FFFFFF");
        } else {
            return Color.parseColor("#F1FFFE");
        }
    }


    /**
     * Casts assume view_chat_top_tips holds ll_tips as a LinearLayout and the two text ids as
     * MTextView.
     */
    private static class TipViewHolder {
        private LinearLayout tipsLayout;
        private MTextView descView;
        private MTextView clickView;

        public TipViewHolder(View view) {
            tipsLayout = (LinearLayout) view.findViewById(R.id.ll_tips);
            descView = (MTextView) view.findViewById(R.id.tv_tip_desc);
            clickView = (MTextView) view.findViewById(R.id.tv_tip_click);
        }
    }

    /**
     * Returns a task that, when run, slides the current tipsLayout up by its own height over 300
     * ms. It captures items and listener so the rebind at the end uses the same chat.
     */
    private Runnable createSlideOutRunnable(ChatCommon items, ChatReceiveView listener) {
        return new Runnable() {
            @Override
            public void run() {
                TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
                out.setDuration(300);
                out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                        ContactManager.getInstance().clearDangerousHint(items.getFriendId());
                        bindTips(items, listener);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // tipHolder can still be null if no tip banner was ever inflated; then nothing
                // animates and the hint is not cleared.
                if (tipHolder != null)
                    tipHolder.tipsLayout.startAnimation(out);
            }
        };
    }

    /**
     * Stores the tip type chosen at bind time, so a click acts on that type even if the contact
     * has changed since.
     */
    private class TipListener implements View.OnClickListener {

        private ChatCommon contactItem;
        private int tipType;
        private Context context;
        private ChatReceiveView listener;

        public TipListener(ChatCommon item, int type, Context context, ChatReceiveView listener) {
            this.contactItem = item;
            this.tipType = type;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            switch (tipType) {
                case 3:
                    ContactBean item2 = contactItem.getContact();
                    if (item2 != null) {
                        // Opens chat settings for the current contact and logs the change event;
                        // nothing happens if the contact is now null.
                        ChatSettingsActivity.start(context, item2);
                        EventTracker.obtain().action("tips-chat-change").
                                param("p", item2.friendId + "").
                                send();
                    }
                    break;
                case 2:
                    ContactBean item1 = contactItem.getContact();
                    // isReject is checked again at click time, because the contact may no longer
                    // be rejected when the tap comes.
                    if (item1 != null && item1.isReject) {
                        // On success the progress dialog is dismissed when the context is a
                        // BaseActivity and the banner is rebuilt from the same ChatCommon. On
                        // failure the message is shown and the banner is left as it is.
                        ContactActionManager.getInstance().operateContact(context, item1, 3,
                                new ContactCallback2<ContactBean>() {
                                    @Override
                                    public void onSuccess(ContactBean bean) {
                                        if (context instanceof BaseActivity) {
                                            ((BaseActivity) context).dismissProgressDialog();
                                        }
                                        bindTips(contactItem, listener);
                                    }

                                    @Override
                                    public void onFailure(int code, String message) {
                                        T.ss(message);
                                        if (context instanceof BaseActivity) {
                                            ((BaseActivity) context).dismissProgressDialog();
                                        }
                                    }
                                }, true);
                    }
                    break;
            }
        }
    }

}
