/*
 * Shows a chat-message notice as a banner that slides down from above its resting place, waits,
 * then slides back up and asks a listener to remove it. setData fills the avatar, a shortened
 * contact title, a message line and a tip picked from the message-body type, logs an impression
 * event, and wires a click that opens the chat with that contact. Attaching to a window starts the
 * slide-in, and its end posts the delayed handler message that triggers the slide-out. Touch
 * handling drags the banner upward by moving its top edge, then either asks the listener to remove
 * it or springs it back and reposts the timer. The touching and clicked flags link the touch code
 * to the timer and to the click listener.
 */
package com.mitera.bradelia.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;

import message.handler.ChatMessageFormatter;
import message.handler.chat.SingleMessageHandler;

public class AppChatNoticeView extends FrameLayout {
    /**
     * Set from inflate with this view as the attach root, which returns this view itself, so
     * hiding or translating rootView moves the whole notice.
     */
    View rootView;
    SimpleDraweeView avatarView;
    MTextView messageTipView;
    MTextView titleView;
    MTextView contentView;
    ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    /**
     * Proposed new top in pixels during a drag, clamped to at most 0 so the banner only moves up;
     * ACTION_UP compares it with half the height.
     */
    int offsetY = 0;
    private float touchDownY;

    /**
     * True from ACTION_DOWN until a cancel or the end of the spring-back; while true, the handler
     * message does not start the slide-out.
     */
    private boolean touching;
    /**
     * Set on release to true when the gesture moved beyond the touch slop or lasted over 200 ms;
     * the click listener then does nothing, so a drag or a hold does not open the chat.
     */
    private boolean clicked = false;
    long touchDownTime = 0;


    private Context context;
    /**
     * Called when the banner should go: after the slide-out, on an upward swipe past half its
     * height, and on a click before the chat opens. The view never removes itself from its parent.
     */
    private OnViewRemoveListener removeListener;

    public AppChatNoticeView(Context context) {
        this(context, null);
    }

    public AppChatNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppChatNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Starts invisible, so it is not seen at its resting place before slideIn moves it above and
     * its start listener reveals it.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_app_chat_notice, this);
        rootView.setVisibility(View.INVISIBLE);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        titleView = rootView.findViewById(R.id.title_tv);
        contentView = rootView.findViewById(R.id.content_tv);
        messageTipView = rootView.findViewById(R.id.message_tip_tv);
    }

    /**
     * A null bean is ignored and the views keep their inflated state; otherwise bean.message and
     * its messageBody are dereferenced without checks.
     */
    public void setData(final ChatBean bean) {
        if (bean == null) return;
        ChatUserInfoModel chatUserInfo = UserManager.getChatUserInfo(bean.message.fromUser,
                SingleMessageHandler.getFriendSource(bean));
        // When no user info is found, the avatar is not loaded and the view keeps whatever image
        // it had.
        if (chatUserInfo != null) {
            AvatarLoader.loadAvatar(avatarView, chatUserInfo.headDefaultImageIndex, chatUserInfo.avatar);
        }

        // The contact is looked up by sender id, current role and friend source; when it is null
        // there is no title, no click listener and no impression event.
        final ContactBean contact = ContactManager.getInstance().getContact(bean.fromUserId,
                UserManager.getRole().get(), SingleMessageHandler.getFriendSource(bean));
        String title = "";
        if (contact != null) {
            if (!TextUtils.isEmpty(contact.friendName)) {
                // Keeps at most the first three characters, so a five-character name shows only
                // its first three.
                if (contact.friendName.length() > 3) {
                    title = contact.friendName.substring(0, 3);
                } else {
                    title = contact.friendName;
                }
            }
            title = StringUtils2.join(" · ", new String[]{title, contact.bossJobPosition});
            rootView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Skipped when the release was a drag or a hold; the listener is told to
                    // remove the banner before the chat activity starts.
                    if (!clicked) {
                        EventTracker.obtain().action("important-notify-click")
                                .param("p", String.valueOf(contact.friendId))
                                .param("p3", String.valueOf(bean.msgId))
                                .send();
                        if (removeListener != null) removeListener.onViewRemove();
                        ChatBaseActivity.ChatIntentBuilder.create(context)
                                .setChatUserId(contact.friendId)
                                .setJobId(contact.jobId)
                                .setNote(contact.securityId)
                                .start();
                    }
                }
            });
        }
        titleView.setText(title);

        // The defaults are a fixed tip, the formatter's display text with a fallback, and 9 as the
        // logged type when no case below matches. The checks below are separate ifs, so the last
        // one that matches sets content, tip and type.
        String tip = "你主动联系的牛人";
        String content = ChatMessageFormatter.getDisplayText(bean, "您有一条新消息");
        int type = 9;
        // Body types 2, 3 and 20 replace only the content; the tip and the logged type keep their
        // defaults.
        if (bean.message.messageBody.type == 2) content = "[语音]";
        if (bean.message.messageBody.type == 3) content = "[图片]";
        if (bean.message.messageBody.type == 20) {
            final ChatGifImageBean chatGifImage = bean.message.messageBody.gifImageBean;
            // Without a gif bean, the content stays the formatter text.
            if (chatGifImage != null) content = "[" + chatGifImage.name + "]";
        }
        // This case and dialog type 9 under body type 7 set the same content, tip and logged type
        // 4.
        if (bean.message.messageBody.type == 16 && bean.message.messageBody.templateId == 9) {
            content = "我发送了面试申请，您是否同意";
            tip = "请求发面试";
            type = 4;
        }
        if (bean.message.messageBody.type == 14) {
            content = "我接受了面试邀请";
            tip = "同意面试";
            type = 8;

        }
        // Local codes for the logged p2 value; 1 and 4 are written as literals instead. For
        // example, action type 33 logs 7 and dialog type 11 logs 2.
        final int weixin = 3;
        final int phone = 2;
        final int agreeResume = 5;

        final int agreePhone = 6;
        final int agreeWx = 7;
        final int agreeInterview = 8;
        if (bean.message.messageBody.type == 7) {
            final ChatDialogBean chatDialog = bean.message.messageBody.dialog;
            if (chatDialog != null) {
                if (chatDialog.type == 1) {
                    content = "我想要和您交换微信，您是否同意";
                    tip = "请求发微信";
                    type = weixin;
                }
                if (chatDialog.type == 2) {
                    content = "我想要发送附件简历到您的邮箱，您是否同意";
                    tip = "请求发简历";
                    type = 1;
                }
                if (chatDialog.type == 11) {
                    content = "我想要和您交换联系方式，您是否同意";
                    tip = "请求发联系方式";
                    type = phone;
                }
                if (chatDialog.type == 9) {
                    content = "我发送了面试申请，您是否同意";
                    tip = "请求发面试";
                    type = 4;
                }
            }
        }
        if (bean.message.messageBody.type == 4) {
            final ChatActionBean chatAction = bean.message.messageBody.action;
            if (chatAction != null) {
                if (chatAction.type == 38) {
                    content = "我已同意发送附件简历，请查看";
                    tip = "同意发简历";
                    type = agreeResume;

                }
                if (chatAction.type == 33) {
                    content = "我已同意交换微信，请查看";
                    tip = "同意发微信";
                    type = agreeWx;
                }
                if (chatAction.type == 28) {
                    content = "我已同意交换电话，请查看";
                    tip = "同意发联系方式";
                    type = agreePhone;
                }
                if (chatAction.type == 47) {
                    content = "我接受了面试邀请";
                    tip = "同意面试";
                    type = agreeInterview;
                }
            }
        }

        // p2 carries the type code resolved above, so the event tells the cases apart even though
        // several share a message text.
        if (contact != null) {
            EventTracker.obtain().action("important-notify")
                    .param("p", String.valueOf(contact.friendId))
                    .param("p2", String.valueOf(type))
                    .param("p3", String.valueOf(bean.msgId))
                    .send();
        }
        contentView.setTextWithVisibility(content, 8);
        messageTipView.setText(tip);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The slide-in is posted 16 ms later rather than run now, which gives a measure pass a
        // chance to run first; slideIn reads getMeasuredHeight for its start offset, and a zero
        // height would animate from 0 to 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                slideIn();
            }
        }, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears pending timer messages, so no slide-out starts for a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Moves translationY from minus the measured height to 0 over 500 ms; the end listener posts
     * message 0 with a 5 s delay, which the handler turns into slideOut.
     */
    private void slideIn() {

        // 所有的入场动画
        if (slideInAnimator != null && slideInAnimator.isStarted()) slideInAnimator.cancel();
        slideInAnimator = ObjectAnimator.ofFloat(rootView, "translationY", -rootView.getMeasuredHeight(), 0);
        slideInAnimator.setDuration(500);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        });
        slideInAnimator.start();
    }

    /**
     * The reverse move over 600 ms; only at its end is the view hidden and the listener told.
     * onTouchEvent ignores touches while it runs.
     */
    private void slideOut() {

        if (slideOutAnimator != null && slideOutAnimator.isStarted()) slideOutAnimator.cancel();
        slideOutAnimator = ObjectAnimator.ofFloat(rootView, "translationY", 0, -rootView.getMeasuredHeight());
        slideOutAnimator.setDuration(600);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setVisibility(View.INVISIBLE);
                if (removeListener != null) removeListener.onViewRemove();
            }
        });
        slideOutAnimator.start();
    }

    public void setOnViewRemoveListener(OnViewRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Bound to the looper of the thread that constructs the view. Each delayed message starts a
     * slide-out unless a finger is down or the view was removed. While a finger is down the
     * message is dropped, and the touch release posts a new one.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The message's what value is not checked, so any message that reaches here counts as
            // the timer.
            if (!touching && isAttachedToWindow()) {
                slideOut();
                return true;
            }
            return false;
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored; it still runs first so the view's click handling sees
        // every event.
        super.onTouchEvent(event);

        if (!this.isEnabled()) return false;

        if (slideOutAnimator != null && slideOutAnimator.isRunning()) return false;

        switch (event.getAction()) {
            // Cancels the pending slide-out so it cannot start mid-gesture, and resets the drag
            // and click state.
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touching = true;
                offsetY = 0;
                handler.removeMessages(0);
                clicked = false;
                touchDownY = event.getY();
                break;
            // setTop moves the view, so local y is measured from the new top and dy is the step
            // since the last event. Example: top 0, down at y 50, finger moves up 20 px, so dy is
            // -20 and top becomes -20; the finger then reads y 50 again.
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - touchDownY;
                offsetY = (int) (getTop() + dy);
                if (offsetY > 0) offsetY = 0;
                setTop(offsetY);
                break;
            // Releases the touch and restarts the 5 s timer; the top is not animated back here.
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                handler.sendEmptyMessageDelayed(0, 5000);
                break;
            case MotionEvent.ACTION_UP:
                // 如果向上滑动离开的距离超过了控件高度的一半，则将其关掉
                clicked = Math.abs(offsetY) > ViewConfiguration.get(context).getScaledTouchSlop() || System.currentTimeMillis() - touchDownTime > 200;
                // With a measured height of 200, an offsetY of -100 or lower removes the banner at
                // once with no slide-out animation, while -99 springs back.
                if (offsetY <= getMeasuredHeight() * -1 / 2f) {
                    if (removeListener != null) removeListener.onViewRemove();
                } else {

                    // Animates the top from offsetY back to 0 over 300 ms through setTop; touching
                    // stays true until it ends, and then a new 5 s timer is posted.
                    ObjectAnimator animator = ObjectAnimator.ofInt(this, "top", offsetY, 0);
                    animator.setDuration(300);
                    animator.start();
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            touching = false;
                            handler.sendEmptyMessageDelayed(0, 5000);
                        }
                    });
                }
                break;
        }

        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        return true;
    }


    /**
     * Called with no arguments on every path that ends the banner; the implementer decides how to
     * detach it.
     */
    public interface OnViewRemoveListener {
        void onViewRemove();
    }

}
